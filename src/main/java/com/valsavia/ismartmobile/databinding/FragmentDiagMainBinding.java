/*
 * Binds the diag main layout, a ConstraintLayout root with one looked-up TextView,
 * MobileLoadProgramWait. inflate produces the tree, and bind finds the text view by id and wraps
 * both views in a binding whose fields stay fixed. If the text view is absent, bind throws with
 * its resource name instead of returning.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * A view binding class for the layout file R.layout.fragment_diag_main.
 * <p>
 * Provides direct access to all the views within that layout.
 */
@SuppressWarnings("ALL")
public final class FragmentDiagMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The field keeps the view id's capitalized spelling, so it reads like a type name but is an
     * instance field.
     */
    @NonNull
    public final TextView MobileLoadProgramWait;

    private FragmentDiagMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView MobileLoadProgramWait) {
        this.rootView = rootView;
        this.MobileLoadProgramWait = MobileLoadProgramWait;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiagMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiagMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the parent, if any, only shapes layout params until the
        // addView below.
        View root = inflater.inflate(R.layout.fragment_diag_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiagMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // This is the only id checked, so a failure always reports this one.
            id = R.id.MobileLoadProgramWait;
            TextView MobileLoadProgramWait = (TextView) rootView.findViewById(id);
            if (MobileLoadProgramWait == null) {
                break missingId;
            }

            return new FragmentDiagMainBinding((ConstraintLayout) rootView,
                    MobileLoadProgramWait);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
