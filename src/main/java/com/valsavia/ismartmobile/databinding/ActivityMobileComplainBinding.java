/*
 * Gives typed access to the views of R.layout.activity_mobile_complain: the root LinearLayout plus
 * eleven required children (two buttons, seven text fields, a Guideline and a TextView), each held
 * in a final field. Both inflate overloads build the view tree and pass it to bind. bind is the
 * only caller of the private constructor and runs it only after every lookup has found its view.
 * If a lookup fails, bind throws NullPointerException naming the first missing ID, so a binding
 * that exists never has a null field.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class ActivityMobileComplainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btReset;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etEngineType;

  @NonNull
  public final EditText etTheme;

  @NonNull
  public final EditText etVechicleYear;

  @NonNull
  public final EditText etVersion;

  @NonNull
  public final EditText etVin;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final EditText tvVehicleModel;

  /**
   * Private, so every instance comes through bind, which passes each view only after checking that
   * it is not null.
   */
  private ActivityMobileComplainBinding(@NonNull LinearLayout rootView, @NonNull Button btReset,
      @NonNull Button btSubmit, @NonNull EditText etDesc, @NonNull EditText etEngineType,
      @NonNull EditText etTheme, @NonNull EditText etVechicleYear, @NonNull EditText etVersion,
      @NonNull EditText etVin, @NonNull Guideline guideline, @NonNull TextView tvProduct,
      @NonNull EditText tvVehicleModel) {
    this.rootView = rootView;
    this.btReset = btReset;
    this.btSubmit = btSubmit;
    this.etDesc = etDesc;
    this.etEngineType = etEngineType;
    this.etTheme = etTheme;
    this.etVechicleYear = etVechicleYear;
    this.etVersion = etVersion;
    this.etVin = etVin;
    this.guideline = guideline;
    this.tvProduct = tvProduct;
    this.tvVehicleModel = tvVehicleModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileComplainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; parent, when given, is used only
    // to build the root's layout params, and attaching is done on the next step with addView.
    View root = inflater.inflate(R.layout.activity_mobile_complain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already in parent before bind runs, so a missing
    // view throws after the tree has been attached.
    return bind(root);
  }

  @NonNull
  public static ActivityMobileComplainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the search.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID of the view
      // that was not found.
      id = R.id.btReset;
      // findViewById searches rootView and its descendants, and the result is cast to the local's
      // type. A view with this ID but of another class fails with ClassCastException instead of
      // reaching the break.
      Button btReset = rootView.findViewById(id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.btSubmit;
      Button btSubmit = rootView.findViewById(id);
      if (btSubmit == null) {
        break missingId;
      }

      // Example: if etDesc is absent, the block breaks here with id equal to R.id.etDesc. The
      // btReset and btSubmit already found are dropped, and the message names etDesc's resource.
      id = R.id.etDesc;
      EditText etDesc = rootView.findViewById(id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.etEngineType;
      EditText etEngineType = rootView.findViewById(id);
      if (etEngineType == null) {
        break missingId;
      }

      id = R.id.etTheme;
      EditText etTheme = rootView.findViewById(id);
      if (etTheme == null) {
        break missingId;
      }

      id = R.id.etVechicleYear;
      EditText etVechicleYear = rootView.findViewById(id);
      if (etVechicleYear == null) {
        break missingId;
      }

      id = R.id.etVersion;
      EditText etVersion = rootView.findViewById(id);
      if (etVersion == null) {
        break missingId;
      }

      id = R.id.etVin;
      EditText etVin = rootView.findViewById(id);
      if (etVin == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tvProduct;
      TextView tvProduct = rootView.findViewById(id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tvVehicleModel;
      EditText tvVehicleModel = rootView.findViewById(id);
      if (tvVehicleModel == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast requires the root view
      // itself to be a LinearLayout.
      return new ActivityMobileComplainBinding((LinearLayout) rootView, btReset, btSubmit, etDesc,
          etEngineType, etTheme, etVechicleYear, etVersion, etVin, guideline, tvProduct,
          tvVehicleModel);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
