/*
 * Binds fragment_mult_select_item, a RelativeLayout root with three required text views. Callers
 * either create it with inflate or wrap an already-inflated view with bind. Both paths end in
 * bind's ordered lookups, giving a binding whose fields are all non-null or an exception naming
 * the first missing id.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragmentMultSelectItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView, so through this field only TextView API is available.
   */
  @NonNull
  public final TextView ctsMultSelectCheckbox;

  @NonNull
  public final TextView ctsMultSelectName1;

  @NonNull
  public final TextView ctsMultSelectName2;

  private FragmentMultSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ctsMultSelectCheckbox, @NonNull TextView ctsMultSelectName1,
      @NonNull TextView ctsMultSelectName2) {
    this.rootView = rootView;
    this.ctsMultSelectCheckbox = ctsMultSelectCheckbox;
    this.ctsMultSelectName1 = ctsMultSelectName1;
    this.ctsMultSelectName2 = ctsMultSelectName2;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, matching the cast
   * done in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is returned because attachToRoot is false. The parent only
    // supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mult_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultSelectItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Worked case: if only cts_mult_select_name2 is missing, the first two lookups succeed and the
    // third breaks with id set to R.id.cts_mult_select_name2.
    missingId: {
      id = R.id.cts_mult_select_checkbox;
      TextView ctsMultSelectCheckbox = rootView.findViewById(id);
      if (ctsMultSelectCheckbox == null) {
        break missingId;
      }

      id = R.id.cts_mult_select_name1;
      TextView ctsMultSelectName1 = rootView.findViewById(id);
      if (ctsMultSelectName1 == null) {
        break missingId;
      }

      id = R.id.cts_mult_select_name2;
      TextView ctsMultSelectName2 = rootView.findViewById(id);
      if (ctsMultSelectName2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentMultSelectItemBinding((RelativeLayout) rootView, ctsMultSelectCheckbox,
          ctsMultSelectName1, ctsMultSelectName2);
    }
    // Resolves the integer id to its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
