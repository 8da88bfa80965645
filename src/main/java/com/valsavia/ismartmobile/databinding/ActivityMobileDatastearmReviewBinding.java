/*
 * Holds the root LinearLayout of R.layout.activity_mobile_datastearm_review and its five required
 * children, one each of LinearLayout, RecyclerView, ImageView, SeekBar and TextView, as final
 * fields. Either inflate overload builds the tree and hands it to bind. bind looks the children up
 * in a fixed order and creates the binding only when all five are present; otherwise it throws
 * NullPointerException carrying the resource name of the first one missing.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class ActivityMobileDatastearmReviewBinding implements ViewBinding {
  /**
   * Private and exposed only by getRoot; it is the object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout carDiagUnder;

  @NonNull
  public final RecyclerView rcStreamReview;

  @NonNull
  public final ImageView reviewPlay;

  @NonNull
  public final SeekBar reviewSeekbar;

  @NonNull
  public final TextView timeTv;

  /**
   * Private, so bind is the only way an instance is made, and it passes views only after each null
   * check has passed.
   */
  private ActivityMobileDatastearmReviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout carDiagUnder, @NonNull RecyclerView rcStreamReview,
      @NonNull ImageView reviewPlay, @NonNull SeekBar reviewSeekbar, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.carDiagUnder = carDiagUnder;
    this.rcStreamReview = rcStreamReview;
    this.reviewPlay = reviewPlay;
    this.reviewSeekbar = reviewSeekbar;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileDatastearmReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileDatastearmReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the false keeps the inflater from attaching, and
    // attachment is done by the addView call below.
    View root = inflater.inflate(R.layout.activity_mobile_datastearm_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws while attachToParent is true, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMobileDatastearmReviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the search.
    int id;
    missingId: {
      // The lookup uses the resource ID R.id.car_diag_under, whose spelling differs from the field
      // name carDiagUnder; renaming in the layout means changing this reference, not the field.
      id = R.id.car_diag_under;
      LinearLayout carDiagUnder = rootView.findViewById(id);
      if (carDiagUnder == null) {
        break missingId;
      }

      id = R.id.rcStreamReview;
      RecyclerView rcStreamReview = rootView.findViewById(id);
      if (rcStreamReview == null) {
        break missingId;
      }

      id = R.id.review_play;
      ImageView reviewPlay = rootView.findViewById(id);
      if (reviewPlay == null) {
        break missingId;
      }

      id = R.id.review_seekbar;
      SeekBar reviewSeekbar = rootView.findViewById(id);
      if (reviewSeekbar == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the cast fails if the root view is not a
      // LinearLayout.
      return new ActivityMobileDatastearmReviewBinding((LinearLayout) rootView, carDiagUnder,
          rcStreamReview, reviewPlay, reviewSeekbar, timeTv);
    }
    // id still holds the ID whose lookup returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
