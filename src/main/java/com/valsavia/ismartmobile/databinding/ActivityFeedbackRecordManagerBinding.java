/*
 * Binds the activity_feedback_record_manager layout to typed fields: a ConstraintLayout root, a
 * bottom LinearLayout, a RecyclerView and two TextViews. inflate() creates the view tree and
 * passes its root to bind(). bind() looks up the four children in a fixed order and constructs the
 * binding only if all are present. The first absent child ends the search with a
 * NullPointerException naming its resource ID.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * 反馈信息记录界面
 */
public final class ActivityFeedbackRecordManagerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot(); its declared type fixes the cast in
   * bind().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final RecyclerView rcFeedBackRecord;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectAll;

  private ActivityFeedbackRecordManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBottomLayout, @NonNull RecyclerView rcFeedBackRecord,
      @NonNull TextView tvDelete, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.llBottomLayout = llBottomLayout;
    this.rcFeedBackRecord = rcFeedBackRecord;
    this.tvDelete = tvDelete;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackRecordManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackRecordManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_record_manager, parent, false);
    // parent is nullable in the signature, but this branch dereferences it, so attachToParent set
    // to true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackRecordManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llBottomLayout;
      LinearLayout llBottomLayout = rootView.findViewById(id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.rcFeedBackRecord;
      RecyclerView rcFeedBackRecord = rootView.findViewById(id);
      if (rcFeedBackRecord == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = rootView.findViewById(id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; a root of another type
      // would throw ClassCastException here.
      return new ActivityFeedbackRecordManagerBinding((ConstraintLayout) rootView, llBottomLayout,
          rcFeedBackRecord, tvDelete, tvSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
