/*
 * Binds the adapter_product_item layout to typed fields: a LinearLayout root and two TextViews.
 * Both inflate overloads funnel into bind. bind looks the views up once, in declaration order, and
 * either returns a complete binding or throws, naming the first absent id.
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

public final class AdapterProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hasExpired;

  @NonNull
  public final TextView serialNumber;

  private AdapterProductItemBinding(@NonNull LinearLayout rootView, @NonNull TextView hasExpired,
      @NonNull TextView serialNumber) {
    this.rootView = rootView;
    this.hasExpired = hasExpired;
    this.serialNumber = serialNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps parent's layout parameters for the root without
    // adding it. The conditional addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterProductItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.has_expired;
      TextView hasExpired = (TextView) rootView.findViewById(id);
      if (hasExpired == null) {
        break missingId;
      }

      // Lookups run in this order, so if both views are absent the message names has_expired. If
      // only serial_number is absent, id still holds R.id.serial_number when the break jumps out.
      id = R.id.serial_number;
      TextView serialNumber = (TextView) rootView.findViewById(id);
      if (serialNumber == null) {
        break missingId;
      }

      return new AdapterProductItemBinding((LinearLayout) rootView, hasExpired, serialNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
