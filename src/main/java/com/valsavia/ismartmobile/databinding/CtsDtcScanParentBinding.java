/*
 * Binds the cts_dtc_scan_parent layout, whose LinearLayout root contains eight required views: the
 * platform ProgressBar, three TextViews, a FrameLayout, two LinearLayouts and the project's
 * MyViewPager. Both inflate overloads delegate to bind. bind resolves each child by id in a fixed
 * order and constructs the binding only when every one is found. The first id that resolves to
 * null is reported in a NullPointerException.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.view.MyViewPager;

public final class CtsDtcScanParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dtcScanProgress;

  @NonNull
  public final TextView dtcScanProgressMsg;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final TextView scanNewgraphic;

  @NonNull
  public final TextView scanText;

  /**
   * Typed as the project's MyViewPager, so the layout must declare that class under
   * subDtcScanContains for bind to succeed.
   */
  @NonNull
  public final MyViewPager subDtcScanContains;

  @NonNull
  public final LinearLayout tabRoot;

  @NonNull
  public final LinearLayout topLayout;

  private CtsDtcScanParentBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dtcScanProgress, @NonNull TextView dtcScanProgressMsg,
      @NonNull FrameLayout progressLayout, @NonNull TextView scanNewgraphic,
      @NonNull TextView scanText, @NonNull MyViewPager subDtcScanContains,
      @NonNull LinearLayout tabRoot, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.dtcScanProgress = dtcScanProgress;
    this.dtcScanProgressMsg = dtcScanProgressMsg;
    this.progressLayout = progressLayout;
    this.scanNewgraphic = scanNewgraphic;
    this.scanText = scanText;
    this.subDtcScanContains = subDtcScanContains;
    this.tabRoot = tabRoot;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtsDtcScanParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtsDtcScanParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching by hand lets bind receive this layout's root even when a
    // parent is given. Attaching through inflate would return the parent instead.
    View root = inflater.inflate(R.layout.cts_dtc_scan_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtsDtcScanParentBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dtc_scan_progress;
      // Here ProgressBar is android.widget.ProgressBar, so any subclass of it under this id still
      // passes the cast.
      ProgressBar dtcScanProgress = (ProgressBar) rootView.findViewById(id);
      if (dtcScanProgress == null) {
        break missingId;
      }

      id = R.id.dtc_scan_progress_msg;
      TextView dtcScanProgressMsg = (TextView) rootView.findViewById(id);
      if (dtcScanProgressMsg == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      FrameLayout progressLayout = (FrameLayout) rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.scan_newgraphic;
      TextView scanNewgraphic = (TextView) rootView.findViewById(id);
      if (scanNewgraphic == null) {
        break missingId;
      }

      id = R.id.scan_text;
      TextView scanText = (TextView) rootView.findViewById(id);
      if (scanText == null) {
        break missingId;
      }

      id = R.id.subDtcScanContains;
      // Any view under subDtcScanContains that is not a MyViewPager raises ClassCastException
      // here. bind does not catch it, so callers see that exception rather than the missing-view
      // one.
      MyViewPager subDtcScanContains = (MyViewPager) rootView.findViewById(id);
      if (subDtcScanContains == null) {
        break missingId;
      }

      id = R.id.tabRoot;
      LinearLayout tabRoot = (LinearLayout) rootView.findViewById(id);
      if (tabRoot == null) {
        break missingId;
      }

      // topLayout is the last check. If only it is missing, all seven earlier lookups succeed and
      // the message names topLayout.
      id = R.id.topLayout;
      LinearLayout topLayout = (LinearLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      return new CtsDtcScanParentBinding((LinearLayout) rootView, dtcScanProgress,
          dtcScanProgressMsg, progressLayout, scanNewgraphic, scanText, subDtcScanContains, tabRoot,
          topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
