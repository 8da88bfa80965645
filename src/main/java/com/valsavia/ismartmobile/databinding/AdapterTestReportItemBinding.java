/*
 * Binds adapter_test_report_item to a LinearLayout root with one ImageView, pafView, and one
 * TextView, tvFileName. bind is the single construction path and is reached from both inflate
 * overloads. It finds both views once, so later use needs no lookups.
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
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class AdapterTestReportItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pafView;

  @NonNull
  public final TextView tvFileName;

  private AdapterTestReportItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pafView, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.pafView = pafView;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTestReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTestReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by inflate so that bind always receives the
    // inflated root itself. Calling inflate with attach true would instead return the parent.
    View root = inflater.inflate(R.layout.adapter_test_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTestReportItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pafView;
      ImageView pafView = (ImageView) rootView.findViewById(id);
      if (pafView == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = (TextView) rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's top element is a LinearLayout. Calling bind
      // on any other view throws ClassCastException even if both child ids are found.
      return new AdapterTestReportItemBinding((LinearLayout) rootView, pafView, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
