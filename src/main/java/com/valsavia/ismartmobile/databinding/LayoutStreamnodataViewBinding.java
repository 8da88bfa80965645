/*
 * Binds the layout_streamnodata_view layout: a RelativeLayout root with a single tip TextView.
 * Inflate produces the tree, optionally attaches it, and passes it to bind. Bind checks that the
 * tip view exists before building the holder, so its field is never null once returned.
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

/**
 * 诊断流无数据显示的界面
 */
public final class LayoutStreamnodataViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvNodataTips;

  private LayoutStreamnodataViewBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutStreamnodataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached, with no parent to derive the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStreamnodataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false yields matching layout params without
    // attaching, leaving the optional attach to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_streamnodata_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStreamnodataViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Only tvNodataTips is required here, so any failure reports that id, resolved to its resource
    // name.
    missingId: {
      id = R.id.tvNodataTips;
      TextView tvNodataTips = rootView.findViewById(id);
      if (tvNodataTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new LayoutStreamnodataViewBinding((RelativeLayout) rootView, tvNodataTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
