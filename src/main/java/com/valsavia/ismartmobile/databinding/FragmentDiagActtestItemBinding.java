/*
 * Binds one row of the act test item layout: three text views looked up by id, plus the root
 * LinearLayout exposed a second time as itemview. bind checks the three ids in a fixed order
 * (name, unit, value) and stops at the first one that is not found. The exception therefore
 * reports the earliest absent view even when several are gone. The inflate overloads only produce
 * the view tree and pass it to bind, so both entry paths share the same checks.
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
 * A view binding class for the layout file R.layout.fragment_diag_acttest_item.
 * <p>
 * Provides direct access to all the views within that layout.
 */
@SuppressWarnings("ALL")
public final class FragmentDiagActtestItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView ctsActTestItemName;

    @NonNull
    public final TextView ctsActTestItemUnit;

    @NonNull
    public final TextView ctsActTestItemValue;

    /**
     * Same object as rootView, not a child found by id; bind assigns it from the root itself, so
     * it cannot be missing.
     */
    @NonNull
    public final LinearLayout itemview;

    private FragmentDiagActtestItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView ctsActTestItemName, @NonNull TextView ctsActTestItemUnit,
            @NonNull TextView ctsActTestItemValue, @NonNull LinearLayout itemview) {
        this.rootView = rootView;
        this.ctsActTestItemName = ctsActTestItemName;
        this.ctsActTestItemUnit = ctsActTestItemUnit;
        this.ctsActTestItemValue = ctsActTestItemValue;
        this.itemview = itemview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiagActtestItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent passed in receives the row only when attachToParent is true; otherwise adding the
     * row is left to the caller.
     */
    @NonNull
    public static FragmentDiagActtestItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_diag_acttest_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiagActtestItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is reassigned before each lookup, so when a check breaks out, id holds exactly the
        // view that failed. For example, if name and unit are found but value is not, the message
        // carries the name of cts_act_test_item_value.
        missingId: {
            id = R.id.cts_act_test_item_name;
            TextView ctsActTestItemName = (TextView) rootView.findViewById(id);
            if (ctsActTestItemName == null) {
                break missingId;
            }

            id = R.id.cts_act_test_item_unit;
            TextView ctsActTestItemUnit = (TextView) rootView.findViewById(id);
            if (ctsActTestItemUnit == null) {
                break missingId;
            }

            id = R.id.cts_act_test_item_value;
            TextView ctsActTestItemValue = (TextView) rootView.findViewById(id);
            if (ctsActTestItemValue == null) {
                break missingId;
            }

            // No lookup and no null check are needed here, because the root view is already in
            // hand; only the cast could fail.
            LinearLayout itemview = (LinearLayout) rootView;

            return new FragmentDiagActtestItemBinding((LinearLayout) rootView, ctsActTestItemName,
                    ctsActTestItemUnit, ctsActTestItemValue, itemview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
