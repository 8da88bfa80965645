/*
 * Exposes the views of the activity_main layout: a ConstraintLayout root containing a FrameLayout,
 * a LinearLayout and five TextViews. inflate() turns the layout into a view tree and passes its
 * root to bind(). bind() finds the seven children by ID in declaration order and builds the
 * binding only when all are present. The fields are final, so one instance stays tied to the tree
 * it was bound from.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * 主界面
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names match the layout IDs one to one in this layout; for example, vciNumber comes from
   * R.id.vciNumber.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvApplication;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMenuNumber;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView vciNumber;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout linearLayout,
      @NonNull TextView tvApplication, @NonNull TextView tvHome, @NonNull TextView tvMenuNumber,
      @NonNull TextView tvSetting, @NonNull TextView vciNumber) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.linearLayout = linearLayout;
    this.tvApplication = tvApplication;
    this.tvHome = tvHome;
    this.tvMenuNumber = tvMenuNumber;
    this.tvSetting = tvSetting;
    this.vciNumber = vciNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. When attachment is requested, it happens through
    // addView, after which bind() still runs on the same root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches rootView and its descendants, so nesting depth in the layout does
      // not matter. Each ID only has to be present somewhere under the root.
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvApplication;
      TextView tvApplication = rootView.findViewById(id);
      if (tvApplication == null) {
        break missingId;
      }

      id = R.id.tvHome;
      TextView tvHome = rootView.findViewById(id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tvMenuNumber;
      TextView tvMenuNumber = rootView.findViewById(id);
      if (tvMenuNumber == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.vciNumber;
      TextView vciNumber = rootView.findViewById(id);
      if (vciNumber == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContainer, linearLayout,
          tvApplication, tvHome, tvMenuNumber, tvSetting, vciNumber);
    }
    // Reached only through a break; the successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
