/*
 * Groups the views of the frag_dtcscan_imgitem layout, a TextView, a RecyclerView and a
 * ProgressBar under a LinearLayout root, into final fields. Each inflate overload inflates that
 * layout and hands the tree to bind. bind finds the three children by ID and throws if any is
 * absent, so a returned binding never holds a null view.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragDtcscanImgitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataTitle;

  @NonNull
  public final RecyclerView dtcList;

  @NonNull
  public final ProgressBar msgProgress;

  private FragDtcscanImgitemBinding(@NonNull LinearLayout rootView, @NonNull TextView dataTitle,
      @NonNull RecyclerView dtcList, @NonNull ProgressBar msgProgress) {
    this.rootView = rootView;
    this.dataTitle = dataTitle;
    this.dtcList = dtcList;
    this.msgProgress = msgProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragDtcscanImgitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragDtcscanImgitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only. Attaching happens in the addView below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.frag_dtcscan_imgitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragDtcscanImgitemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.dataTitle;
      TextView dataTitle = rootView.findViewById(id);
      if (dataTitle == null) {
        break missingId;
      }

      id = R.id.dtcList;
      // A view with this ID of another type makes the generic findViewById assignment throw
      // ClassCastException.
      RecyclerView dtcList = rootView.findViewById(id);
      if (dtcList == null) {
        break missingId;
      }

      id = R.id.msg_progress;
      ProgressBar msgProgress = rootView.findViewById(id);
      if (msgProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragDtcscanImgitemBinding((LinearLayout) rootView, dataTitle, dtcList, msgProgress);
    }
    // Resolves the last ID tried, the one that was not found, to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
