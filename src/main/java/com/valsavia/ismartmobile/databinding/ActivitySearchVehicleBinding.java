/*
 * Binds the views of the activity_search_vehicle layout into one holder: a search EditText, the
 * LinearLayout with id linearLayout3, the RecyclerView rcvSearchData, and the LinearLayout root
 * that getRoot returns. Both inflate methods end in bind, and bind can also take a root inflated
 * elsewhere. bind looks up every child by id first. It then either throws a NullPointerException
 * naming the first absent id or returns a holder whose fields never change.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class ActivitySearchVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final RecyclerView rcvSearchData;

  private ActivitySearchVehicleBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout linearLayout3, @NonNull RecyclerView rcvSearchData) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.linearLayout3 = linearLayout3;
    this.rcvSearchData = rcvSearchData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root itself rather than parent.
    // parent is still passed so the root gets layout params suited to it, and the addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.activity_search_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchVehicleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = (EditText) rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.rcvSearchData;
      RecyclerView rcvSearchData = (RecyclerView) rootView.findViewById(id);
      if (rcvSearchData == null) {
        break missingId;
      }

      return new ActivitySearchVehicleBinding((LinearLayout) rootView, etSearch, linearLayout3,
          rcvSearchData);
    }
    // Example: if etSearch is found but linearLayout3 is not, id still holds R.id.linearLayout3,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
