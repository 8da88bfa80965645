/*
 * Binds the frag_image_menu_item layout, a LinearLayout root with a Button, an ImageView and two
 * TextViews, so callers reach each child through a final field instead of repeated lookups.
 * inflate inflates the resource and calls bind. bind checks the four children by ID in order and
 * constructs the binding only when every one is found; otherwise it throws naming the first
 * missing ID.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragImageMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button menuFragmentBtn;

  @NonNull
  public final ImageView namePath;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView nameTitle;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private FragImageMenuItemBinding(@NonNull LinearLayout rootView, @NonNull Button menuFragmentBtn,
      @NonNull ImageView namePath, @NonNull TextView nameText, @NonNull TextView nameTitle) {
    this.rootView = rootView;
    this.menuFragmentBtn = menuFragmentBtn;
    this.namePath = namePath;
    this.nameText = nameText;
    this.nameTitle = nameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragImageMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragImageMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the root cannot be added twice. When attachToParent is true
    // the addView below adds it, and that call fails on a null parent.
    View root = inflater.inflate(R.layout.frag_image_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragImageMenuItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.menu_fragment_btn;
      Button menuFragmentBtn = rootView.findViewById(id);
      if (menuFragmentBtn == null) {
        break missingId;
      }

      id = R.id.namePath;
      ImageView namePath = rootView.findViewById(id);
      if (namePath == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = rootView.findViewById(id);
      if (nameTitle == null) {
        break missingId;
      }

      // ClassCastException results if the layout's root is not a LinearLayout.
      return new FragImageMenuItemBinding((LinearLayout) rootView, menuFragmentBtn, namePath,
          nameText, nameTitle);
    }
    // getResourceName turns the failing ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
