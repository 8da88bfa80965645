/*
 * Binds the dialog_product_select layout, whose LinearLayout root contains three TextViews, a
 * RecyclerView and a Button, to one object with a final field per view. inflate builds the tree
 * from the layout resource and delegates to bind. bind resolves each child by ID and either
 * returns a complete binding or throws naming the view it could not find, so no partially filled
 * instance is ever created.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class DialogProductSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView hasExpired;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final Button sureBtn;

  private DialogProductSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTitle, @NonNull TextView hasExpired,
      @NonNull RecyclerView productList, @NonNull TextView serialNumber,
      @NonNull Button sureBtn) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.hasExpired = hasExpired;
    this.productList = productList;
    this.serialNumber = serialNumber;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's own layout attributes produce no layout
    // parameters until it is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_product_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductSelectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.dialog_title;
      // findViewById is generic, so a view with this ID but of the wrong type throws
      // ClassCastException at the assignment instead of breaking out.
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.has_expired;
      TextView hasExpired = rootView.findViewById(id);
      if (hasExpired == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = rootView.findViewById(id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.serial_number;
      TextView serialNumber = rootView.findViewById(id);
      if (serialNumber == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      Button sureBtn = rootView.findViewById(id);
      if (sureBtn == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new DialogProductSelectBinding((LinearLayout) rootView, dialogTitle, hasExpired,
          productList, serialNumber, sureBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The first missing view ends binding, and the NullPointerException carries its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
