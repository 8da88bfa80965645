/*
 * Gives typed, non-null access to the views of the dialog_mobile_input layout: a LinearLayout root
 * holding a TextView, two Buttons, an EditText and an ImageView. Either inflate overload builds
 * the tree and passes it to bind, and bind can also be called on a tree inflated elsewhere. An
 * instance exists only once every child has been found, and its final fields keep pointing at that
 * one tree.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class DialogMobileInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView autovinProgressDialogTitle;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSure;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView icTips;

  private DialogMobileInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView autovinProgressDialogTitle, @NonNull Button btCancel, @NonNull Button btSure,
      @NonNull EditText etContent, @NonNull ImageView icTips) {
    this.rootView = rootView;
    this.autovinProgressDialogTitle = autovinProgressDialogTitle;
    this.btCancel = btCancel;
    this.btSure = btSure;
    this.etContent = etContent;
    this.icTips = icTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMobileInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMobileInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached: parent only supplies matching layout parameters, and the addView
    // below does the attaching. That call throws NullPointerException if attachToParent is true
    // but parent is null.
    View root = inflater.inflate(R.layout.dialog_mobile_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMobileInputBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is named.
      id = R.id.autovinProgressDialogTitle;
      TextView autovinProgressDialogTitle = rootView.findViewById(id);
      if (autovinProgressDialogTitle == null) {
        break missingId;
      }

      id = R.id.btCancel;
      Button btCancel = rootView.findViewById(id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.btSure;
      Button btSure = rootView.findViewById(id);
      if (btSure == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.icTips;
      ImageView icTips = rootView.findViewById(id);
      if (icTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogMobileInputBinding((LinearLayout) rootView, autovinProgressDialogTitle,
          btCancel, btSure, etContent, icTips);
    }
    // Converts the ID of the first missing view into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
