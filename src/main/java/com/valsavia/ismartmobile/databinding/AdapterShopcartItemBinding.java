/*
 * Gives typed access to the adapter_shopcart_item layout: a LinearLayout root holding three
 * ImageViews, two TextViews and a nested LinearLayout. Callers either inflate a fresh row or bind
 * an existing view. Both routes end in bind, the only place an instance is built, so all six
 * fields are non-null once a binding exists. getRoot returns the same root that was passed to
 * bind.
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

public final class AdapterShopcartItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemDelete;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final LinearLayout shopItem;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvCarPrice;

  @NonNull
  public final ImageView uninstallItemIcon;

  private AdapterShopcartItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemDelete, @NonNull ImageView itemIcon,
      @NonNull LinearLayout shopItem, @NonNull TextView tvCarName, @NonNull TextView tvCarPrice,
      @NonNull ImageView uninstallItemIcon) {
    this.rootView = rootView;
    this.itemDelete = itemDelete;
    this.itemIcon = itemIcon;
    this.shopItem = shopItem;
    this.tvCarName = tvCarName;
    this.tvCarPrice = tvCarPrice;
    this.uninstallItemIcon = uninstallItemIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterShopcartItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterShopcartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does it only on request. Passing attachToParent
    // true with a null parent therefore throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_shopcart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterShopcartItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    missingId: {
      // Each lookup assigns id before the search, so the break carries out the id that failed.
      // With six checks, the one reported is the first missing in this order, even if later ones
      // are absent too.
      id = R.id.item_delete;
      ImageView itemDelete = (ImageView) rootView.findViewById(id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = (ImageView) rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.shopItem;
      // The casts assume the layout declares these ids on the matching widget types. A view of
      // another type under the id raises ClassCastException rather than the missing-view error.
      LinearLayout shopItem = (LinearLayout) rootView.findViewById(id);
      if (shopItem == null) {
        break missingId;
      }

      id = R.id.tvCarName;
      TextView tvCarName = (TextView) rootView.findViewById(id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tvCarPrice;
      TextView tvCarPrice = (TextView) rootView.findViewById(id);
      if (tvCarPrice == null) {
        break missingId;
      }

      id = R.id.uninstall_item_icon;
      ImageView uninstallItemIcon = (ImageView) rootView.findViewById(id);
      if (uninstallItemIcon == null) {
        break missingId;
      }

      return new AdapterShopcartItemBinding((LinearLayout) rootView, itemDelete, itemIcon,
          shopItem, tvCarName, tvCarPrice, uninstallItemIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
