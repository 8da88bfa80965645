/*
 * Gives typed access to the text datastream layout, whose only looked-up child is a RecyclerView.
 * Calls run from inflate to bind, which finds that list under its id. The resulting binding keeps
 * the root and the list in final fields for its whole life. If the layout lacks the list id, bind
 * throws instead of returning a binding with a null field.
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
 * A view binding class for the layout file R.layout.fragment_datastream_text_ctrl.
 * <p>
 * Provides direct access to all the views within that layout.
 */
@SuppressWarnings("ALL")
public final class FragmentDatastreamTextCtrlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Never null once constructed, because bind returns a binding only after the lookup succeeds.
     */
    @NonNull
    public final RecyclerView rcvDataStreamText;

    private FragmentDatastreamTextCtrlBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rcvDataStreamText) {
        this.rootView = rootView;
        this.rcvDataStreamText = rcvDataStreamText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent, so the root gets no parent-derived layout params
     * and is not attached anywhere.
     */
    @NonNull
    public static FragmentDatastreamTextCtrlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDatastreamTextCtrlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to build layout params; attaching is left to the explicit
        // addView below.
        View root = inflater.inflate(R.layout.fragment_datastream_text_ctrl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDatastreamTextCtrlBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Labeled block so a failed lookup can jump out with id still holding the id of the view
        // that was not found.
        missingId: {
            id = R.id.rcvDataStreamText;
            RecyclerView rcvDataStreamText = (RecyclerView) rootView.findViewById(id);
            if (rcvDataStreamText == null) {
                break missingId;
            }

            return new FragmentDatastreamTextCtrlBinding((LinearLayout) rootView,
                    rcvDataStreamText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
