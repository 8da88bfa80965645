/*
 * Exposes the adapter_uninstall_item layout through a ConstraintLayout root, two TextViews, an
 * ImageView and the project's FlowLayout. Either inflate overload produces the root view and hands
 * it to bind. bind collects the four children in a fixed order and constructs the binding only
 * when all exist. Otherwise it throws, naming the first id it could not find.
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
import com.valsavia.ismartmobile.ui.widgets.FlowLayout;

public final class AdapterUninstallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView uninstallItemBtn;

  @NonNull
  public final ImageView uninstallItemIcon;

  @NonNull
  public final FlowLayout uninstallItemNamelayout;

  private AdapterUninstallItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCarName, @NonNull TextView uninstallItemBtn,
      @NonNull ImageView uninstallItemIcon, @NonNull FlowLayout uninstallItemNamelayout) {
    this.rootView = rootView;
    this.tvCarName = tvCarName;
    this.uninstallItemBtn = uninstallItemBtn;
    this.uninstallItemIcon = uninstallItemIcon;
    this.uninstallItemNamelayout = uninstallItemNamelayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUninstallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, inflate creates no layout parameters for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUninstallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_uninstall_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUninstallItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    // Each step below overwrites id before searching, which lets the single throw after the block
    // report whichever lookup failed. For example, if uninstall_item_icon is missing, the first
    // two finds succeed, id is R.id.uninstall_item_icon at the break, and the namelayout lookup is
    // skipped.
    missingId: {
      id = R.id.tvCarName;
      TextView tvCarName = (TextView) rootView.findViewById(id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.uninstall_item_btn;
      TextView uninstallItemBtn = (TextView) rootView.findViewById(id);
      if (uninstallItemBtn == null) {
        break missingId;
      }

      id = R.id.uninstall_item_icon;
      ImageView uninstallItemIcon = (ImageView) rootView.findViewById(id);
      if (uninstallItemIcon == null) {
        break missingId;
      }

      id = R.id.uninstall_item_namelayout;
      // The cast requires the view under this id to be the project's FlowLayout class; a plain
      // ViewGroup there would throw ClassCastException.
      FlowLayout uninstallItemNamelayout = (FlowLayout) rootView.findViewById(id);
      if (uninstallItemNamelayout == null) {
        break missingId;
      }

      return new AdapterUninstallItemBinding((ConstraintLayout) rootView, tvCarName,
          uninstallItemBtn, uninstallItemIcon, uninstallItemNamelayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
