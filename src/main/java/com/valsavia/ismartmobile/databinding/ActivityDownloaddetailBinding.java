/*
 * Holds typed references to the views of the activity_downloaddetail layout: a LinearLayout root
 * and two TextViews. Either inflate overload builds the layout and hands its root to bind(), which
 * finds each child by ID. Only after every view is found does bind() call the private constructor,
 * so an instance exists only when all views are present.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class ActivityDownloaddetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVechicleDesc;

  @NonNull
  public final TextView tvVechicleName;

  private ActivityDownloaddetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvVechicleDesc, @NonNull TextView tvVechicleName) {
    this.rootView = rootView;
    this.tvVechicleDesc = tvVechicleDesc;
    this.tvVechicleName = tvVechicleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloaddetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloaddetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that parent only supplies layout params and the view is not attached here.
    // Attaching happens below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_downloaddetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloaddetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on the first null the break leaves id naming that
    // view. For example, if tvVechicleName is absent, the exception names its resource.
    missingId: {
      id = R.id.tvVechicleDesc;
      TextView tvVechicleDesc = rootView.findViewById(id);
      if (tvVechicleDesc == null) {
        break missingId;
      }

      id = R.id.tvVechicleName;
      TextView tvVechicleName = rootView.findViewById(id);
      if (tvVechicleName == null) {
        break missingId;
      }

      return new ActivityDownloaddetailBinding((LinearLayout) rootView, tvVechicleDesc,
          tvVechicleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
