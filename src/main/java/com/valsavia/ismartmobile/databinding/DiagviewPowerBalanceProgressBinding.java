/*
 * Binds the diagview_power_balance_progress layout, which is inflated straight into an existing
 * parent instead of standing on its own. inflate requires that parent and lets LayoutInflater add
 * the layout's views to it. It then calls bind on the parent, so the binding's root is that parent
 * and the eight child lookups search its whole subtree. bind can also be called on a view that
 * already holds these ids, and it fails with a NullPointerException naming the first id it cannot
 * find.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class DiagviewPowerBalanceProgressBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container inflate or the caller supplied, not a
   * view declared by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar powerBar;

  @NonNull
  public final TextView powerName;

  @NonNull
  public final TextView powerProgress1;

  @NonNull
  public final TextView powerProgress2;

  @NonNull
  public final TextView powerProgress3;

  @NonNull
  public final TextView powerProgress4;

  @NonNull
  public final TextView powerUnit;

  @NonNull
  public final TextView powerValue;

  private DiagviewPowerBalanceProgressBinding(@NonNull View rootView,
      @NonNull ProgressBar powerBar, @NonNull TextView powerName,
      @NonNull TextView powerProgress1, @NonNull TextView powerProgress2,
      @NonNull TextView powerProgress3, @NonNull TextView powerProgress4,
      @NonNull TextView powerUnit, @NonNull TextView powerValue) {
    this.rootView = rootView;
    this.powerBar = powerBar;
    this.powerName = powerName;
    this.powerProgress1 = powerProgress1;
    this.powerProgress2 = powerProgress2;
    this.powerProgress3 = powerProgress3;
    this.powerProgress4 = powerProgress4;
    this.powerUnit = powerUnit;
    this.powerValue = powerValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagviewPowerBalanceProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected at once with an exception naming the argument, because the views are added to
    // parent and bind then runs on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is
    // ignored because bind searches parent directly.
    inflater.inflate(R.layout.diagview_power_balance_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static DiagviewPowerBalanceProgressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.power_bar;
      ProgressBar powerBar = rootView.findViewById(id);
      if (powerBar == null) {
        break missingId;
      }

      id = R.id.power_name;
      TextView powerName = rootView.findViewById(id);
      if (powerName == null) {
        break missingId;
      }

      // The four powerProgress text views are looked up in order from 1 to 4, each into its own
      // field, so a missing power_progress3 is reported even when 1 and 2 are present.
      id = R.id.power_progress1;
      TextView powerProgress1 = rootView.findViewById(id);
      if (powerProgress1 == null) {
        break missingId;
      }

      id = R.id.power_progress2;
      TextView powerProgress2 = rootView.findViewById(id);
      if (powerProgress2 == null) {
        break missingId;
      }

      id = R.id.power_progress3;
      TextView powerProgress3 = rootView.findViewById(id);
      if (powerProgress3 == null) {
        break missingId;
      }

      id = R.id.power_progress4;
      TextView powerProgress4 = rootView.findViewById(id);
      if (powerProgress4 == null) {
        break missingId;
      }

      id = R.id.power_unit;
      TextView powerUnit = rootView.findViewById(id);
      if (powerUnit == null) {
        break missingId;
      }

      id = R.id.power_value;
      TextView powerValue = rootView.findViewById(id);
      if (powerValue == null) {
        break missingId;
      }

      return new DiagviewPowerBalanceProgressBinding(rootView, powerBar, powerName, powerProgress1,
          powerProgress2, powerProgress3, powerProgress4, powerUnit, powerValue);
    }
    // For example, calling bind on a parent into which this layout was never inflated fails at the
    // first check and reports the power_bar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
