/*
 * Binds the activity_userinfo_setting layout under a ConstraintLayout root. It holds two Buttons,
 * four EditTexts for the repair shop name, email, fax and telephone with a label TextView for
 * each, a TextView edit_repair_sn with its label, and five plain View lines. inflate builds the
 * tree from the layout resource and passes the root to bind; callers may also pass an existing
 * root to bind. bind checks all seventeen ids in a fixed order, so the first gap decides which id
 * the NullPointerException reports, and only a complete set reaches the constructor.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class ActivityUserinfoSettingBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns it without a cast, and bind requires the root
   * view to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCloseAccount;

  @NonNull
  public final Button btSignOut;

  @NonNull
  public final EditText editRepairShop;

  @NonNull
  public final EditText editRepairShopEmail;

  @NonNull
  public final TextView editRepairShopEmaillabel;

  @NonNull
  public final EditText editRepairShopFax;

  @NonNull
  public final TextView editRepairShopFaxlabel;

  @NonNull
  public final TextView editRepairShopLabel;

  @NonNull
  public final EditText editRepairShopTelephone;

  @NonNull
  public final TextView editRepairShopTelephonelabel;

  /**
   * editRepairSn is a TextView, not an EditText like the four shop fields, so only TextView's
   * interface is exposed for it.
   */
  @NonNull
  public final TextView editRepairSn;

  @NonNull
  public final TextView editRepairSnLabel;

  /**
   * The line fields are plain Views: bind assigns findViewById's result without a cast, so a view
   * of any type with these ids passes.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityUserinfoSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCloseAccount, @NonNull Button btSignOut,
      @NonNull EditText editRepairShop, @NonNull EditText editRepairShopEmail,
      @NonNull TextView editRepairShopEmaillabel, @NonNull EditText editRepairShopFax,
      @NonNull TextView editRepairShopFaxlabel, @NonNull TextView editRepairShopLabel,
      @NonNull EditText editRepairShopTelephone, @NonNull TextView editRepairShopTelephonelabel,
      @NonNull TextView editRepairSn, @NonNull TextView editRepairSnLabel, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5) {
    this.rootView = rootView;
    this.btCloseAccount = btCloseAccount;
    this.btSignOut = btSignOut;
    this.editRepairShop = editRepairShop;
    this.editRepairShopEmail = editRepairShopEmail;
    this.editRepairShopEmaillabel = editRepairShopEmaillabel;
    this.editRepairShopFax = editRepairShopFax;
    this.editRepairShopFaxlabel = editRepairShopFaxlabel;
    this.editRepairShopLabel = editRepairShopLabel;
    this.editRepairShopTelephone = editRepairShopTelephone;
    this.editRepairShopTelephonelabel = editRepairShopTelephonelabel;
    this.editRepairSn = editRepairSn;
    this.editRepairSnLabel = editRepairSnLabel;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserinfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserinfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching through inflate itself would make it
    // return parent instead of the new root.
    View root = inflater.inflate(R.layout.activity_userinfo_setting, parent, false);
    // attachToParent true with a null parent throws on addView, so callers that attach must supply
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserinfoSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btCloseAccount;
      // Each cast checks the found view's type; a view with this id that is not a Button throws
      // ClassCastException rather than being reported missing.
      Button btCloseAccount = (Button) rootView.findViewById(id);
      if (btCloseAccount == null) {
        break missingId;
      }

      id = R.id.btSignOut;
      Button btSignOut = (Button) rootView.findViewById(id);
      if (btSignOut == null) {
        break missingId;
      }

      id = R.id.edit_repair_shop;
      EditText editRepairShop = (EditText) rootView.findViewById(id);
      if (editRepairShop == null) {
        break missingId;
      }

      id = R.id.edit_repair_shop_email;
      EditText editRepairShopEmail = (EditText) rootView.findViewById(id);
      if (editRepairShopEmail == null) {
        break missingId;
      }

      id = R.id.edit_repair_shop_emaillabel;
      TextView editRepairShopEmaillabel = (TextView) rootView.findViewById(id);
      if (editRepairShopEmaillabel == null) {
        break missingId;
      }

      id = R.id.edit_repair_shop_fax;
      EditText editRepairShopFax = (EditText) rootView.findViewById(id);
      if (editRepairShopFax == null) {
        break missingId;
      }

      id = R.id.edit_repair_shop_faxlabel;
      TextView editRepairShopFaxlabel = (TextView) rootView.findViewById(id);
      if (editRepairShopFaxlabel == null) {
        break missingId;
      }

      id = R.id.edit_repair_shop_label;
      TextView editRepairShopLabel = (TextView) rootView.findViewById(id);
      if (editRepairShopLabel == null) {
        break missingId;
      }

      id = R.id.edit_repair_shop_telephone;
      EditText editRepairShopTelephone = (EditText) rootView.findViewById(id);
      if (editRepairShopTelephone == null) {
        break missingId;
      }

      id = R.id.edit_repair_shop_telephonelabel;
      TextView editRepairShopTelephonelabel = (TextView) rootView.findViewById(id);
      if (editRepairShopTelephonelabel == null) {
        break missingId;
      }

      id = R.id.edit_repair_sn;
      TextView editRepairSn = (TextView) rootView.findViewById(id);
      if (editRepairSn == null) {
        break missingId;
      }

      id = R.id.edit_repair_sn_label;
      TextView editRepairSnLabel = (TextView) rootView.findViewById(id);
      if (editRepairSnLabel == null) {
        break missingId;
      }

      id = R.id.line1;
      // No cast for the line views, so only absence can fail these lookups.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root cast to ConstraintLayout is
      // the last check.
      return new ActivityUserinfoSettingBinding((ConstraintLayout) rootView, btCloseAccount,
          btSignOut, editRepairShop, editRepairShopEmail, editRepairShopEmaillabel,
          editRepairShopFax, editRepairShopFaxlabel, editRepairShopLabel, editRepairShopTelephone,
          editRepairShopTelephonelabel, editRepairSn, editRepairSnLabel, line1, line2, line3, line4,
          line5);
    }
    // Example: if everything up to edit_repair_sn_label is found but line1 is not, id is
    // R.id.line1, and line2 to line5 are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
