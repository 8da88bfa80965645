/*
 * Wraps the inflated adapter_mobile_feedbackrecord_title_item layout so callers reach its root
 * RelativeLayout and its one TextView through fields instead of repeated lookups. Both inflate
 * overloads end in bind, and bind is the only path that builds an instance, so every instance
 * holds non-null views.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class AdapterMobileFeedbackrecordTitleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvType;

  private AdapterMobileFeedbackrecordTitleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMobileFeedbackrecordTitleItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMobileFeedbackrecordTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with parent only supplying layout parameters, and
    // the view is added by hand below. So attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.adapter_mobile_feedbackrecord_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMobileFeedbackrecordTitleItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvType;
      // If the lookup finds nothing, id is left set to R.id.tvType, so the exception after the
      // block names it.
      TextView tvType = (TextView) rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      return new AdapterMobileFeedbackrecordTitleItemBinding((RelativeLayout) rootView, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
