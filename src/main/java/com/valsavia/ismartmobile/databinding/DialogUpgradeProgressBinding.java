/*
 * Wraps the dialog_upgrade_progress layout, rooted in a ConstraintLayout, and exposes its
 * ImageView, ProgressBar, two TextViews and a nested LinearLayout as final fields. The inflate
 * overloads create the view tree and hand it to bind. bind finds each child by ID in a fixed order
 * and constructs the object only when all five lookups succeed; otherwise it throws with the
 * missing view's name.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class DialogUpgradeProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvComfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final LinearLayout upGradeTitle;

  private DialogUpgradeProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBar, @NonNull TextView tvComfirm,
      @NonNull TextView tvContent, @NonNull LinearLayout upGradeTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.tvComfirm = tvComfirm;
    this.tvContent = tvContent;
    this.upGradeTitle = upGradeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the root is added exactly once,
    // by the addView call below. A null parent with attachToParent true fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_upgrade_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeProgressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvComfirm;
      TextView tvComfirm = rootView.findViewById(id);
      if (tvComfirm == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.upGradeTitle;
      LinearLayout upGradeTitle = rootView.findViewById(id);
      if (upGradeTitle == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw ClassCastException.
      return new DialogUpgradeProgressBinding((ConstraintLayout) rootView, imageView, progressBar,
          tvComfirm, tvContent, upGradeTitle);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
