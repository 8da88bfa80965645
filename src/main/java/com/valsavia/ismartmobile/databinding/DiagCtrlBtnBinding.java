/*
 * Wraps the diag_ctrl_btn layout, whose root view is itself an AlwaysMarqueeAppCompatButton, so
 * bind does no child lookups. It casts the given view and stores it both as the root and as
 * ctsFragmentBtn33. inflate creates the layout, adds it to a parent only when asked, and then
 * calls bind.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.widgets.AlwaysMarqueeAppCompatButton;

public final class DiagCtrlBtnBinding implements ViewBinding {
  @NonNull
  private final AlwaysMarqueeAppCompatButton rootView;

  /**
   * The same object as rootView, because the layout's only bound view is its root.
   */
  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn33;

  private DiagCtrlBtnBinding(@NonNull AlwaysMarqueeAppCompatButton rootView,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn33) {
    this.rootView = rootView;
    this.ctsFragmentBtn33 = ctsFragmentBtn33;
  }

  @Override
  @NonNull
  public AlwaysMarqueeAppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagCtrlBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagCtrlBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diag_ctrl_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagCtrlBtnBinding bind(@NonNull View rootView) {
    // A null view would not fail the casts below, so without this check bind would build a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    AlwaysMarqueeAppCompatButton ctsFragmentBtn33 = (AlwaysMarqueeAppCompatButton) rootView;

    return new DiagCtrlBtnBinding((AlwaysMarqueeAppCompatButton) rootView, ctsFragmentBtn33);
  }
}
