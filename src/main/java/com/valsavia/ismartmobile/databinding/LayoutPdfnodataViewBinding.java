/*
 * Binds the layout_pdfnodata_view layout: a RelativeLayout root with one tip TextView. Every
 * inflate path ends in bind, which fails with a named NullPointerException if the tip view is
 * absent. The returned holder exposes that view and the root for the lifetime of the inflated
 * tree.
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

public final class LayoutPdfnodataViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvNodataTips;

  private LayoutPdfnodataViewBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutPdfnodataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdfnodataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent while the attaching is left to addView, which runs only
    // when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pdfnodata_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdfnodataViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // This block has a single lookup, so tvNodataTips is the only id the exception can name.
    missingId: {
      id = R.id.tvNodataTips;
      TextView tvNodataTips = rootView.findViewById(id);
      if (tvNodataTips == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new LayoutPdfnodataViewBinding((RelativeLayout) rootView, tvNodataTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
