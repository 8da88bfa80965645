/*
 * Wraps the inflated fragment_dtcscan_iten layout so callers reach its views through fields
 * instead of repeated lookups: a LinearLayout root, a nested cut-off line layout and two text
 * views. Both inflate overloads end in bind. bind resolves every required view once under the
 * root. It either builds the binding with all fields non-null or throws, naming the first id it
 * could not find.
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

public final class FragmentDtcscanItenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a LayoutCutOffBinding rather than a bare View, so the nested layout's own children are
   * reached through that binding.
   */
  @NonNull
  public final LayoutCutOffBinding ctsDtcScanItemLine;

  @NonNull
  public final TextView ctsDtcScanItemName;

  @NonNull
  public final TextView ctsDtcScanItemValue;

  private FragmentDtcscanItenBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCutOffBinding ctsDtcScanItemLine, @NonNull TextView ctsDtcScanItemName,
      @NonNull TextView ctsDtcScanItemValue) {
    this.rootView = rootView;
    this.ctsDtcScanItemLine = ctsDtcScanItemLine;
    this.ctsDtcScanItemName = ctsDtcScanItemName;
    this.ctsDtcScanItemValue = ctsDtcScanItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * to anything.
   */
  @NonNull
  public static FragmentDtcscanItenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDtcscanItenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, not the parent, and that
    // root is what bind needs. The parent still supplies layout params. Passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_dtcscan_iten, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDtcscanItenBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      View ctsDtcScanItemLine;
      id = R.id.cts_dtc_scan_item_line;
      ctsDtcScanItemLine = rootView.findViewById(id);
      if (ctsDtcScanItemLine == null) {
        break missingId;
      }
      // The nested view is wrapped by LayoutCutOffBinding.bind at once, before the name and value
      // lookups run.
      LayoutCutOffBinding binding_ctsDtcScanItemLine = LayoutCutOffBinding.bind(ctsDtcScanItemLine);

      id = R.id.cts_dtc_scan_item_name;
      TextView ctsDtcScanItemName = rootView.findViewById(id);
      if (ctsDtcScanItemName == null) {
        break missingId;
      }

      id = R.id.cts_dtc_scan_item_value;
      TextView ctsDtcScanItemValue = rootView.findViewById(id);
      if (ctsDtcScanItemValue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root class throws
      // ClassCastException here.
      return new FragmentDtcscanItenBinding((LinearLayout) rootView, binding_ctsDtcScanItemLine,
          ctsDtcScanItemName, ctsDtcScanItemValue);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, a
    // missing value view is reported by the full resource name of cts_dtc_scan_item_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
