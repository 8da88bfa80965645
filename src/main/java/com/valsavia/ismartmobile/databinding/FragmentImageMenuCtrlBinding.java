/*
 * Binds fragment_image_menu_ctrl, a LinearLayout root whose only required child is the
 * recycler_menu_view RecyclerView. inflate creates the tree and passes its root to bind. bind
 * either wraps the two views or throws with the missing id's resource name.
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

public final class FragmentImageMenuCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child looked up. No adapter or layout manager is set on it in this class.
   */
  @NonNull
  public final RecyclerView recyclerMenuView;

  private FragmentImageMenuCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerMenuView) {
    this.rootView = rootView;
    this.recyclerMenuView = recyclerMenuView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageMenuCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageMenuCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root rather than the parent.
    // Attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_menu_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageMenuCtrlBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // With a single lookup, any failure here always reports recycler_menu_view.
    missingId: {
      id = R.id.recycler_menu_view;
      RecyclerView recyclerMenuView = rootView.findViewById(id);
      if (recyclerMenuView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentImageMenuCtrlBinding((LinearLayout) rootView, recyclerMenuView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
