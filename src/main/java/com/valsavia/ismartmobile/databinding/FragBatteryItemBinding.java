/*
 * Provides typed access to the two TextViews of the frag_battery_item layout under its
 * LinearLayout root. inflate builds the tree and calls bind, which fetches both children by ID and
 * throws naming the first one it cannot find.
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

public final class FragBatteryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameItem;

  @NonNull
  public final TextView valueItem;

  private FragBatteryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameItem,
      @NonNull TextView valueItem) {
    this.rootView = rootView;
    this.nameItem = nameItem;
    this.valueItem = valueItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragBatteryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching, so the caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragBatteryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_battery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragBatteryItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.nameItem;
      // A view carrying this ID that is not a TextView throws ClassCastException at this
      // assignment, not the NullPointerException below.
      TextView nameItem = rootView.findViewById(id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.valueItem;
      TextView valueItem = rootView.findViewById(id);
      if (valueItem == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragBatteryItemBinding((LinearLayout) rootView, nameItem, valueItem);
    }
    // id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
