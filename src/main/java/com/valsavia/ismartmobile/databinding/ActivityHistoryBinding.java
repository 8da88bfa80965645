/*
 * Wraps the activity_history layout so that its GridView, three ImageViews and top LinearLayout
 * are reached through final fields instead of repeated lookups. Construction always goes through
 * bind(). bind() is called either directly on an existing view or by inflate() after inflating the
 * layout. It checks the five IDs in order and throws on the first one not found.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

// 历史车辆
public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.his_car_container; the snake_case IDs in this layout map to camelCase field
   * names.
   */
  @NonNull
  public final GridView hisCarContainer;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout settingTop;

  private ActivityHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull GridView hisCarContainer, @NonNull ImageView ivCancel, @NonNull ImageView ivDelete,
      @NonNull ImageView ivSelect, @NonNull LinearLayout settingTop) {
    this.rootView = rootView;
    this.hisCarContainer = hisCarContainer;
    this.ivCancel = ivCancel;
    this.ivDelete = ivDelete;
    this.ivSelect = ivSelect;
    this.settingTop = settingTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attach set to false lets the parent's LayoutParams apply to
    // the root, while the addView below controls attachment.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out to the throw with id still set. The return
    // inside the block runs only when all five lookups succeed.
    missingId: {
      id = R.id.his_car_container;
      GridView hisCarContainer = rootView.findViewById(id);
      if (hisCarContainer == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.setting_top;
      LinearLayout settingTop = rootView.findViewById(id);
      if (settingTop == null) {
        break missingId;
      }

      return new ActivityHistoryBinding((LinearLayout) rootView, hisCarContainer, ivCancel, ivDelete,
          ivSelect, settingTop);
    }
    // Resources.getResourceName turns the int ID into a readable name. For example, the name ends
    // in id/setting_top if that was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
