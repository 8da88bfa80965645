/*
 * Gives typed access to the fragment_vci_upgrade layout: a root LinearLayout holding two TextViews
 * and one ImageView. Inflating always goes through bind, which looks up the three children by id
 * in a fixed order and fails on the first one it cannot find. A successful bind yields an
 * immutable holder whose fields and getRoot point into the same inflated tree, so the holder
 * should live as long as that view.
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

/**
 * 更新状态
 */
public final class FragmentVciUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView VciUpdate;

  @NonNull
  public final ImageView ivVciStates;

  @NonNull
  public final TextView tvVciVersion;

  private FragmentVciUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView VciUpdate,
      @NonNull ImageView ivVciStates, @NonNull TextView tvVciVersion) {
    this.rootView = rootView;
    this.VciUpdate = VciUpdate;
    this.ivVciStates = ivVciStates;
    this.tvVciVersion = tvVciVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVciUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVciUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here but is never attached by the inflater itself. Only
    // the explicit addView below attaches the view, and it runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vci_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVciUpgradeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The children are checked in the order VciUpdate, ivVciStates, tv_vci_version. If several are
    // absent, only the first of them is named in the exception.
    missingId: {
      id = R.id.VciUpdate;
      TextView VciUpdate = rootView.findViewById(id);
      if (VciUpdate == null) {
        break missingId;
      }

      id = R.id.ivVciStates;
      ImageView ivVciStates = rootView.findViewById(id);
      if (ivVciStates == null) {
        break missingId;
      }

      id = R.id.tv_vci_version;
      TextView tvVciVersion = rootView.findViewById(id);
      if (tvVciVersion == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type makes
      // bind throw ClassCastException, not the missing-view error.
      return new FragmentVciUpgradeBinding((LinearLayout) rootView, VciUpdate, ivVciStates,
          tvVciVersion);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
