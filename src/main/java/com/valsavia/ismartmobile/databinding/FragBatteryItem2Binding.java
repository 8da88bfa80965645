/*
 * Binds the frag_battery_item2 layout, a LinearLayout root with a nested LinearLayout and two
 * TextViews, into an object whose final fields reference those views. Both inflate overloads end
 * in bind, which looks each child up by ID and only builds the binding when none is missing.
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

public final class FragBatteryItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btmItem;

  @NonNull
  public final TextView nameBtmItem;

  @NonNull
  public final TextView valueBtmItem;

  /**
   * Private: bind is the only caller, and it passes only views it has already checked for null.
   */
  private FragBatteryItem2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout btmItem,
      @NonNull TextView nameBtmItem, @NonNull TextView valueBtmItem) {
    this.rootView = rootView;
    this.btmItem = btmItem;
    this.nameBtmItem = nameBtmItem;
    this.valueBtmItem = valueBtmItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragBatteryItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragBatteryItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters suited to that
    // container without adding it yet.
    View root = inflater.inflate(R.layout.frag_battery_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragBatteryItem2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.btmItem;
      LinearLayout btmItem = rootView.findViewById(id);
      if (btmItem == null) {
        break missingId;
      }

      id = R.id.nameBtmItem;
      TextView nameBtmItem = rootView.findViewById(id);
      if (nameBtmItem == null) {
        break missingId;
      }

      id = R.id.valueBtmItem;
      TextView valueBtmItem = rootView.findViewById(id);
      if (valueBtmItem == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new FragBatteryItem2Binding((LinearLayout) rootView, btmItem, nameBtmItem,
          valueBtmItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view; any further missing ones are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
