/*
 * Binds fragment_vci_ic_upgrade, a LinearLayout root with two text views and an image view.
 * inflate builds the tree and hands the root to bind. bind finds VciUpdate, ivVciStates and
 * tv_ic_version in that order. It builds the binding only if all three exist; otherwise it throws
 * with the first missing id's resource name.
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

public final class FragmentVciIcUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView VciUpdate;

  @NonNull
  public final ImageView ivVciStates;

  @NonNull
  public final TextView tvIcVersion;

  private FragmentVciIcUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView VciUpdate,
      @NonNull ImageView ivVciStates, @NonNull TextView tvIcVersion) {
    this.rootView = rootView;
    this.VciUpdate = VciUpdate;
    this.ivVciStates = ivVciStates;
    this.tvIcVersion = tvIcVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVciIcUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVciIcUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root for bind. The parent still shapes its
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vci_ic_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVciIcUpgradeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.VciUpdate;
      TextView VciUpdate = rootView.findViewById(id);
      if (VciUpdate == null) {
        break missingId;
      }

      // Reached only after VciUpdate is found, so a failure here reports ivVciStates even if
      // tv_ic_version is also missing.
      id = R.id.ivVciStates;
      ImageView ivVciStates = rootView.findViewById(id);
      if (ivVciStates == null) {
        break missingId;
      }

      // If this view is missing, the error message shows the id as tv_ic_version, not the field
      // name tvIcVersion.
      id = R.id.tv_ic_version;
      TextView tvIcVersion = rootView.findViewById(id);
      if (tvIcVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentVciIcUpgradeBinding((LinearLayout) rootView, VciUpdate, ivVciStates,
          tvIcVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
