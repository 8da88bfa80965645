/*
 * Binds R.layout.activity_registor's root LinearLayout and twenty required child views: nine
 * LinearLayouts, five EditTexts, two ImageViews, two TextViews, one CheckBox and one Button, each
 * in a public final field. The inflate overloads inflate the layout and pass the root to bind.
 * bind alone calls the private constructor, after looking up every child in a fixed order. The
 * first child not found stops bind with a NullPointerException naming its resource ID, so a
 * returned binding has no null field.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class ActivityRegistorBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView ivWarm;

  @NonNull
  public final ImageView ivWarm2;

  /**
   * The ll1 to ll7 fields are plain LinearLayouts, each looked up by an ID of the same name. Only
   * the IDs listed in bind are required, so a layout change that drops one of them makes bind
   * throw.
   */
  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout ll4;

  @NonNull
  public final LinearLayout ll6;

  @NonNull
  public final LinearLayout ll7;

  @NonNull
  public final LinearLayout regisLayout;

  @NonNull
  public final LinearLayout regisLayout2;

  /**
   * This field and the other register_user views come from snake_case resource IDs (for example
   * R.id.register_user_activation_edit), while the field names are camelCase.
   */
  @NonNull
  public final EditText registerUserActivationEdit;

  @NonNull
  public final Button registerUserBtnCommit;

  @NonNull
  public final EditText registerUserConfirmEdit;

  @NonNull
  public final EditText registerUserEmailEdit;

  @NonNull
  public final EditText registerUserIdEdit;

  @NonNull
  public final EditText registerUserPasswordEdit;

  @NonNull
  public final TextView secLanguage;

  @NonNull
  public final LinearLayout secLanguagebg;

  @NonNull
  public final TextView tvPolicy;

  /**
   * Nine parameters are LinearLayouts and five are EditTexts, so the argument order in bind must
   * follow this list exactly. A swap between same-typed arguments compiles but binds fields to the
   * wrong views.
   */
  private ActivityRegistorBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAgree,
      @NonNull ImageView ivWarm, @NonNull ImageView ivWarm2, @NonNull LinearLayout ll1,
      @NonNull LinearLayout ll2, @NonNull LinearLayout ll3, @NonNull LinearLayout ll4,
      @NonNull LinearLayout ll6, @NonNull LinearLayout ll7, @NonNull LinearLayout regisLayout,
      @NonNull LinearLayout regisLayout2, @NonNull EditText registerUserActivationEdit,
      @NonNull Button registerUserBtnCommit, @NonNull EditText registerUserConfirmEdit,
      @NonNull EditText registerUserEmailEdit, @NonNull EditText registerUserIdEdit,
      @NonNull EditText registerUserPasswordEdit, @NonNull TextView secLanguage,
      @NonNull LinearLayout secLanguagebg, @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.ivWarm = ivWarm;
    this.ivWarm2 = ivWarm2;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll6 = ll6;
    this.ll7 = ll7;
    this.regisLayout = regisLayout;
    this.regisLayout2 = regisLayout2;
    this.registerUserActivationEdit = registerUserActivationEdit;
    this.registerUserBtnCommit = registerUserBtnCommit;
    this.registerUserConfirmEdit = registerUserConfirmEdit;
    this.registerUserEmailEdit = registerUserEmailEdit;
    this.registerUserIdEdit = registerUserIdEdit;
    this.registerUserPasswordEdit = registerUserPasswordEdit;
    this.secLanguage = secLanguage;
    this.secLanguagebg = secLanguagebg;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegistorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built for the root, and it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent, if present, only supplies layout params,
    // and attaching happens through addView below.
    View root = inflater.inflate(R.layout.activity_registor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already in parent before bind runs, so a missing
    // view throws after attachment.
    return bind(root);
  }

  @NonNull
  public static ActivityRegistorBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the search.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the ID of the view that was not
      // found.
      id = R.id.cbAgree;
      // The result of findViewById is cast to CheckBox on assignment; a view with this ID of
      // another class throws ClassCastException instead of breaking out.
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.ivWarm;
      ImageView ivWarm = rootView.findViewById(id);
      if (ivWarm == null) {
        break missingId;
      }

      // ivWarm2 has its own resource ID, separate from ivWarm, and both are required.
      id = R.id.ivWarm2;
      ImageView ivWarm2 = rootView.findViewById(id);
      if (ivWarm2 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = rootView.findViewById(id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll4;
      LinearLayout ll4 = rootView.findViewById(id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll6;
      LinearLayout ll6 = rootView.findViewById(id);
      if (ll6 == null) {
        break missingId;
      }

      id = R.id.ll7;
      LinearLayout ll7 = rootView.findViewById(id);
      if (ll7 == null) {
        break missingId;
      }

      id = R.id.regisLayout;
      LinearLayout regisLayout = rootView.findViewById(id);
      if (regisLayout == null) {
        break missingId;
      }

      id = R.id.regisLayout2;
      LinearLayout regisLayout2 = rootView.findViewById(id);
      if (regisLayout2 == null) {
        break missingId;
      }

      // Example: if this view is missing, the eleven views found before it are discarded, id
      // equals R.id.register_user_activation_edit, and the message names that resource.
      id = R.id.register_user_activation_edit;
      EditText registerUserActivationEdit = rootView.findViewById(id);
      if (registerUserActivationEdit == null) {
        break missingId;
      }

      id = R.id.register_user_btn_commit;
      Button registerUserBtnCommit = rootView.findViewById(id);
      if (registerUserBtnCommit == null) {
        break missingId;
      }

      id = R.id.register_user_confirm_edit;
      EditText registerUserConfirmEdit = rootView.findViewById(id);
      if (registerUserConfirmEdit == null) {
        break missingId;
      }

      id = R.id.register_user_email_edit;
      EditText registerUserEmailEdit = rootView.findViewById(id);
      if (registerUserEmailEdit == null) {
        break missingId;
      }

      id = R.id.register_user_id_edit;
      EditText registerUserIdEdit = rootView.findViewById(id);
      if (registerUserIdEdit == null) {
        break missingId;
      }

      id = R.id.register_user_password_edit;
      EditText registerUserPasswordEdit = rootView.findViewById(id);
      if (registerUserPasswordEdit == null) {
        break missingId;
      }

      id = R.id.secLanguage;
      TextView secLanguage = rootView.findViewById(id);
      if (secLanguage == null) {
        break missingId;
      }

      // Typed as a LinearLayout, unlike secLanguage above, which is a TextView; each type is
      // checked by the cast on assignment.
      id = R.id.secLanguagebg;
      LinearLayout secLanguagebg = rootView.findViewById(id);
      if (secLanguagebg == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      // Reached only when all twenty lookups were non-null; the cast fails if the root view is not
      // a LinearLayout.
      return new ActivityRegistorBinding((LinearLayout) rootView, cbAgree, ivWarm, ivWarm2, ll1,
          ll2, ll3, ll4, ll6, ll7, regisLayout, regisLayout2, registerUserActivationEdit,
          registerUserBtnCommit, registerUserConfirmEdit, registerUserEmailEdit, registerUserIdEdit,
          registerUserPasswordEdit, secLanguage, secLanguagebg, tvPolicy);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
