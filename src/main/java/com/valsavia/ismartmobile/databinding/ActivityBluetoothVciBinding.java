/*
 * Binds the activity_bluetooth_vci layout: an ImageView, two text views and a RecyclerView under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which checks ivBluetoothScan,
 * tvCurLabel, tvCurrentVci and vciRecyclerView in that order. It either returns the holder or
 * throws a NullPointerException naming the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class ActivityBluetoothVciBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBluetoothScan;

  @NonNull
  public final TextView tvCurLabel;

  @NonNull
  public final TextView tvCurrentVci;

  @NonNull
  public final RecyclerView vciRecyclerView;

  private ActivityBluetoothVciBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBluetoothScan, @NonNull TextView tvCurLabel,
      @NonNull TextView tvCurrentVci, @NonNull RecyclerView vciRecyclerView) {
    this.rootView = rootView;
    this.ivBluetoothScan = ivBluetoothScan;
    this.tvCurLabel = tvCurLabel;
    this.tvCurrentVci = tvCurrentVci;
    this.vciRecyclerView = vciRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothVciBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothVciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation so the parent only supplies layout params. With
    // attachToParent true, parent must not be null because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_bluetooth_vci, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothVciBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivBluetoothScan;
      ImageView ivBluetoothScan = rootView.findViewById(R.id.ivBluetoothScan);
      if (ivBluetoothScan == null) {
        break missingId;
      }

      id = R.id.tvCurLabel;
      TextView tvCurLabel = rootView.findViewById(R.id.tvCurLabel);
      if (tvCurLabel == null) {
        break missingId;
      }

      id = R.id.tvCurrentVci;
      TextView tvCurrentVci = rootView.findViewById(R.id.tvCurrentVci);
      if (tvCurrentVci == null) {
        break missingId;
      }

      // Reached only when the three earlier views were found; if this one is missing the reported
      // id is R.id.vciRecyclerView.
      id = R.id.vciRecyclerView;
      RecyclerView vciRecyclerView = rootView.findViewById(R.id.vciRecyclerView);
      if (vciRecyclerView == null) {
        break missingId;
      }

      // Every argument is non-null at this point, matching the @NonNull fields; a non-LinearLayout
      // root throws ClassCastException.
      return new ActivityBluetoothVciBinding((LinearLayout) rootView, ivBluetoothScan, tvCurLabel,
          tvCurrentVci, vciRecyclerView);
    }
    // getResourceName gives the package:type/entry form, for example ending in id/tvCurLabel when
    // the second lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
