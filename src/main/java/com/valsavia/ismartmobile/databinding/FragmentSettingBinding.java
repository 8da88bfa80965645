/*
 * Binds fragment_setting, a LinearLayout root with fifteen required children: six image views,
 * five RelativeLayouts and four text views. inflate builds the tree and passes its root to bind.
 * bind looks up each id in the same order as the constructor parameters. It builds the binding
 * only when every lookup succeeds; otherwise it throws with the resource name of the first id that
 * failed.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Kept private; callers get it through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFirmwareRepair;

  @NonNull
  public final ImageView ivMyVci;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSettingvci;

  @NonNull
  public final ImageView ivUserInfo;

  @NonNull
  public final RelativeLayout settingAboutLayout;

  @NonNull
  public final RelativeLayout settingLanguageLayout;

  @NonNull
  public final RelativeLayout settingUnitLayout;

  @NonNull
  public final RelativeLayout settingUserInfoLayout;

  @NonNull
  public final RelativeLayout settingVcilayout;

  @NonNull
  public final TextView tvOBDPassword;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView vciMenuImg;

  @NonNull
  public final TextView vciMenuNumber;

  /**
   * Private, with sixteen parameters (root first, then the fifteen children) in bind's lookup
   * order. A reordering in one place must be matched in the other.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFirmwareRepair, @NonNull ImageView ivMyVci, @NonNull ImageView ivSetting,
      @NonNull ImageView ivSettingvci, @NonNull ImageView ivUserInfo,
      @NonNull RelativeLayout settingAboutLayout,
      @NonNull RelativeLayout settingLanguageLayout,
      @NonNull RelativeLayout settingUnitLayout,
      @NonNull RelativeLayout settingUserInfoLayout,
      @NonNull RelativeLayout settingVcilayout, @NonNull TextView tvOBDPassword,
      @NonNull TextView tvSn, @NonNull TextView tvUserName, @NonNull ImageView vciMenuImg,
      @NonNull TextView vciMenuNumber) {
    this.rootView = rootView;
    this.ivFirmwareRepair = ivFirmwareRepair;
    this.ivMyVci = ivMyVci;
    this.ivSetting = ivSetting;
    this.ivSettingvci = ivSettingvci;
    this.ivUserInfo = ivUserInfo;
    this.settingAboutLayout = settingAboutLayout;
    this.settingLanguageLayout = settingLanguageLayout;
    this.settingUnitLayout = settingUnitLayout;
    this.settingUserInfoLayout = settingUserInfoLayout;
    this.settingVcilayout = settingVcilayout;
    this.tvOBDPassword = tvOBDPassword;
    this.tvSn = tvSn;
    this.tvUserName = tvUserName;
    this.vciMenuImg = vciMenuImg;
    this.vciMenuNumber = vciMenuNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root carries no container layout params.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root rather than the parent, which
    // bind requires. Attaching is done afterwards by hand.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Any missing view breaks out of this labelled block. id, declared before the block, still
    // holds the failing lookup afterwards.
    missingId: {
      // At most fifteen lookups run. The first missing id stops the sequence, so later ids are not
      // checked or reported.
      id = R.id.ivFirmwareRepair;
      ImageView ivFirmwareRepair = rootView.findViewById(id);
      if (ivFirmwareRepair == null) {
        break missingId;
      }

      id = R.id.ivMyVci;
      ImageView ivMyVci = rootView.findViewById(id);
      if (ivMyVci == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = rootView.findViewById(id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivSettingvci;
      ImageView ivSettingvci = rootView.findViewById(id);
      if (ivSettingvci == null) {
        break missingId;
      }

      id = R.id.ivUserInfo;
      ImageView ivUserInfo = rootView.findViewById(id);
      if (ivUserInfo == null) {
        break missingId;
      }

      id = R.id.settingAboutLayout;
      RelativeLayout settingAboutLayout = rootView.findViewById(id);
      if (settingAboutLayout == null) {
        break missingId;
      }

      id = R.id.settingLanguageLayout;
      RelativeLayout settingLanguageLayout = rootView.findViewById(id);
      if (settingLanguageLayout == null) {
        break missingId;
      }

      id = R.id.settingUnitLayout;
      RelativeLayout settingUnitLayout = rootView.findViewById(id);
      if (settingUnitLayout == null) {
        break missingId;
      }

      id = R.id.settingUserInfoLayout;
      RelativeLayout settingUserInfoLayout = rootView.findViewById(id);
      if (settingUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.settingVcilayout;
      RelativeLayout settingVcilayout = rootView.findViewById(id);
      if (settingVcilayout == null) {
        break missingId;
      }

      // Worked case: if tvOBDPassword is absent, the ten views before it have already been found
      // and are discarded, and id holds R.id.tvOBDPassword.
      id = R.id.tvOBDPassword;
      TextView tvOBDPassword = rootView.findViewById(id);
      if (tvOBDPassword == null) {
        break missingId;
      }

      id = R.id.tvSn;
      TextView tvSn = rootView.findViewById(id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.vciMenuImg;
      ImageView vciMenuImg = rootView.findViewById(id);
      if (vciMenuImg == null) {
        break missingId;
      }

      id = R.id.vciMenuNumber;
      TextView vciMenuNumber = rootView.findViewById(id);
      if (vciMenuNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the fragment_setting root is not a LinearLayout.
      return new FragmentSettingBinding((LinearLayout) rootView, ivFirmwareRepair, ivMyVci,
          ivSetting, ivSettingvci, ivUserInfo, settingAboutLayout, settingLanguageLayout,
          settingUnitLayout, settingUserInfoLayout, settingVcilayout, tvOBDPassword, tvSn, tvUserName,
          vciMenuImg, vciMenuNumber);
    }
    // The package-qualified resource name makes the message identify the view by name, not by its
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
