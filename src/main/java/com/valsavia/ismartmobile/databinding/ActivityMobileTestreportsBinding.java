/*
 * Holds R.layout.activity_mobile_testreports's root LinearLayout and its single required
 * RecyclerView. Either inflate overload builds the tree and calls bind, which constructs the
 * binding only when the RecyclerView is found and otherwise throws NullPointerException with that
 * view's resource name.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class ActivityMobileTestreportsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcReports;

  /**
   * Private, so instances exist only through bind, which passes rcReports only after checking it
   * for null.
   */
  private ActivityMobileTestreportsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcReports) {
    this.rootView = rootView;
    this.rcReports = rcReports;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileTestreportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileTestreportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching, and parent serves only for layout params. When
    // attachToParent is true, the root is added before bind runs, so it stays attached even if
    // bind throws.
    View root = inflater.inflate(R.layout.activity_mobile_testreports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileTestreportsBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, fails with its resource name.
    int id;
    missingId: {
      id = R.id.rcReports;
      // findViewById checks rootView and its descendants, and a view with this ID that is not a
      // RecyclerView fails the cast on assignment.
      RecyclerView rcReports = rootView.findViewById(id);
      if (rcReports == null) {
        break missingId;
      }

      // Reached only when rcReports was found; the root view itself must be a LinearLayout for the
      // cast.
      return new ActivityMobileTestreportsBinding((LinearLayout) rootView, rcReports);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
