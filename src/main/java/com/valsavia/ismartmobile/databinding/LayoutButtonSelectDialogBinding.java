/*
 * Binds the layout_button_select_dialog layout: a root LinearLayout holding a close ImageView, a
 * title TextView and a RecyclerView for menu entries. Inflate creates the tree, adds it to a
 * parent only when asked, and passes it to bind. Bind resolves the three children by id and builds
 * the holder only when all are present; otherwise it throws naming the missing one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * 按钮点击的弹窗
 */
public final class LayoutButtonSelectDialogBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot, which returns the LinearLayout type so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView layoutButtonSelectDialogImgClose;

  @NonNull
  public final TextView layoutButtonSelectDialogTvTitle;

  @NonNull
  public final RecyclerView rcvMenus;

  private LayoutButtonSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView layoutButtonSelectDialogImgClose,
      @NonNull TextView layoutButtonSelectDialogTvTitle, @NonNull RecyclerView rcvMenus) {
    this.rootView = rootView;
    this.layoutButtonSelectDialogImgClose = layoutButtonSelectDialogImgClose;
    this.layoutButtonSelectDialogTvTitle = layoutButtonSelectDialogTvTitle;
    this.rcvMenus = rcvMenus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the dialog content is created detached and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when a parent is given, so that the view is attached at
    // most once, by addView below.
    View root = inflater.inflate(R.layout.layout_button_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonSelectDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The close image, title and menu list are checked in that order, and id records each step so
    // the catch-all path below reports the right name.
    missingId: {
      id = R.id.layoutButtonSelectDialogImgClose;
      ImageView layoutButtonSelectDialogImgClose = rootView.findViewById(id);
      if (layoutButtonSelectDialogImgClose == null) {
        break missingId;
      }

      id = R.id.layoutButtonSelectDialogTvTitle;
      TextView layoutButtonSelectDialogTvTitle = rootView.findViewById(id);
      if (layoutButtonSelectDialogTvTitle == null) {
        break missingId;
      }

      id = R.id.rcvMenus;
      RecyclerView rcvMenus = rootView.findViewById(id);
      if (rcvMenus == null) {
        break missingId;
      }

      // The unchecked cast relies on the layout root being a LinearLayout; any other root type
      // throws ClassCastException.
      return new LayoutButtonSelectDialogBinding((LinearLayout) rootView,
          layoutButtonSelectDialogImgClose, layoutButtonSelectDialogTvTitle, rcvMenus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
