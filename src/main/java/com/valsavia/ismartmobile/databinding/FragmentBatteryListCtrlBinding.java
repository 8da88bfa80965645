/*
 * Binds the fragment_battery_list_ctrl layout, a LinearLayout root holding two RecyclerViews, to a
 * binding object. inflate creates the tree from the layout and passes its root to bind, which
 * requires both RecyclerViews to be present before it constructs the binding.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragmentBatteryListCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerBtmView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBatteryListCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerBtmView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerBtmView = recyclerBtmView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatteryListCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryListCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so bind receives the layout's own LinearLayout
    // and not parent.
    View root = inflater.inflate(R.layout.fragment_battery_list_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryListCtrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recyclerBtmView is checked first, so if both views are absent the exception names this id.
      id = R.id.recyclerBtmView;
      RecyclerView recyclerBtmView = rootView.findViewById(id);
      if (recyclerBtmView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Each field holds a different view, found by a different id; the cast throws
      // ClassCastException if the root given to bind is not a LinearLayout.
      return new FragmentBatteryListCtrlBinding((LinearLayout) rootView, recyclerBtmView,
          recyclerView);
    }
    // The label missingId and this local String share a name, which Java allows because labels
    // live in a namespace of their own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
