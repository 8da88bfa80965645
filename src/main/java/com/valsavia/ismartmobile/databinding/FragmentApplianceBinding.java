/*
 * Gives typed access to the fragment_appliance layout, whose root is a LinearLayout holding one
 * RecyclerView. inflate builds the view tree from that layout and passes its root to bind, which
 * looks the RecyclerView up by id and wraps both views in a binding object. Callers can either
 * inflate a new tree or bind a root they already have, and both paths fail with a
 * NullPointerException naming the resource when the RecyclerView is absent.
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

public final class FragmentApplianceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvFuncMenu;

  private FragmentApplianceBinding(@NonNull LinearLayout rootView,
                                   @NonNull RecyclerView rcvFuncMenu) {
    this.rootView = rootView;
    this.rcvFuncMenu = rcvFuncMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplianceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplianceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root and not the parent,
    // which is the view bind needs; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_appliance, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException;
      // the one-argument inflate always passes null together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplianceBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and drops to the error path, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.rcvFuncMenu;
      RecyclerView rcvFuncMenu = rootView.findViewById(id);
      if (rcvFuncMenu == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentApplianceBinding((LinearLayout) rootView, rcvFuncMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
