/*
 * Binds the fragment_diag_picture_ctrl layout, a LinearLayout root holding an ImageView and a
 * nested LinearLayout. inflate passes the new tree to bind, which resolves the two children by ID
 * and fills the holder. The mCtsContent field is not looked up; it is the root itself.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragmentDiagPictureCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final LinearLayout mCtsContent;

  @NonNull
  public final LinearLayout tvHint;

  private FragmentDiagPictureCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPicture, @NonNull LinearLayout mCtsContent,
      @NonNull LinearLayout tvHint) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.mCtsContent = mCtsContent;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagPictureCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagPictureCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diag_picture_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagPictureCtrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPicture;
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      // No lookup is needed here: mCtsContent is the same object getRoot returns, so changes
      // through either reference affect one view.
      LinearLayout mCtsContent = (LinearLayout) rootView;

      id = R.id.tvHint;
      // tvHint is fetched as a LinearLayout, so a view with this ID but another class fails with
      // ClassCastException at this assignment rather than returning null.
      LinearLayout tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      return new FragmentDiagPictureCtrlBinding((LinearLayout) rootView, ivPicture, mCtsContent,
          tvHint);
    }
    // Reached only after a break, when id holds ivPicture or tvHint, whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
