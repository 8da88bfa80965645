/*
 * Binds the fragment_diag_multselect_ctrl layout, a LinearLayout root with one RecyclerView.
 * inflate creates the tree and hands it to bind, which finds the RecyclerView by ID and returns a
 * holder of it and the root. bind alone serves views inflated elsewhere.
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

public final class FragmentDiagMultselectCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvMultSelect;

  private FragmentDiagMultselectCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvMultSelect) {
    this.rootView = rootView;
    this.rcvMultSelect = rcvMultSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagMultselectCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagMultselectCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diag_multselect_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagMultselectCtrlBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the root and all its descendants, so the RecyclerView may sit at any
    // depth; a null result jumps to the exception.
    missingId: {
      id = R.id.rcvMultSelect;
      RecyclerView rcvMultSelect = rootView.findViewById(id);
      if (rcvMultSelect == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a LinearLayout throws ClassCastException
      // here rather than the missing-view exception.
      return new FragmentDiagMultselectCtrlBinding((LinearLayout) rootView, rcvMultSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
