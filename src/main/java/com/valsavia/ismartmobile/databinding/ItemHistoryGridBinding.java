/*
 * Binds one grid cell of the history list, the item_history_grid layout, to typed fields: two
 * ImageViews and three TextViews under a ConstraintLayout root. Inflation always passes through
 * bind, which looks up the five children in a fixed order. A missing child stops the lookups and
 * raises a NullPointerException naming it, so an instance exists only when every field is
 * non-null. Each inflate call produces a fresh tree and a fresh holder.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * The fields are final and set once by the private constructor, so a holder always refers to the
 * views of the single tree it was bound to.
 */
public final class ItemHistoryGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hisCheckBox;

  @NonNull
  public final ImageView hisListItemImage;

  @NonNull
  public final TextView hisTvDate;

  @NonNull
  public final TextView hisTvName;

  @NonNull
  public final TextView hisTvVin;

  private ItemHistoryGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hisCheckBox, @NonNull ImageView hisListItemImage,
      @NonNull TextView hisTvDate, @NonNull TextView hisTvName, @NonNull TextView hisTvVin) {
    this.rootView = rootView;
    this.hisCheckBox = hisCheckBox;
    this.hisListItemImage = hisListItemImage;
    this.hisTvDate = hisTvDate;
    this.hisTvName = hisTvName;
    this.hisTvVin = hisTvVin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to produce params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root params that match the parent
    // type; addView then attaches it only on request, and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_history_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryGridBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the order hisCheckBox, his_list_item_image, his_tv_date, his_tv_name,
    // his_tv_vin. Because id is overwritten before each lookup, the exception always names the
    // first view that is absent.
    missingId: {
      id = R.id.hisCheckBox;
      ImageView hisCheckBox = rootView.findViewById(id);
      if (hisCheckBox == null) {
        break missingId;
      }

      id = R.id.his_list_item_image;
      ImageView hisListItemImage = rootView.findViewById(id);
      if (hisListItemImage == null) {
        break missingId;
      }

      id = R.id.his_tv_date;
      TextView hisTvDate = rootView.findViewById(id);
      if (hisTvDate == null) {
        break missingId;
      }

      id = R.id.his_tv_name;
      TextView hisTvName = rootView.findViewById(id);
      if (hisTvName == null) {
        break missingId;
      }

      id = R.id.his_tv_vin;
      TextView hisTvVin = rootView.findViewById(id);
      if (hisTvVin == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException if the layout's top
      // element is of another type.
      return new ItemHistoryGridBinding((ConstraintLayout) rootView, hisCheckBox, hisListItemImage,
          hisTvDate, hisTvName, hisTvVin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
