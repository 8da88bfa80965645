/*
 * Binds one input row: a TextView, an EditText and two ImageViews under a LinearLayout root. bind
 * looks up the four ids in order and stops at the first absent one, throwing with its resource
 * name; only a complete set yields a binding. The two inflate overloads differ only in whether a
 * parent is supplied and whether the row is added to it.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * A view binding class for the layout file R.layout.fragment_diag_input_item.
 * <p>
 * Provides direct access to all the views within that layout.
 */
@SuppressWarnings("ALL")
public final class FragmentDiagInputItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView inputItemProp;

    @NonNull
    public final EditText itemInput;

    /**
     * One of two ImageView fields; itemMore and ivListMore must keep matching positions in the
     * constructor and in bind, because swapping them would still compile.
     */
    @NonNull
    public final ImageView itemMore;

    @NonNull
    public final ImageView ivListMore;

    private FragmentDiagInputItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView inputItemProp, @NonNull EditText itemInput,
            @NonNull ImageView itemMore, @NonNull ImageView ivListMore) {
        this.rootView = rootView;
        this.inputItemProp = inputItemProp;
        this.itemInput = itemInput;
        this.itemMore = itemMore;
        this.ivListMore = ivListMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiagInputItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null; the row then goes into parent with
     * addView, carrying the layout params the inflater built from parent.
     */
    @NonNull
    public static FragmentDiagInputItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_diag_input_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiagInputItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id tracks the view being searched. With input_item_prop and item_input found but
        // item_more absent, the exception names item_more and ivListMore is not searched.
        missingId: {
            id = R.id.input_item_prop;
            TextView inputItemProp = (TextView) rootView.findViewById(id);
            if (inputItemProp == null) {
                break missingId;
            }

            id = R.id.item_input;
            EditText itemInput = (EditText) rootView.findViewById(id);
            if (itemInput == null) {
                break missingId;
            }

            id = R.id.item_more;
            ImageView itemMore = (ImageView) rootView.findViewById(id);
            if (itemMore == null) {
                break missingId;
            }

            id = R.id.ivListMore;
            ImageView ivListMore = (ImageView) rootView.findViewById(id);
            if (ivListMore == null) {
                break missingId;
            }

            // All four lookups returned views here, so the binding never holds a null child.
            return new FragmentDiagInputItemBinding((LinearLayout) rootView, inputItemProp,
                    itemInput, itemMore, ivListMore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
