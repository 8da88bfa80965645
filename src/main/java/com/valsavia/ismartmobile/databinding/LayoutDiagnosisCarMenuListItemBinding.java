/*
 * Binds one row of a vehicle menu list, the layout_diagnosis_car_menu_list_item layout: a
 * RelativeLayout root with an icon ImageView and three TextViews for name, bought state and
 * version. Inflate builds the row and may attach it, then bind resolves all four children by id in
 * a fixed order. If any child is absent, bind throws a NullPointerException naming it, so a
 * returned holder never has null fields.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * 诊断车辆菜单列表Item
 */
public final class LayoutDiagnosisCarMenuListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView carMenuListIcon;

  @NonNull
  public final TextView carMenuListName;

  @NonNull
  public final TextView tvBought;

  @NonNull
  public final TextView tvVersion;

  private LayoutDiagnosisCarMenuListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView carMenuListIcon, @NonNull TextView carMenuListName,
      @NonNull TextView tvBought, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.carMenuListIcon = carMenuListIcon;
    this.carMenuListName = carMenuListName;
    this.tvBought = tvBought;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiagnosisCarMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root layout attributes get no container to produce params, and the
    // row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiagnosisCarMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row params suited to that parent;
    // the single addView below attaches it only when requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_diagnosis_car_menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiagnosisCarMenuListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The order is car_menu_list_icon, car_menu_list_name, tvBought, tvVersion. For example, a row
    // missing both tvBought and tvVersion reports tvBought, because id is overwritten just before
    // each lookup.
    missingId: {
      id = R.id.car_menu_list_icon;
      ImageView carMenuListIcon = rootView.findViewById(id);
      if (carMenuListIcon == null) {
        break missingId;
      }

      id = R.id.car_menu_list_name;
      TextView carMenuListName = rootView.findViewById(id);
      if (carMenuListName == null) {
        break missingId;
      }

      id = R.id.tvBought;
      TextView tvBought = rootView.findViewById(id);
      if (tvBought == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout root is a RelativeLayout; any other root
      // throws ClassCastException instead of the missing-view error.
      return new LayoutDiagnosisCarMenuListItemBinding((RelativeLayout) rootView, carMenuListIcon,
          carMenuListName, tvBought, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
