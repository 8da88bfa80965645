/*
 * Binds the fragment_diag_time_progress_ctrl layout, whose root is a ConstraintLayout holding one
 * ProgressBar and four TextViews. The inflate overloads create the tree and pass it to bind, which
 * resolves all five children by ID in order. bind returns a holder only when each child is
 * present, so every public field is non-null. getRoot is typed as ConstraintLayout to match the
 * root.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragmentDiagTimeProgressCtrlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar timeProgress;

  @NonNull
  public final TextView timeProgressLeft;

  @NonNull
  public final TextView timeProgressMsg;

  @NonNull
  public final TextView timeProgressRight;

  @NonNull
  public final TextView timeProgressUp;

  private FragmentDiagTimeProgressCtrlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar timeProgress, @NonNull TextView timeProgressLeft,
      @NonNull TextView timeProgressMsg, @NonNull TextView timeProgressRight,
      @NonNull TextView timeProgressUp) {
    this.rootView = rootView;
    this.timeProgress = timeProgress;
    this.timeProgressLeft = timeProgressLeft;
    this.timeProgressMsg = timeProgressMsg;
    this.timeProgressRight = timeProgressRight;
    this.timeProgressUp = timeProgressUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagTimeProgressCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must place the returned root
    // into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagTimeProgressCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diag_time_progress_ctrl, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagTimeProgressCtrlBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before findViewById. On a miss, for example time_progress_msg, the break
    // leaves id at that value and the views already found are discarded.
    missingId: {
      id = R.id.time_progress;
      ProgressBar timeProgress = rootView.findViewById(id);
      if (timeProgress == null) {
        break missingId;
      }

      id = R.id.time_progress_left;
      TextView timeProgressLeft = rootView.findViewById(id);
      if (timeProgressLeft == null) {
        break missingId;
      }

      id = R.id.time_progress_msg;
      TextView timeProgressMsg = rootView.findViewById(id);
      if (timeProgressMsg == null) {
        break missingId;
      }

      id = R.id.time_progress_right;
      TextView timeProgressRight = rootView.findViewById(id);
      if (timeProgressRight == null) {
        break missingId;
      }

      id = R.id.time_progress_up;
      TextView timeProgressUp = rootView.findViewById(id);
      if (timeProgressUp == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes the layout's root type; any other root class throws
      // ClassCastException instead of the missing-view error.
      return new FragmentDiagTimeProgressCtrlBinding((ConstraintLayout) rootView, timeProgress,
          timeProgressLeft, timeProgressMsg, timeProgressRight, timeProgressUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
