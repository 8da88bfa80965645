/*
 * Binds the activity_data_manager layout, a LinearLayout root with six text views. inflate builds
 * the tree and hands it to bind, which looks up tvDataFeedback, tvDataPDF, tvDataReView,
 * tvDataVideo, tvSuggestions and tvUninstall in that order. The first one absent ends the search
 * with a NullPointerException naming its id, and only a full set yields a holder.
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

public final class ActivityDataManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDataFeedback;

  @NonNull
  public final TextView tvDataPDF;

  @NonNull
  public final TextView tvDataReView;

  @NonNull
  public final TextView tvDataVideo;

  @NonNull
  public final TextView tvSuggestions;

  @NonNull
  public final TextView tvUninstall;

  /**
   * Private: bind is the only caller and passes six views it has already checked for null.
   */
  private ActivityDataManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDataFeedback, @NonNull TextView tvDataPDF,
      @NonNull TextView tvDataReView, @NonNull TextView tvDataVideo,
      @NonNull TextView tvSuggestions, @NonNull TextView tvUninstall) {
    this.rootView = rootView;
    this.tvDataFeedback = tvDataFeedback;
    this.tvDataPDF = tvDataPDF;
    this.tvDataReView = tvDataReView;
    this.tvDataVideo = tvDataVideo;
    this.tvSuggestions = tvSuggestions;
    this.tvUninstall = tvUninstall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params. Attaching then depends on
    // the flag, which with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_data_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvDataFeedback;
      TextView tvDataFeedback = rootView.findViewById(R.id.tvDataFeedback);
      if (tvDataFeedback == null) {
        break missingId;
      }

      id = R.id.tvDataPDF;
      TextView tvDataPDF = rootView.findViewById(R.id.tvDataPDF);
      if (tvDataPDF == null) {
        break missingId;
      }

      id = R.id.tvDataReView;
      TextView tvDataReView = rootView.findViewById(R.id.tvDataReView);
      if (tvDataReView == null) {
        break missingId;
      }

      id = R.id.tvDataVideo;
      TextView tvDataVideo = rootView.findViewById(R.id.tvDataVideo);
      // Example: if tvDataVideo is absent, the first three lookups pass and id was just set to
      // R.id.tvDataVideo. The break skips tvSuggestions and tvUninstall entirely, so their
      // presence is never checked.
      if (tvDataVideo == null) {
        break missingId;
      }

      id = R.id.tvSuggestions;
      TextView tvSuggestions = rootView.findViewById(R.id.tvSuggestions);
      if (tvSuggestions == null) {
        break missingId;
      }

      id = R.id.tvUninstall;
      TextView tvUninstall = rootView.findViewById(R.id.tvUninstall);
      if (tvUninstall == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new ActivityDataManagerBinding((LinearLayout) rootView, tvDataFeedback, tvDataPDF,
          tvDataReView, tvDataVideo, tvSuggestions, tvUninstall);
    }
    // Only reached via a break, so id always holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
