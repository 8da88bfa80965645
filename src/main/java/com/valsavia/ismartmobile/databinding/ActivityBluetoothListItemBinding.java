/*
 * Binds a list-item layout of four views: address, name and state text views plus a WaitView,
 * under a LinearLayout root. inflate produces the tree from activity_bluetooth_list_item and
 * delegates to bind, which looks the four views up in a fixed order and builds the holder only
 * when all are present. Otherwise it throws a NullPointerException carrying the resource name of
 * the first absent one.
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
import com.valsavia.ismartmobile.ui.widgets.WaitView;

public final class ActivityBluetoothListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentBluetoothListItemAddress;

  @NonNull
  public final TextView fragmentBluetoothListItemName;

  @NonNull
  public final TextView fragmentBluetoothListItemState;

  @NonNull
  public final WaitView fragmentBluetoothListItemWait;

  private ActivityBluetoothListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentBluetoothListItemAddress,
      @NonNull TextView fragmentBluetoothListItemName,
      @NonNull TextView fragmentBluetoothListItemState,
      @NonNull WaitView fragmentBluetoothListItemWait) {
    this.rootView = rootView;
    this.fragmentBluetoothListItemAddress = fragmentBluetoothListItemAddress;
    this.fragmentBluetoothListItemName = fragmentBluetoothListItemName;
    this.fragmentBluetoothListItemState = fragmentBluetoothListItemState;
    this.fragmentBluetoothListItemWait = fragmentBluetoothListItemWait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: inflates without a parent, so the root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets the parent supply layout params
    // while attaching stays under the caller's flag. A null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_bluetooth_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are absent: the
      // address is checked first.
      id = R.id.fragment_bluetooth_list_item_address;
      TextView fragmentBluetoothListItemAddress = rootView.findViewById(R.id.fragment_bluetooth_list_item_address);
      if (fragmentBluetoothListItemAddress == null) {
        break missingId;
      }

      id = R.id.fragment_bluetooth_list_item_name;
      TextView fragmentBluetoothListItemName = rootView.findViewById(R.id.fragment_bluetooth_list_item_name);
      if (fragmentBluetoothListItemName == null) {
        break missingId;
      }

      id = R.id.fragment_bluetooth_list_item_state;
      TextView fragmentBluetoothListItemState = rootView.findViewById(R.id.fragment_bluetooth_list_item_state);
      if (fragmentBluetoothListItemState == null) {
        break missingId;
      }

      id = R.id.fragment_bluetooth_list_item_wait;
      // Example: a layout lacking this view passes the first three checks, breaks with id set to
      // R.id.fragment_bluetooth_list_item_wait, and the message ends with
      // id/fragment_bluetooth_list_item_wait.
      WaitView fragmentBluetoothListItemWait = rootView.findViewById(R.id.fragment_bluetooth_list_item_wait);
      if (fragmentBluetoothListItemWait == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new ActivityBluetoothListItemBinding((LinearLayout) rootView,
          fragmentBluetoothListItemAddress, fragmentBluetoothListItemName,
          fragmentBluetoothListItemState, fragmentBluetoothListItemWait);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
