/*
 * Binds the activity_datastearm_record_review layout, whose root is a ConstraintLayout rather than
 * a LinearLayout. It exposes a LinearLayout llBottomLayout, a RecyclerView and two text views,
 * tvDelete and tvSelectAll. inflate builds the tree and passes it to bind, which checks the four
 * ids in that order and throws a NullPointerException naming the first one not found.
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

public final class ActivityDatastearmRecordReviewBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind must receive a
   * ConstraintLayout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final RecyclerView rcDataStreamReview;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectAll;

  private ActivityDatastearmRecordReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBottomLayout, @NonNull RecyclerView rcDataStreamReview,
      @NonNull TextView tvDelete, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.llBottomLayout = llBottomLayout;
    this.rcDataStreamReview = rcDataStreamReview;
    this.tvDelete = tvDelete;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatastearmRecordReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatastearmRecordReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only supplies layout params; attachToParent true needs a
    // non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_datastearm_record_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatastearmRecordReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // llBottomLayout is checked first, so it is the id reported when it and later views are all
      // absent.
      id = R.id.llBottomLayout;
      LinearLayout llBottomLayout = rootView.findViewById(R.id.llBottomLayout);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.rcDataStreamReview;
      RecyclerView rcDataStreamReview = rootView.findViewById(R.id.rcDataStreamReview);
      if (rcDataStreamReview == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(R.id.tvDelete);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = rootView.findViewById(R.id.tvSelectAll);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityDatastearmRecordReviewBinding((ConstraintLayout) rootView,
          llBottomLayout, rcDataStreamReview, tvDelete, tvSelectAll);
    }
    // Message example: a missing tvDelete yields text ending in id/tvDelete, as id was set just
    // before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
