/*
 * Holds references to three TextViews inside the activity_meteriadata layout, whose root is a
 * LinearLayout. inflate() builds the tree and hands the root to bind(). bind() looks up tvTecAll,
 * tvTecAuto and tvTecValsavia in that order and creates the binding only when all three exist.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class ActivityMeteriadataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTecAll;

  @NonNull
  public final TextView tvTecAuto;

  @NonNull
  public final TextView tvTecValsavia;

  private ActivityMeteriadataBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTecAll,
      @NonNull TextView tvTecAuto, @NonNull TextView tvTecValsavia) {
    this.rootView = rootView;
    this.tvTecAll = tvTecAll;
    this.tvTecAuto = tvTecAuto;
    this.tvTecValsavia = tvTecValsavia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeteriadataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeteriadataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_meteriadata, parent, false);
    // When attachToParent is true, the parent argument must not be null, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeteriadataBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it still names the first absent view. For
    // example, it is R.id.tvTecAuto if only tvTecAll was found.
    int id;
    missingId: {
      id = R.id.tvTecAll;
      TextView tvTecAll = rootView.findViewById(id);
      if (tvTecAll == null) {
        break missingId;
      }

      id = R.id.tvTecAuto;
      TextView tvTecAuto = rootView.findViewById(id);
      if (tvTecAuto == null) {
        break missingId;
      }

      id = R.id.tvTecValsavia;
      TextView tvTecValsavia = rootView.findViewById(id);
      if (tvTecValsavia == null) {
        break missingId;
      }

      return new ActivityMeteriadataBinding((LinearLayout) rootView, tvTecAll, tvTecAuto,
          tvTecValsavia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
