/*
 * Binds the fragment_dtcscan_imgctrl layout, a LinearLayout root containing a DtcScanBodyItemView,
 * a DtcScanLineView, five DtcScanImgItemView entries and an ImageView. The inflate overloads build
 * the tree and pass it to bind, which resolves the eight children by ID in order. bind builds the
 * holder only when all eight are present. The five DtcScanImgItemView fields are separate
 * references numbered 1 to 5, not a collection, so code that walks them must name each one.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.view.DtcScanBodyItemView;
import com.valsavia.ismartmobile.ui.diag.view.DtcScanImgItemView;
import com.valsavia.ismartmobile.ui.diag.view.DtcScanLineView;

public final class FragmentDtcscanImgctrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DtcScanBodyItemView canvasItem;

  @NonNull
  public final DtcScanLineView canvasLine;

  /**
   * datalist1 through datalist5 share one type and are bound to the IDs datalist1 to datalist5
   * respectively.
   */
  @NonNull
  public final DtcScanImgItemView datalist1;

  @NonNull
  public final DtcScanImgItemView datalist2;

  @NonNull
  public final DtcScanImgItemView datalist3;

  @NonNull
  public final DtcScanImgItemView datalist4;

  @NonNull
  public final DtcScanImgItemView datalist5;

  @NonNull
  public final ImageView imageBottom;

  private FragmentDtcscanImgctrlBinding(@NonNull LinearLayout rootView,
      @NonNull DtcScanBodyItemView canvasItem, @NonNull DtcScanLineView canvasLine,
      @NonNull DtcScanImgItemView datalist1, @NonNull DtcScanImgItemView datalist2,
      @NonNull DtcScanImgItemView datalist3, @NonNull DtcScanImgItemView datalist4,
      @NonNull DtcScanImgItemView datalist5, @NonNull ImageView imageBottom) {
    this.rootView = rootView;
    this.canvasItem = canvasItem;
    this.canvasLine = canvasLine;
    this.datalist1 = datalist1;
    this.datalist2 = datalist2;
    this.datalist3 = datalist3;
    this.datalist4 = datalist4;
    this.datalist5 = datalist5;
    this.imageBottom = imageBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDtcscanImgctrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDtcscanImgctrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The custom views that bind later finds come from this inflation, so their constructors run
    // during this call, before bind.
    View root = inflater.inflate(R.layout.fragment_dtcscan_imgctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDtcscanImgctrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in field order, so a layout missing both canvas_line and imageBottom reports
      // canvas_line.
      id = R.id.canvas_item;
      DtcScanBodyItemView canvasItem = rootView.findViewById(id);
      if (canvasItem == null) {
        break missingId;
      }

      id = R.id.canvas_line;
      DtcScanLineView canvasLine = rootView.findViewById(id);
      if (canvasLine == null) {
        break missingId;
      }

      // Each datalist lookup is typed DtcScanImgItemView, so a view with a matching ID but another
      // class throws ClassCastException instead of taking the missing-ID path.
      id = R.id.datalist1;
      DtcScanImgItemView datalist1 = rootView.findViewById(id);
      if (datalist1 == null) {
        break missingId;
      }

      id = R.id.datalist2;
      DtcScanImgItemView datalist2 = rootView.findViewById(id);
      if (datalist2 == null) {
        break missingId;
      }

      id = R.id.datalist3;
      DtcScanImgItemView datalist3 = rootView.findViewById(id);
      if (datalist3 == null) {
        break missingId;
      }

      id = R.id.datalist4;
      DtcScanImgItemView datalist4 = rootView.findViewById(id);
      if (datalist4 == null) {
        break missingId;
      }

      id = R.id.datalist5;
      DtcScanImgItemView datalist5 = rootView.findViewById(id);
      if (datalist5 == null) {
        break missingId;
      }

      id = R.id.imageBottom;
      ImageView imageBottom = rootView.findViewById(id);
      if (imageBottom == null) {
        break missingId;
      }

      // All eight children are non-null here, which is what lets every public field be declared
      // @NonNull.
      return new FragmentDtcscanImgctrlBinding((LinearLayout) rootView, canvasItem, canvasLine,
          datalist1, datalist2, datalist3, datalist4, datalist5, imageBottom);
    }
    // id still holds the last value written, which is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
