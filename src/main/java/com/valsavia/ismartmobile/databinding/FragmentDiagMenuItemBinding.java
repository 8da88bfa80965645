/*
 * Binds the fragment_diag_menu_item layout, a LinearLayout root holding a TextView and an
 * ImageView. The inflate overloads inflate the layout, optionally add it to a parent, and pass it
 * to bind. bind looks the two children up by ID and builds the holder, and a missing child stops
 * construction with an exception.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragmentDiagMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ctsMenuName1Txt;

  @NonNull
  public final ImageView menuCheckBox;

  private FragmentDiagMenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ctsMenuName1Txt, @NonNull ImageView menuCheckBox) {
    this.rootView = rootView;
    this.ctsMenuName1Txt = ctsMenuName1Txt;
    this.menuCheckBox = menuCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards gives the same tree as attaching
    // directly, while the parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_diag_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cts_menu_name1_txt;
      TextView ctsMenuName1Txt = rootView.findViewById(id);
      if (ctsMenuName1Txt == null) {
        break missingId;
      }

      // Lookups run in order and the first missing ID wins: if cts_menu_name1_txt is absent,
      // menu_CheckBox is never searched and the message names the text view.
      id = R.id.menu_CheckBox;
      ImageView menuCheckBox = rootView.findViewById(id);
      if (menuCheckBox == null) {
        break missingId;
      }

      return new FragmentDiagMenuItemBinding((LinearLayout) rootView, ctsMenuName1Txt,
          menuCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
