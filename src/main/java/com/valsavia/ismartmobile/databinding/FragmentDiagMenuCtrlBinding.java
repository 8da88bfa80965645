/*
 * Binds the fragment_diag_menu_ctrl layout, a LinearLayout root with one RecyclerView. Both
 * inflate methods inflate the layout and pass it to bind, which finds the RecyclerView and wraps
 * it with the root in a holder. bind can also be called on a view inflated elsewhere.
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

public final class FragmentDiagMenuCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcCtrlMenu;

  private FragmentDiagMenuCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcCtrlMenu) {
    this.rootView = rootView;
    this.rcCtrlMenu = rcCtrlMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagMenuCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagMenuCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attaching happens below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_diag_menu_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagMenuCtrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that, after the break, it names the view that was not
      // found.
      id = R.id.rcCtrlMenu;
      RecyclerView rcCtrlMenu = rootView.findViewById(id);
      if (rcCtrlMenu == null) {
        break missingId;
      }

      return new FragmentDiagMenuCtrlBinding((LinearLayout) rootView, rcCtrlMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
