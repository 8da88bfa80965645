/*
 * Holds the views of one dtc_cts_code_item layout: an ImageView, a TextView and a nested
 * LinearLayout under a LinearLayout root. inflate creates the tree and bind collects the three
 * children by ID, throwing rather than returning a binding with a missing view.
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

public final class DtcCtsCodeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dataStatus;

  @NonNull
  public final TextView dtcMenuTxt;

  @NonNull
  public final LinearLayout dtcStatus;

  private DtcCtsCodeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView dataStatus,
      @NonNull TextView dtcMenuTxt, @NonNull LinearLayout dtcStatus) {
    this.rootView = rootView;
    this.dataStatus = dataStatus;
    this.dtcMenuTxt = dtcMenuTxt;
    this.dtcStatus = dtcStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DtcCtsCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DtcCtsCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. If attachToParent is true the root is added to parent afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dtc_cts_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DtcCtsCodeItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.data_status;
      // The first lookup to fail decides which ID is reported, since later lookups are skipped.
      ImageView dataStatus = rootView.findViewById(id);
      if (dataStatus == null) {
        break missingId;
      }

      id = R.id.dtc_menu_txt;
      TextView dtcMenuTxt = rootView.findViewById(id);
      if (dtcMenuTxt == null) {
        break missingId;
      }

      id = R.id.dtc_status;
      LinearLayout dtcStatus = rootView.findViewById(id);
      if (dtcStatus == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise the cast throws ClassCastException.
      return new DtcCtsCodeItemBinding((LinearLayout) rootView, dataStatus, dtcMenuTxt, dtcStatus);
    }
    // getResourceName resolves the numeric ID to its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
