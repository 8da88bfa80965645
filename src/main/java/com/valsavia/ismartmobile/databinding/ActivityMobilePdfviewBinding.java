/*
 * Ties R.layout.activity_mobile_pdfview's root LinearLayout to its one required child, a PDFView
 * from the barteksc pdfviewer library. inflate builds the tree and passes it to bind, which
 * creates the binding only when that view exists and otherwise throws NullPointerException naming
 * its ID.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.valsavia.ismartmobile.R;

public final class ActivityMobilePdfviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PDFView pdfView;

  /**
   * Private; only bind constructs an instance, and only after finding the PDFView.
   */
  private ActivityMobilePdfviewBinding(@NonNull LinearLayout rootView, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobilePdfviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobilePdfviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params; the false leaves attachment to the
    // addView call below.
    View root = inflater.inflate(R.layout.activity_mobile_pdfview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobilePdfviewBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, fails with its resource name.
    int id;
    missingId: {
      id = R.id.pdfView;
      // The result is cast to PDFView on assignment, so a view with this ID of another class
      // throws ClassCastException.
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a LinearLayout.
      return new ActivityMobilePdfviewBinding((LinearLayout) rootView, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
