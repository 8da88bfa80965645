/*
 * Binds the fragment_vehicle_menu layout, whose root LinearLayout is exposed both through getRoot
 * and as activityMain, together with one RecyclerView child. The inflate overloads inflate the
 * layout, optionally attach it to a parent, then hand it to bind. Bind needs only one lookup, so
 * the only view that can be reported missing is the RecyclerView.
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

public final class FragmentVehicleMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityMain;

  @NonNull
  public final RecyclerView resVehicles;

  private FragmentVehicleMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMain, @NonNull RecyclerView resVehicles) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.resVehicles = resVehicles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching is left to the addView call, which
    // dereferences parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vehicle_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleMenuBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The root serves as activityMain, so that field and getRoot return the same object. No id
      // is assigned before this point, which is why the error path can only be reached from the
      // resVehicles lookup below.
      LinearLayout activityMain = (LinearLayout) rootView;

      id = R.id.resVehicles;
      RecyclerView resVehicles = rootView.findViewById(id);
      if (resVehicles == null) {
        break missingId;
      }

      return new FragmentVehicleMenuBinding((LinearLayout) rootView, activityMain, resVehicles);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
