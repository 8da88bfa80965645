/*
 * Binds the views of the activity_shopping_cart layout: the rcvVehicles RecyclerView, a TextView
 * sureButton, a LinearLayout toggleButton with an ImageView toggleIcon, and the LinearLayout root.
 * Callers get an instance from inflate, which inflates the layout and hands the root to bind, or
 * by calling bind on a root they already have. bind resolves the four children in declaration
 * order and constructs the holder only once all are present.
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

public final class ActivityShoppingCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvVehicles;

  @NonNull
  public final TextView sureButton;

  @NonNull
  public final LinearLayout toggleButton;

  @NonNull
  public final ImageView toggleIcon;

  private ActivityShoppingCartBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvVehicles, @NonNull TextView sureButton,
      @NonNull LinearLayout toggleButton, @NonNull ImageView toggleIcon) {
    this.rootView = rootView;
    this.rcvVehicles = rcvVehicles;
    this.sureButton = sureButton;
    this.toggleButton = toggleButton;
    this.toggleIcon = toggleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated without parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shopping_cart, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; the one-argument inflate passes
      // false, so it never takes this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShoppingCartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rcvVehicles;
      RecyclerView rcvVehicles = (RecyclerView) rootView.findViewById(id);
      if (rcvVehicles == null) {
        break missingId;
      }

      id = R.id.sureButton;
      TextView sureButton = (TextView) rootView.findViewById(id);
      if (sureButton == null) {
        break missingId;
      }

      id = R.id.toggleButton;
      LinearLayout toggleButton = (LinearLayout) rootView.findViewById(id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.toggleIcon;
      ImageView toggleIcon = (ImageView) rootView.findViewById(id);
      if (toggleIcon == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a missing child is reported before a root of the
      // wrong type would raise ClassCastException.
      return new ActivityShoppingCartBinding((LinearLayout) rootView, rcvVehicles, sureButton,
          toggleButton, toggleIcon);
    }
    // With rcvVehicles and sureButton present but toggleButton absent, id is R.id.toggleButton
    // here, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
