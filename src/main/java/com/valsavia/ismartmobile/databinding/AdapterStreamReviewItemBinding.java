/*
 * Holds the adapter_stream_review_item layout's RelativeLayout root together with its CheckBox and
 * TextView, so an adapter row can reach both without searching again. Instances come only from
 * bind, reached directly or through either inflate overload.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class AdapterStreamReviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheckBox;

  @NonNull
  public final TextView tvName;

  private AdapterStreamReviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbCheckBox, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbCheckBox = cbCheckBox;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStreamReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStreamReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_stream_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStreamReviewItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    missingId: {
      // If cbCheckBox is absent the search stops here and tvName is never looked up. So when both
      // are absent, the message names cbCheckBox.
      id = R.id.cbCheckBox;
      CheckBox cbCheckBox = (CheckBox) rootView.findViewById(id);
      if (cbCheckBox == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new AdapterStreamReviewItemBinding((RelativeLayout) rootView, cbCheckBox, tvName);
    }
    // getResourceName turns the int id into its full resource name for the message. If the id were
    // not a known resource, it would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
