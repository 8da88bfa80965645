/*
 * Binds the layout_button_selectlist_dialog layout: a root LinearLayout holding a menu
 * RecyclerView and a cancel TextView. Both inflate overloads end in bind, which checks the list
 * first and then the cancel text. The result is a holder whose final fields are non-null for as
 * long as it exists.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * 按钮点击的弹窗
 */
public final class LayoutButtonSelectlistDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvMenus;

  @NonNull
  public final TextView tvCancel;

  private LayoutButtonSelectlistDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvMenus, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.rcvMenus = rcvMenus;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonSelectlistDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is created without container layout params and
    // must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonSelectlistDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching is done by the addView below, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_button_selectlist_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonSelectlistDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // If both views are absent, the list is looked up first, so rcvMenus is the one named in the
    // exception.
    missingId: {
      id = R.id.rcvMenus;
      RecyclerView rcvMenus = rootView.findViewById(id);
      if (rcvMenus == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new LayoutButtonSelectlistDialogBinding((LinearLayout) rootView, rcvMenus, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
