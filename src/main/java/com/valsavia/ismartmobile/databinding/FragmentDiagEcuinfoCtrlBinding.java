/*
 * Binds the ecuinfo layout, whose looked-up child is a plain ListView even though its field name
 * starts with rc. Both inflate overloads end in bind, which fetches the list by id. bind then
 * either builds the binding around the list and the LinearLayout root, or throws naming the absent
 * id.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * A view binding class for the layout file R.layout.fragment_diag_ecuinfo_ctrl.
 * <p>
 * Provides direct access to all the views within that layout.
 */
@SuppressWarnings("ALL")
public final class FragmentDiagEcuinfoCtrlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A ListView, so it takes a ListAdapter rather than a RecyclerView adapter.
     */
    @NonNull
    public final ListView rcEcuinfo;

    private FragmentDiagEcuinfoCtrlBinding(@NonNull LinearLayout rootView,
            @NonNull ListView rcEcuinfo) {
        this.rootView = rootView;
        this.rcEcuinfo = rcEcuinfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiagEcuinfoCtrlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiagEcuinfoCtrlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the parent must be non-null; the view is inflated unattached
        // and added only in the step below.
        View root = inflater.inflate(R.layout.fragment_diag_ecuinfo_ctrl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiagEcuinfoCtrlBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.rcEcuinfo;
            // findViewById searches the root and all its descendants, so the list may sit at any
            // depth below the LinearLayout.
            ListView rcEcuinfo = (ListView) rootView.findViewById(id);
            if (rcEcuinfo == null) {
                break missingId;
            }

            return new FragmentDiagEcuinfoCtrlBinding((LinearLayout) rootView, rcEcuinfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
