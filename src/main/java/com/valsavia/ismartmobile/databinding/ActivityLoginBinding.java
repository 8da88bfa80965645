/*
 * Binds the activity_login layout, a LinearLayout root with eight child views: two Buttons, a
 * CheckBox, two EditTexts, two ImageViews and a TextView. Callers obtain an instance either
 * through inflate(), which inflates the layout and forwards the root to bind(), or through bind()
 * on an existing tree. bind() resolves the eight IDs one by one and constructs the binding only
 * when every lookup succeeds. Otherwise it throws a NullPointerException carrying the resource
 * name of the first view not found.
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

// 登录界面
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final CheckBox cbRemember;

  @NonNull
  public final EditText etAccount;

  /**
   * Named after the ID R.id.etPasswrod as spelled in the layout; the lookup in bind() depends on
   * that exact ID.
   */
  @NonNull
  public final EditText etPasswrod;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final ImageView ivPassWord;

  @NonNull
  public final TextView tvForgotPassword;

  /**
   * The constructor is private, so every instance comes from bind() and all nine references are
   * non-null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btLogin,
      @NonNull Button btRegister, @NonNull CheckBox cbRemember, @NonNull EditText etAccount,
      @NonNull EditText etPasswrod, @NonNull ImageView ivAccount, @NonNull ImageView ivPassWord,
      @NonNull TextView tvForgotPassword) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.btRegister = btRegister;
    this.cbRemember = cbRemember;
    this.etAccount = etAccount;
    this.etPasswrod = etPasswrod;
    this.ivAccount = ivAccount;
    this.ivPassWord = ivPassWord;
    this.tvForgotPassword = tvForgotPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it is still in scope at the throw after a break.
    int id;
    missingId: {
      id = R.id.btLogin;
      Button btLogin = rootView.findViewById(id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.btRegister;
      Button btRegister = rootView.findViewById(id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.cbRemember;
      CheckBox cbRemember = rootView.findViewById(id);
      if (cbRemember == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = rootView.findViewById(id);
      if (etAccount == null) {
        break missingId;
      }

      // Example: if etAccount is found but this lookup returns null, the break leaves id equal to
      // R.id.etPasswrod. The remaining three lookups are then skipped.
      id = R.id.etPasswrod;
      EditText etPasswrod = rootView.findViewById(id);
      if (etPasswrod == null) {
        break missingId;
      }

      id = R.id.ivAccount;
      ImageView ivAccount = rootView.findViewById(id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.ivPassWord;
      ImageView ivPassWord = rootView.findViewById(id);
      if (ivPassWord == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = rootView.findViewById(id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, btLogin, btRegister, cbRemember,
          etAccount, etPasswrod, ivAccount, ivPassWord, tvForgotPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers cannot tell it apart from
    // other null errors by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
