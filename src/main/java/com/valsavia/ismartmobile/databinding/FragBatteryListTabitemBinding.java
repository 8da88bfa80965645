/*
 * Exposes the views of the frag_battery_list_tabitem layout: two nested LinearLayouts and a
 * TextView inside a LinearLayout root. The inflate overloads create the tree and pass it to bind.
 * bind resolves the three children by ID in order and returns a binding only when all are present.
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

public final class FragBatteryListTabitemBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot; all view fields belong to this
   * one tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorTips;

  @NonNull
  public final LinearLayout vlTextItem;

  @NonNull
  public final TextView vlTextview;

  private FragBatteryListTabitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorTips, @NonNull LinearLayout vlTextItem,
      @NonNull TextView vlTextview) {
    this.rootView = rootView;
    this.errorTips = errorTips;
    this.vlTextItem = vlTextItem;
    this.vlTextview = vlTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragBatteryListTabitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragBatteryListTabitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation. The addView below attaches when requested and throws
    // NullPointerException if parent is null at that point.
    View root = inflater.inflate(R.layout.frag_battery_list_tabitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragBatteryListTabitemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.error_tips;
      LinearLayout errorTips = rootView.findViewById(id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.vl_textItem;
      LinearLayout vlTextItem = rootView.findViewById(id);
      if (vlTextItem == null) {
        break missingId;
      }

      id = R.id.vl_textview;
      TextView vlTextview = rootView.findViewById(id);
      if (vlTextview == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root element is not a LinearLayout.
      return new FragBatteryListTabitemBinding((LinearLayout) rootView, errorTips, vlTextItem,
          vlTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with the resource name of the first one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
