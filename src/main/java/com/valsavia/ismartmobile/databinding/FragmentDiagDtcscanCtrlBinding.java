/*
 * Exposes the rcDtcScanList RecyclerView of the dtcscan layout together with its ConstraintLayout
 * root. inflate builds the tree and optionally adds it to a parent. bind then locates the list by
 * id and wraps both views in a binding whose fields never change. If the list cannot be found,
 * bind reports its resource name in a NullPointerException rather than returning.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * A view binding class for the layout file R.layout.fragment_diag_dtcscan_ctrl.
 * <p>
 * Provides direct access to all the views within that layout.
 */
@SuppressWarnings("ALL")
public final class FragmentDiagDtcscanCtrlBinding implements ViewBinding {
    /**
     * Unlike the LinearLayout-rooted bindings beside it, this root is a ConstraintLayout; bind's
     * cast fails with ClassCastException if the layout's top element is of another type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rcDtcScanList;

    private FragmentDiagDtcscanCtrlBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rcDtcScanList) {
        this.rootView = rootView;
        this.rcDtcScanList = rcDtcScanList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiagDtcscanCtrlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiagDtcscanCtrlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // At this point the parent serves only to build layout params, so a parent passed with
        // attachToParent false is never modified.
        View root = inflater.inflate(R.layout.fragment_diag_dtcscan_ctrl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiagDtcscanCtrlBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.rc_dtc_scan_list;
            RecyclerView rcDtcScanList = (RecyclerView) rootView.findViewById(id);
            if (rcDtcScanList == null) {
                break missingId;
            }

            // Reached only when the lookup above returned a non-null view.
            return new FragmentDiagDtcscanCtrlBinding((ConstraintLayout) rootView, rcDtcScanList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
