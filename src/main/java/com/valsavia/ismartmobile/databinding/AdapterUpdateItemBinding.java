/*
 * Gives typed access to adapter_update_item, a LinearLayout row with fifteen required children:
 * six ImageViews, six TextViews, a nested LinearLayout and RelativeLayout, and the project's own
 * ProgressBar widget. Both inflate overloads pass the inflated root to bind. bind finds every
 * child once in a fixed order and builds the binding only when all fifteen exist, so each public
 * field is non-null afterward. A single missing child makes bind throw, naming the first absent
 * id.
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
import com.valsavia.ismartmobile.ui.widgets.ProgressBar;

public final class AdapterUpdateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downBgBtn;

  @NonNull
  public final ImageView downPauseBtn;

  @NonNull
  public final ImageView downPauseBtn1;

  @NonNull
  public final ImageView downloadBtn;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final TextView downloadItemVersionText;

  /**
   * This field's type is com.valsavia.ismartmobile.ui.widgets.ProgressBar, imported in place of
   * android.widget.ProgressBar, so both the field and the cast in bind use that class.
   */
  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadVersionLable;

  @NonNull
  public final ImageView downloadWait;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * linearLayout5 is declared and cast as a RelativeLayout, unlike linearLayout2, which is a
   * LinearLayout.
   */
  @NonNull
  public final RelativeLayout linearLayout5;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProgres;

  @NonNull
  public final TextView tvdesc;

  private AdapterUpdateItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView downBgBtn,
      @NonNull ImageView downPauseBtn, @NonNull ImageView downPauseBtn1,
      @NonNull ImageView downloadBtn, @NonNull ImageView downloadIcon,
      @NonNull TextView downloadItemVersionText, @NonNull ProgressBar downloadProgress,
      @NonNull TextView downloadVersionLable, @NonNull ImageView downloadWait,
      @NonNull LinearLayout linearLayout2, @NonNull RelativeLayout linearLayout5,
      @NonNull TextView tvCarName, @NonNull TextView tvPrice, @NonNull TextView tvProgres,
      @NonNull TextView tvdesc) {
    this.rootView = rootView;
    this.downBgBtn = downBgBtn;
    this.downPauseBtn = downPauseBtn;
    this.downPauseBtn1 = downPauseBtn1;
    this.downloadBtn = downloadBtn;
    this.downloadIcon = downloadIcon;
    this.downloadItemVersionText = downloadItemVersionText;
    this.downloadProgress = downloadProgress;
    this.downloadVersionLable = downloadVersionLable;
    this.downloadWait = downloadWait;
    this.linearLayout2 = linearLayout2;
    this.linearLayout5 = linearLayout5;
    this.tvCarName = tvCarName;
    this.tvPrice = tvPrice;
    this.tvProgres = tvProgres;
    this.tvdesc = tvdesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUpdateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUpdateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added only when attachToParent is true. Keeping
    // inflate's own attach flag false makes it return the row root rather than parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.adapter_update_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUpdateItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing.
    int id;
    // With fifteen sequential checks, the reported id depends on this order. If download_btn and
    // tvdesc were both missing, id is R.id.download_btn at the break and tvdesc is never searched.
    missingId: {
      id = R.id.down_bg_btn;
      ImageView downBgBtn = (ImageView) rootView.findViewById(id);
      if (downBgBtn == null) {
        break missingId;
      }

      id = R.id.down_pause_btn;
      ImageView downPauseBtn = (ImageView) rootView.findViewById(id);
      if (downPauseBtn == null) {
        break missingId;
      }

      id = R.id.down_pause_btn1;
      ImageView downPauseBtn1 = (ImageView) rootView.findViewById(id);
      if (downPauseBtn1 == null) {
        break missingId;
      }

      id = R.id.download_btn;
      ImageView downloadBtn = (ImageView) rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = (ImageView) rootView.findViewById(id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_item_version_text;
      TextView downloadItemVersionText = (TextView) rootView.findViewById(id);
      if (downloadItemVersionText == null) {
        break missingId;
      }

      id = R.id.download_progress;
      // If the view found under download_progress is not an instance of the project's ProgressBar
      // class, this cast throws ClassCastException rather than the missing-view exception.
      ProgressBar downloadProgress = (ProgressBar) rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.downloadVersionLable;
      TextView downloadVersionLable = (TextView) rootView.findViewById(id);
      if (downloadVersionLable == null) {
        break missingId;
      }

      id = R.id.download_wait;
      ImageView downloadWait = (ImageView) rootView.findViewById(id);
      if (downloadWait == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      // The view under linearLayout5 must be a RelativeLayout or a subclass of it; a LinearLayout
      // there fails this cast.
      RelativeLayout linearLayout5 = (RelativeLayout) rootView.findViewById(id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.tvCarName;
      TextView tvCarName = (TextView) rootView.findViewById(id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProgres;
      TextView tvProgres = (TextView) rootView.findViewById(id);
      if (tvProgres == null) {
        break missingId;
      }

      id = R.id.tvdesc;
      TextView tvdesc = (TextView) rootView.findViewById(id);
      if (tvdesc == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. Several share a type, so
      // swapping two ImageViews or TextViews here would still compile but bind the wrong views to
      // the fields.
      return new AdapterUpdateItemBinding((LinearLayout) rootView, downBgBtn, downPauseBtn,
          downPauseBtn1, downloadBtn, downloadIcon, downloadItemVersionText, downloadProgress,
          downloadVersionLable, downloadWait, linearLayout2, linearLayout5, tvCarName, tvPrice,
          tvProgres, tvdesc);
    }
    // This point is reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
