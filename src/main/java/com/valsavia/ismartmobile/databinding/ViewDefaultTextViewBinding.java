/*
 * Binds the view_default_text_view layout, whose root is itself a TextView and has no children.
 * bind checks the view is not null and then uses that same view both as the root and as tvName.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class ViewDefaultTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final TextView tvName;

  private ViewDefaultTextViewBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDefaultTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDefaultTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_default_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDefaultTextViewBinding bind(@NonNull View rootView) {
    // There is no ID lookup to fail, so bind only checks that the view itself is not null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById here; the cast throws ClassCastException if the layout root is not a
    // TextView.
    TextView tvName = (TextView) rootView;

    return new ViewDefaultTextViewBinding((TextView) rootView, tvName);
  }
}
