/*
 * Binds one freeze frame row made of three TextViews, named for a name, a unit and a value, under
 * a LinearLayout root. bind looks them up in that order and stops at the first absent one, so an
 * exception reports a single id even if several views are gone. The binding is built only when all
 * three are found. The inflate overloads create the row and send it through the same bind checks.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * A view binding class for the layout file R.layout.fragment_diag_freezeframe_item.
 * <p>
 * Provides direct access to all the views within that layout.
 */
@SuppressWarnings("ALL")
public final class FragmentDiagFreezeframeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Non-null for the life of the binding, because bind never constructs a binding without it.
     */
    @NonNull
    public final TextView ctsFreezeItemNameTxt;

    @NonNull
    public final TextView ctsFreezeItemUnitTxt;

    @NonNull
    public final TextView ctsFreezeItemValueTxt;

    private FragmentDiagFreezeframeItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView ctsFreezeItemNameTxt, @NonNull TextView ctsFreezeItemUnitTxt,
            @NonNull TextView ctsFreezeItemValueTxt) {
        this.rootView = rootView;
        this.ctsFreezeItemNameTxt = ctsFreezeItemNameTxt;
        this.ctsFreezeItemUnitTxt = ctsFreezeItemUnitTxt;
        this.ctsFreezeItemValueTxt = ctsFreezeItemValueTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiagFreezeframeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiagFreezeframeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; with attachToParent false, the caller decides
        // when and where the row is added.
        View root = inflater.inflate(R.layout.fragment_diag_freezeframe_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiagFreezeframeItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each id assignment comes before its lookup, so after a break id names the failed view.
        // With the name view found but the unit view absent, the exception reports
        // cts_freeze_item_unit_txt and the value view is never searched.
        missingId: {
            id = R.id.cts_freeze_item_name_txt;
            TextView ctsFreezeItemNameTxt = (TextView) rootView.findViewById(id);
            if (ctsFreezeItemNameTxt == null) {
                break missingId;
            }

            id = R.id.cts_freeze_item_unit_txt;
            TextView ctsFreezeItemUnitTxt = (TextView) rootView.findViewById(id);
            if (ctsFreezeItemUnitTxt == null) {
                break missingId;
            }

            id = R.id.cts_freeze_item_value_txt;
            TextView ctsFreezeItemValueTxt = (TextView) rootView.findViewById(id);
            if (ctsFreezeItemValueTxt == null) {
                break missingId;
            }

            // All three views were found by this point, so each constructor argument is non-null.
            return new FragmentDiagFreezeframeItemBinding((LinearLayout) rootView,
                    ctsFreezeItemNameTxt, ctsFreezeItemUnitTxt, ctsFreezeItemValueTxt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
