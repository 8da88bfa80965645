/*
 * Binds the diag input layout: a FrameLayout root with nine children reachable through final
 * fields, namely a RecyclerView, two LinearLayouts, two ImageViews, an EditText and three
 * TextViews. bind checks the nine ids one after another in a fixed order and throws on the first
 * one that is absent, so a partial binding is never returned. Both inflate overloads end in bind,
 * and getRoot returns the FrameLayout.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * A view binding class for the layout file R.layout.fragment_diag_input_ctrl.
 * <p>
 * Provides direct access to all the views within that layout.
 */
@SuppressWarnings("ALL")
public final class FragmentDiagInputCtrlBinding implements ViewBinding {
    /**
     * A FrameLayout root, so bind's cast requires the layout's top-level element to stay a
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView inputList;

    @NonNull
    public final LinearLayout inputSingleContainer;

    @NonNull
    public final TextView inputTimer;

    @NonNull
    public final ImageView ivSingleMore;

    @NonNull
    public final LinearLayout llBottomLayout;

    @NonNull
    public final ImageView singleButton;

    /**
     * The only EditText this binding exposes.
     */
    @NonNull
    public final EditText singleInput;

    @NonNull
    public final TextView singleMessage;

    @NonNull
    public final TextView tvUserDraw;

    /**
     * Parameters follow the field order and must match the call in bind. Several share a type (two
     * LinearLayouts, two ImageViews, three TextViews), so a swapped argument would still compile.
     */
    private FragmentDiagInputCtrlBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView inputList, @NonNull LinearLayout inputSingleContainer,
            @NonNull TextView inputTimer, @NonNull ImageView ivSingleMore,
            @NonNull LinearLayout llBottomLayout, @NonNull ImageView singleButton,
            @NonNull EditText singleInput, @NonNull TextView singleMessage,
            @NonNull TextView tvUserDraw) {
        this.rootView = rootView;
        this.inputList = inputList;
        this.inputSingleContainer = inputSingleContainer;
        this.inputTimer = inputTimer;
        this.ivSingleMore = ivSingleMore;
        this.llBottomLayout = llBottomLayout;
        this.singleButton = singleButton;
        this.singleInput = singleInput;
        this.singleMessage = singleMessage;
        this.tvUserDraw = tvUserDraw;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiagInputCtrlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiagInputCtrlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; when attachToParent is true it must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.fragment_diag_input_ctrl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiagInputCtrlBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run in field order, and a break leaves id on the first view not found. For
        // example, if input_list is present but input_single_container is not, the message names
        // input_single_container and the remaining seven are never searched.
        missingId: {
            id = R.id.input_list;
            RecyclerView inputList = (RecyclerView) rootView.findViewById(id);
            if (inputList == null) {
                break missingId;
            }

            id = R.id.input_single_container;
            LinearLayout inputSingleContainer = (LinearLayout) rootView.findViewById(id);
            if (inputSingleContainer == null) {
                break missingId;
            }

            id = R.id.input_timer;
            TextView inputTimer = (TextView) rootView.findViewById(id);
            if (inputTimer == null) {
                break missingId;
            }

            id = R.id.ivSingleMore;
            ImageView ivSingleMore = (ImageView) rootView.findViewById(id);
            if (ivSingleMore == null) {
                break missingId;
            }

            id = R.id.llBottomLayout;
            LinearLayout llBottomLayout = (LinearLayout) rootView.findViewById(id);
            if (llBottomLayout == null) {
                break missingId;
            }

            id = R.id.singleButton;
            ImageView singleButton = (ImageView) rootView.findViewById(id);
            if (singleButton == null) {
                break missingId;
            }

            id = R.id.single_input;
            // The null check catches only absence; a view of another type under this id fails at
            // the cast with ClassCastException.
            EditText singleInput = (EditText) rootView.findViewById(id);
            if (singleInput == null) {
                break missingId;
            }

            id = R.id.single_message;
            TextView singleMessage = (TextView) rootView.findViewById(id);
            if (singleMessage == null) {
                break missingId;
            }

            id = R.id.tvUserDraw;
            TextView tvUserDraw = (TextView) rootView.findViewById(id);
            if (tvUserDraw == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed, so no field is null.
            return new FragmentDiagInputCtrlBinding((FrameLayout) rootView, inputList,
                    inputSingleContainer, inputTimer, ivSingleMore, llBottomLayout, singleButton,
                    singleInput, singleMessage, tvUserDraw);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
