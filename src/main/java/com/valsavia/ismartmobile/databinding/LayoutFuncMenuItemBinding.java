/*
 * Binds one item of a vehicle function menu, the layout_func_menu_item layout: a LinearLayout root
 * with two ImageViews and two TextViews. Both inflate overloads delegate to bind, which looks up
 * ivMenuIcon, ivMenuImg, tvMenuName and tvMenuNumber in that order. An instance is returned only
 * when all four are found; otherwise bind throws a NullPointerException naming the first id that
 * is missing.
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

/**
 * 车辆功能菜单列表 Item
 */
public final class LayoutFuncMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final ImageView ivMenuImg;

  @NonNull
  public final TextView tvMenuName;

  @NonNull
  public final TextView tvMenuNumber;

  private LayoutFuncMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenuIcon,
      @NonNull ImageView ivMenuImg, @NonNull TextView tvMenuName, @NonNull TextView tvMenuNumber) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.ivMenuImg = ivMenuImg;
    this.tvMenuName = tvMenuName;
    this.tvMenuNumber = tvMenuNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFuncMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the item is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFuncMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching happens at most once, through the addView below, and
    // only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.layout_func_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFuncMenuItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // id is reassigned before every lookup, so for example an item missing only tvMenuNumber
    // reports that id, while one missing ivMenuImg as well reports ivMenuImg.
    missingId: {
      id = R.id.ivMenuIcon;
      ImageView ivMenuIcon = rootView.findViewById(id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.ivMenuImg;
      ImageView ivMenuImg = rootView.findViewById(id);
      if (ivMenuImg == null) {
        break missingId;
      }

      id = R.id.tvMenuName;
      TextView tvMenuName = rootView.findViewById(id);
      if (tvMenuName == null) {
        break missingId;
      }

      id = R.id.tvMenuNumber;
      TextView tvMenuNumber = rootView.findViewById(id);
      if (tvMenuNumber == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, and throws ClassCastException otherwise.
      return new LayoutFuncMenuItemBinding((LinearLayout) rootView, ivMenuIcon, ivMenuImg,
          tvMenuName, tvMenuNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
