/*
 * Wraps an inflated datastream graphic layout so callers reach its single RecyclerView through a
 * typed field instead of repeated lookups. Either inflate overload passes the new view tree to
 * bind. bind looks the list up by id and builds the immutable binding, or throws if the list is
 * absent. getRoot hands back the same LinearLayout that bind received, which is the view a host
 * places in its container.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * A view binding class for the layout file R.layout.fragment_datastream_graphic_ctrl.
 * <p>
 * Provides direct access to all the views within that layout.
 */
@SuppressWarnings("ALL")
public final class FragmentDatastreamGraphicCtrlBinding implements ViewBinding {
    /**
     * Root of the tree; bind casts the view it is given to LinearLayout, so a root of any other
     * type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rcvDataStreamGraphic;

    private FragmentDatastreamGraphicCtrlBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rcvDataStreamGraphic) {
        this.rootView = rootView;
        this.rcvDataStreamGraphic = rcvDataStreamGraphic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDatastreamGraphicCtrlBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is used directly in
     * addView.
     */
    @NonNull
    public static FragmentDatastreamGraphicCtrlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // that parent without adding the view yet; the add happens below only when requested.
        View root = inflater.inflate(R.layout.fragment_datastream_graphic_ctrl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDatastreamGraphicCtrlBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.rcvDataStreamGraphic;
            RecyclerView rcvDataStreamGraphic = (RecyclerView) rootView.findViewById(id);
            if (rcvDataStreamGraphic == null) {
                break missingId;
            }

            return new FragmentDatastreamGraphicCtrlBinding((LinearLayout) rootView,
                    rcvDataStreamGraphic);
        }
        // Turns the failing numeric id into its resource name, so the exception names the view
        // rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
