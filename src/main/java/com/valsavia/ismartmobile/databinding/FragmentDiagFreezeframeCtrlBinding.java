/*
 * Wraps the freeze frame layout, giving typed access to its rcvFreezeFrame RecyclerView beside the
 * LinearLayout root. Calls flow from either inflate overload to bind, which checks that the list
 * exists before building the binding, so a binding object never holds a null list. A layout
 * without the rcvFreezeFrame id makes bind throw with that id's resource name.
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
 * A view binding class for the layout file R.layout.fragment_diag_freezeframe_ctrl.
 * <p>
 * Provides direct access to all the views within that layout.
 */
@SuppressWarnings("ALL")
public final class FragmentDiagFreezeframeCtrlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rcvFreezeFrame;

    private FragmentDiagFreezeframeCtrlBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rcvFreezeFrame) {
        this.rootView = rootView;
        this.rcvFreezeFrame = rcvFreezeFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Single-argument form with no parent and no attachment; since there is no parent to build
     * layout params from, the root's own layout attributes are not turned into params.
     */
    @NonNull
    public static FragmentDiagFreezeframeCtrlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiagFreezeframeCtrlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_diag_freezeframe_ctrl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiagFreezeframeCtrlBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // A break leaves this block with id set to the failing id; the code after the block runs
        // only on failure.
        missingId: {
            id = R.id.rcvFreezeFrame;
            RecyclerView rcvFreezeFrame = (RecyclerView) rootView.findViewById(id);
            if (rcvFreezeFrame == null) {
                break missingId;
            }

            return new FragmentDiagFreezeframeCtrlBinding((LinearLayout) rootView, rcvFreezeFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
