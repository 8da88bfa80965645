/*
 * Binds the activity_uninstall layout: a TextView unins_none and a RecyclerView uninstall_recycle
 * under a LinearLayout root. inflate creates the view tree and passes its root to bind. bind
 * fetches both children, throws a NullPointerException for the first missing id, and otherwise
 * wraps them with the root in a new holder.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class ActivityUninstallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView uninsNone;

  @NonNull
  public final RecyclerView uninstallRecycle;

  private ActivityUninstallBinding(@NonNull LinearLayout rootView, @NonNull TextView uninsNone,
      @NonNull RecyclerView uninstallRecycle) {
    this.rootView = rootView;
    this.uninsNone = uninsNone;
    this.uninstallRecycle = uninstallRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's own root, which bind
    // expects; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.activity_uninstall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUninstallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.unins_none;
      TextView uninsNone = (TextView) rootView.findViewById(id);
      if (uninsNone == null) {
        break missingId;
      }

      id = R.id.uninstall_recycle;
      RecyclerView uninstallRecycle = (RecyclerView) rootView.findViewById(id);
      if (uninstallRecycle == null) {
        break missingId;
      }

      return new ActivityUninstallBinding((LinearLayout) rootView, uninsNone, uninstallRecycle);
    }
    // If unins_none is present but uninstall_recycle is absent, id ends as R.id.uninstall_recycle,
    // and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
