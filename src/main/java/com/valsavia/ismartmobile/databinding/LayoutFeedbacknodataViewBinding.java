/*
 * Binds the layout_feedbacknodata_view layout: a RelativeLayout root with a single tip TextView.
 * Inflate creates the tree, attaches it to a parent only on request, and passes it to bind, which
 * requires that one child to exist. The same shape is repeated by the other no-data bindings, each
 * for its own layout resource.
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

public final class LayoutFeedbacknodataViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvNodataTips;

  private LayoutFeedbacknodataViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvNodataTips) {
    this.rootView = rootView;
    this.tvNodataTips = tvNodataTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbacknodataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without parent-derived layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbacknodataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done by the addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_feedbacknodata_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbacknodataViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // With only one required child, the error path can be reached solely through tvNodataTips, so
    // the exception always names that id.
    missingId: {
      id = R.id.tvNodataTips;
      TextView tvNodataTips = rootView.findViewById(id);
      if (tvNodataTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new LayoutFeedbacknodataViewBinding((RelativeLayout) rootView, tvNodataTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
