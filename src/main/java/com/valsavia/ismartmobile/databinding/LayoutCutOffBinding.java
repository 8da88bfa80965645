/*
 * Wraps the layout_cut_off layout, which exposes only its root view and has no child fields to
 * resolve. Inflate optionally attaches the root to a parent, then bind wraps it after a null
 * check.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class LayoutCutOffBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutCutOffBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCutOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCutOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_cut_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCutOffBinding bind(@NonNull View rootView) {
    // This layout has no ids to look up, so the explicit null check is the only validation bind
    // performs; it throws a NullPointerException whose message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutCutOffBinding(rootView);
  }
}
