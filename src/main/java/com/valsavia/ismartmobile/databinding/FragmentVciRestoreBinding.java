/*
 * Gives typed, non-null access to the fragment_vci_restore layout: its root LinearLayout, two
 * TextViews and one ImageView. Both inflate overloads end in bind, which searches the inflated
 * tree for each child id in turn and builds an instance only when all three are found. If any
 * child is missing, bind throws a NullPointerException that names the id. Callers keep the
 * returned object and reach the views through its final fields, or reach the whole tree through
 * getRoot.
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

public final class FragmentVciRestoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView VciUpdate;

  @NonNull
  public final ImageView ivVciStates;

  @NonNull
  public final TextView tvVciVersion;

  private FragmentVciRestoreBinding(@NonNull LinearLayout rootView, @NonNull TextView VciUpdate,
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
  public static FragmentVciRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere, so the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVciRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; attaching happens separately below, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vci_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVciRestoreBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls through to the error path with
    // id still holding the failed lookup. For example, a layout that lacks tv_vci_version reports
    // that entry name.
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

      return new FragmentVciRestoreBinding((LinearLayout) rootView, VciUpdate, ivVciStates,
          tvVciVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
