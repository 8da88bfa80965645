/*
 * Binds the ecuinfo item layout, which has no children looked up by id: its only exposed view,
 * llroot, is the root LinearLayout itself. Because nothing is searched for, bind cannot fail on a
 * missing id. It fails only on a null root or on a root that is not a LinearLayout.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * A view binding class for the layout file R.layout.fragment_diag_ecuinfo_item.
 * <p>
 * Provides direct access to all the views within that layout.
 */
@SuppressWarnings("ALL")
public final class FragmentDiagEcuinfoItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same instance as rootView, so this field and getRoot return one object.
     */
    @NonNull
    public final LinearLayout llroot;

    private FragmentDiagEcuinfoItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llroot) {
        this.rootView = rootView;
        this.llroot = llroot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiagEcuinfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiagEcuinfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns a view here, so the null check in bind matters for direct bind
        // calls.
        View root = inflater.inflate(R.layout.fragment_diag_ecuinfo_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiagEcuinfoItemBinding bind(@NonNull View rootView) {
        // With no child lookups, this is the only argument check; a null root is rejected with the
        // message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout llroot = (LinearLayout) rootView;

        return new FragmentDiagEcuinfoItemBinding((LinearLayout) rootView, llroot);
    }
}
