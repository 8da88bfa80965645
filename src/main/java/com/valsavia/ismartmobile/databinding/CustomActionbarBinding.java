/*
 * Holds typed references to the views of the custom_actionbar layout, all found under a
 * LinearLayout root. An instance comes either from inflate, which creates the layout and hands its
 * root to bind, or from bind called directly on a view that is already inflated. bind looks up
 * fifteen child views by id in a fixed order and builds the binding only when every one is found,
 * so no field of a returned instance is null. The fields are final and public, and getRoot returns
 * the same view that bind received.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class CustomActionbarBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgIconBack;

  @NonNull
  public final ImageView imgIconBle;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivEobdM;

  /**
   * Typed as LinearLayout, not ImageView, so callers must use it as a layout container.
   */
  @NonNull
  public final LinearLayout ivHis;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView menuItemTip;

  @NonNull
  public final LinearLayout rightBtLayout;

  @NonNull
  public final TextView saveTop;

  @NonNull
  public final RelativeLayout shopCar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the view tree.
   */
  private CustomActionbarBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull Guideline guideline,
      @NonNull ImageView imgIconBack, @NonNull ImageView imgIconBle, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEmail, @NonNull ImageView ivEobdM, @NonNull LinearLayout ivHis,
      @NonNull ImageView ivSearch, @NonNull TextView menuItemTip,
      @NonNull LinearLayout rightBtLayout, @NonNull TextView saveTop,
      @NonNull RelativeLayout shopCar, @NonNull TextView title,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.guideline = guideline;
    this.imgIconBack = imgIconBack;
    this.imgIconBle = imgIconBle;
    this.ivDelete = ivDelete;
    this.ivEmail = ivEmail;
    this.ivEobdM = ivEobdM;
    this.ivHis = ivHis;
    this.ivSearch = ivSearch;
    this.menuItemTip = menuItemTip;
    this.rightBtLayout = rightBtLayout;
    this.saveTop = saveTop;
    this.shopCar = shopCar;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // but still return the inflated root itself; attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.custom_actionbar, parent, false);
    // Only the three-argument form can request attachment, and a caller who does so must supply a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionbarBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.containerLayout;
      RelativeLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imgIconBack;
      ImageView imgIconBack = rootView.findViewById(id);
      if (imgIconBack == null) {
        break missingId;
      }

      id = R.id.imgIconBle;
      ImageView imgIconBle = rootView.findViewById(id);
      if (imgIconBle == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEmail;
      ImageView ivEmail = rootView.findViewById(id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.ivEobd_m;
      ImageView ivEobdM = rootView.findViewById(id);
      if (ivEobdM == null) {
        break missingId;
      }

      id = R.id.ivHis;
      LinearLayout ivHis = rootView.findViewById(id);
      if (ivHis == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.menu_item_tip;
      TextView menuItemTip = rootView.findViewById(id);
      if (menuItemTip == null) {
        break missingId;
      }

      id = R.id.rightBtLayout;
      LinearLayout rightBtLayout = rootView.findViewById(id);
      if (rightBtLayout == null) {
        break missingId;
      }

      id = R.id.save_top;
      TextView saveTop = rootView.findViewById(id);
      if (saveTop == null) {
        break missingId;
      }

      id = R.id.shop_car;
      RelativeLayout shopCar = rootView.findViewById(id);
      if (shopCar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new CustomActionbarBinding((LinearLayout) rootView, containerLayout, guideline,
          imgIconBack, imgIconBle, ivDelete, ivEmail, ivEobdM, ivHis, ivSearch, menuItemTip,
          rightBtLayout, saveTop, shopCar, title, toolbar);
    }
    // Reached only after a break, with id holding the lookup that failed. getResourceName turns
    // that number into its package:type/entry name, so the message names the view in readable
    // form. For example, a tree lacking only toolbar passes fourteen checks and reports the
    // toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
