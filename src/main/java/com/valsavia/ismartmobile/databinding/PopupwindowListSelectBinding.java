/*
 * Binds the popupwindow_list_select layout, a LinearLayout root holding a title TextView and a
 * RecyclerView for the selectable entries. Both inflate overloads feed into bind, which looks up
 * popTitle and then rcSelect. The holder is built only when both exist; otherwise bind throws,
 * naming the first missing ID.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class PopupwindowListSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popTitle;

  @NonNull
  public final RecyclerView rcSelect;

  /**
   * Private; only bind creates it, with both children already checked as non-null.
   */
  private PopupwindowListSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView popTitle,
      @NonNull RecyclerView rcSelect) {
    this.rootView = rootView;
    this.popTitle = popTitle;
    this.rcSelect = rcSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root returned is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.popupwindow_list_select, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowListSelectBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so if rcSelect is missing after popTitle was found, the error
    // names rcSelect.
    int id;
    missingId: {
      id = R.id.popTitle;
      TextView popTitle = rootView.findViewById(id);
      if (popTitle == null) {
        break missingId;
      }

      id = R.id.rcSelect;
      RecyclerView rcSelect = rootView.findViewById(id);
      if (rcSelect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PopupwindowListSelectBinding((LinearLayout) rootView, popTitle, rcSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
