/*
 * Binds R.layout.activity_mobile_feedback's root LinearLayout and eighteen required child views:
 * six EditText fields, eight TextViews, two Buttons, one LinearLayout and one RelativeLayout. The
 * inflate overloads inflate the layout and pass the root to bind, which is the only caller of the
 * private constructor. bind checks each child in a fixed order and throws NullPointerException
 * with the resource name of the first child it cannot find, so every field of a returned binding
 * is non-null. Callers read the public final fields directly and get the root through getRoot.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class ActivityMobileFeedbackBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDeviceSn;

  @NonNull
  public final EditText etEngineType;

  @NonNull
  public final EditText etSoftwareInfo;

  @NonNull
  public final EditText etTestVehicle;

  @NonNull
  public final EditText etVehicleYear;

  @NonNull
  public final EditText etVin;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final RelativeLayout rlProblem;

  @NonNull
  public final TextView tvCause;

  @NonNull
  public final TextView tvCauseSelect;

  /**
   * Typed as Button, so the view with ID R.id.tvConcel in the layout must be a Button or subclass,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Button tvConcel;

  /**
   * Also a Button, even though its tv prefix matches the TextView fields; its lookup in bind has
   * the same type rule.
   */
  @NonNull
  public final Button tvConfirm;

  @NonNull
  public final TextView tvDeviceSn;

  @NonNull
  public final TextView tvEngine;

  @NonNull
  public final TextView tvSoftwareInfo;

  @NonNull
  public final TextView tvTestVehicle;

  @NonNull
  public final TextView tvVehicleYear;

  @NonNull
  public final TextView tvVin;

  /**
   * Many parameters share a type (eight TextViews, six EditTexts), so the argument order in bind
   * must match this list exactly. Swapping two of them would still compile but would bind fields
   * to the wrong views.
   */
  private ActivityMobileFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDeviceSn, @NonNull EditText etEngineType,
      @NonNull EditText etSoftwareInfo, @NonNull EditText etTestVehicle,
      @NonNull EditText etVehicleYear, @NonNull EditText etVin,
      @NonNull LinearLayout llBottomLayout, @NonNull RelativeLayout rlProblem,
      @NonNull TextView tvCause, @NonNull TextView tvCauseSelect, @NonNull Button tvConcel,
      @NonNull Button tvConfirm, @NonNull TextView tvDeviceSn, @NonNull TextView tvEngine,
      @NonNull TextView tvSoftwareInfo, @NonNull TextView tvTestVehicle,
      @NonNull TextView tvVehicleYear, @NonNull TextView tvVin) {
    this.rootView = rootView;
    this.etDeviceSn = etDeviceSn;
    this.etEngineType = etEngineType;
    this.etSoftwareInfo = etSoftwareInfo;
    this.etTestVehicle = etTestVehicle;
    this.etVehicleYear = etVehicleYear;
    this.etVin = etVin;
    this.llBottomLayout = llBottomLayout;
    this.rlProblem = rlProblem;
    this.tvCause = tvCause;
    this.tvCauseSelect = tvCauseSelect;
    this.tvConcel = tvConcel;
    this.tvConfirm = tvConfirm;
    this.tvDeviceSn = tvDeviceSn;
    this.tvEngine = tvEngine;
    this.tvSoftwareInfo = tvSoftwareInfo;
    this.tvTestVehicle = tvTestVehicle;
    this.tvVehicleYear = tvVehicleYear;
    this.tvVin = tvVin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are made for the root, and it is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root; parent, if not null, supplies only layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_mobile_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws while attachToParent is true, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMobileFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the search.
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves id pointing at the view
      // that was not found.
      id = R.id.etDeviceSn;
      // findViewById searches rootView and all its descendants; the returned view is cast to
      // EditText when assigned, so a wrong view class throws ClassCastException rather than
      // breaking out.
      EditText etDeviceSn = rootView.findViewById(id);
      if (etDeviceSn == null) {
        break missingId;
      }

      id = R.id.etEngineType;
      EditText etEngineType = rootView.findViewById(id);
      if (etEngineType == null) {
        break missingId;
      }

      id = R.id.etSoftwareInfo;
      EditText etSoftwareInfo = rootView.findViewById(id);
      if (etSoftwareInfo == null) {
        break missingId;
      }

      id = R.id.etTestVehicle;
      EditText etTestVehicle = rootView.findViewById(id);
      if (etTestVehicle == null) {
        break missingId;
      }

      id = R.id.etVehicleYear;
      EditText etVehicleYear = rootView.findViewById(id);
      if (etVehicleYear == null) {
        break missingId;
      }

      id = R.id.etVin;
      EditText etVin = rootView.findViewById(id);
      if (etVin == null) {
        break missingId;
      }

      // Example: if only llBottomLayout is missing, the six EditText lookups succeed, the block
      // breaks here, and the message names R.id.llBottomLayout's resource.
      id = R.id.llBottomLayout;
      LinearLayout llBottomLayout = rootView.findViewById(id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.rlProblem;
      RelativeLayout rlProblem = rootView.findViewById(id);
      if (rlProblem == null) {
        break missingId;
      }

      id = R.id.tvCause;
      TextView tvCause = rootView.findViewById(id);
      if (tvCause == null) {
        break missingId;
      }

      id = R.id.tvCauseSelect;
      TextView tvCauseSelect = rootView.findViewById(id);
      if (tvCauseSelect == null) {
        break missingId;
      }

      id = R.id.tvConcel;
      Button tvConcel = rootView.findViewById(id);
      if (tvConcel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      Button tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDeviceSn;
      TextView tvDeviceSn = rootView.findViewById(id);
      if (tvDeviceSn == null) {
        break missingId;
      }

      id = R.id.tvEngine;
      TextView tvEngine = rootView.findViewById(id);
      if (tvEngine == null) {
        break missingId;
      }

      id = R.id.tvSoftwareInfo;
      TextView tvSoftwareInfo = rootView.findViewById(id);
      if (tvSoftwareInfo == null) {
        break missingId;
      }

      id = R.id.tvTestVehicle;
      TextView tvTestVehicle = rootView.findViewById(id);
      if (tvTestVehicle == null) {
        break missingId;
      }

      id = R.id.tvVehicleYear;
      TextView tvVehicleYear = rootView.findViewById(id);
      if (tvVehicleYear == null) {
        break missingId;
      }

      // Last check. Only when tvVin is found too does control fall through to building the
      // binding.
      id = R.id.tvVin;
      TextView tvVin = rootView.findViewById(id);
      if (tvVin == null) {
        break missingId;
      }

      // Runs only when all eighteen lookups are non-null; the cast requires the root view to be a
      // LinearLayout.
      return new ActivityMobileFeedbackBinding((LinearLayout) rootView, etDeviceSn, etEngineType,
          etSoftwareInfo, etTestVehicle, etVehicleYear, etVin, llBottomLayout, rlProblem, tvCause,
          tvCauseSelect, tvConcel, tvConfirm, tvDeviceSn, tvEngine, tvSoftwareInfo, tvTestVehicle,
          tvVehicleYear, tvVin);
    }
    // Reached only through a break. getResourceName converts the stored numeric id into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
