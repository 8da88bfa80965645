/*
 * Binds the fragment_diag_troublecode_ctrl layout, a LinearLayout root with one RecyclerView.
 * inflate creates the tree, optionally attaches it, and passes it to bind, which finds the
 * RecyclerView by ID and returns a holder keeping it with the root.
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

public final class FragmentDiagTroublecodeCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcTroublecodes;

  private FragmentDiagTroublecodeCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcTroublecodes) {
    this.rootView = rootView;
    this.rcTroublecodes = rcTroublecodes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagTroublecodeCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagTroublecodeCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater: the parent only supplies layout
    // parameters, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_diag_troublecode_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagTroublecodeCtrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If rcTroublecodes is absent, the break skips the return and the exception names
      // R.id.rcTroublecodes.
      id = R.id.rcTroublecodes;
      RecyclerView rcTroublecodes = rootView.findViewById(id);
      if (rcTroublecodes == null) {
        break missingId;
      }

      // Each call returns a new holder, so binding the same root twice yields two holders
      // referring to the same views.
      return new FragmentDiagTroublecodeCtrlBinding((LinearLayout) rootView, rcTroublecodes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
