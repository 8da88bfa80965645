/*
 * Binds fragment_power_balance_ctrl, a LinearLayout root holding a PowerBalanceChartView and a
 * LinearLayout container. inflate builds the tree and bind resolves both ids under the root in
 * order. A binding is returned only when both views exist; otherwise bind throws with the first
 * missing id.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.view.PowerBalanceChartView;

public final class FragmentPowerBalanceCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as PowerBalanceChartView, so bind assigns the lookup result to that class. A view of
   * another class under that id throws ClassCastException at the assignment.
   */
  @NonNull
  public final PowerBalanceChartView powerChart;

  /**
   * Only located here; this class adds nothing to it and reads nothing from it.
   */
  @NonNull
  public final LinearLayout powerProgressContainer;

  private FragmentPowerBalanceCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull PowerBalanceChartView powerChart,
      @NonNull LinearLayout powerProgressContainer) {
    this.rootView = rootView;
    this.powerChart = powerChart;
    this.powerProgressContainer = powerProgressContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPowerBalanceCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPowerBalanceCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root for bind, while the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_power_balance_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPowerBalanceCtrlBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.power_chart;
      PowerBalanceChartView powerChart = rootView.findViewById(id);
      if (powerChart == null) {
        break missingId;
      }

      // Checked after the chart, so if both views are missing only power_chart is reported.
      id = R.id.power_progress_container;
      LinearLayout powerProgressContainer = rootView.findViewById(id);
      if (powerProgressContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentPowerBalanceCtrlBinding((LinearLayout) rootView, powerChart,
          powerProgressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
