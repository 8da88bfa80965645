/*
 * Binds the dialog_custom_img_tips layout, which has a ConstraintLayout root and one ImageView
 * reached as imageViewTip. inflate builds the layout, adds it to a parent only if asked, and
 * passes the root to bind. bind looks up the image by id and throws a NullPointerException naming
 * that id when it is absent.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class DialogCustomImgTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewTip;

  private DialogCustomImgTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewTip) {
    this.rootView = rootView;
    this.imageViewTip = imageViewTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomImgTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomImgTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false means layout params are taken from parent while the
    // returned view is still the inflated root.
    View root = inflater.inflate(R.layout.dialog_custom_img_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomImgTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.imageViewTip;
      ImageView imageViewTip = rootView.findViewById(id);
      if (imageViewTip == null) {
        break missingId;
      }

      return new DialogCustomImgTipsBinding((ConstraintLayout) rootView, imageViewTip);
    }
    // Reached only when imageViewTip was not found; getResourceName reports that id by its
    // resource name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
