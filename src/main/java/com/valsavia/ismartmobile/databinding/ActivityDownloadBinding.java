/*
 * Holds typed references to the views of the activity_download layout, with a LinearLayout as the
 * root. inflate builds the tree and passes its root to bind. bind looks up each view by id and
 * builds the binding only if all of them are found. A missing view makes bind throw a
 * NullPointerException that names the first absent id.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.widgets.SlideBar;

/**
 * Instances come only from bind, so every public field is non-null for the binding's whole life.
 */
public final class ActivityDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout downAllItem;

  @NonNull
  public final RecyclerView downloadRecycle;

  @NonNull
  public final LinearLayout downloadUpdateAll;

  @NonNull
  public final TextView downloadUpdateAllTxt;

  @NonNull
  public final TextView expiredDate;

  @NonNull
  public final LinearLayout proItem;

  @NonNull
  public final TextView proName;

  @NonNull
  public final TextView proPrice;

  /**
   * SlideBar is the app's own widget, so this lookup succeeds only if the view at R.id.slideBar is
   * a SlideBar or a subclass of it.
   */
  @NonNull
  public final SlideBar slideBar;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvUpdateNone;

  /**
   * Private so bind, after checking every lookup, is the only caller; the references are stored as
   * given.
   */
  private ActivityDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout downAllItem, @NonNull RecyclerView downloadRecycle,
      @NonNull LinearLayout downloadUpdateAll, @NonNull TextView downloadUpdateAllTxt,
      @NonNull TextView expiredDate, @NonNull LinearLayout proItem, @NonNull TextView proName,
      @NonNull TextView proPrice, @NonNull SlideBar slideBar, @NonNull TextView tvResult,
      @NonNull TextView tvUpdateNone) {
    this.rootView = rootView;
    this.downAllItem = downAllItem;
    this.downloadRecycle = downloadRecycle;
    this.downloadUpdateAll = downloadUpdateAll;
    this.downloadUpdateAllTxt = downloadUpdateAllTxt;
    this.expiredDate = expiredDate;
    this.proItem = proItem;
    this.proName = proName;
    this.proPrice = proPrice;
    this.slideBar = slideBar;
    this.tvResult = tvResult;
    this.tvUpdateNone = tvUpdateNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root; when attachToParent is true, the root
    // is then added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    // Looks up every required view; on the first missing one, breaks out with its id.
    int id;
    // Only a break leaves this block without returning, so the code after it sees id set to the
    // lookup that came back null.
    missingId: {
      // Lookups run in this fixed order, so if downAllItem and tvResult were both absent, only
      // downAllItem would be reported.
      id = R.id.downAllItem;
      LinearLayout downAllItem = rootView.findViewById(id);
      if (downAllItem == null) {
        break missingId;
      }

      id = R.id.download_recycle;
      RecyclerView downloadRecycle = rootView.findViewById(id);
      if (downloadRecycle == null) {
        break missingId;
      }

      id = R.id.download_update_all;
      LinearLayout downloadUpdateAll = rootView.findViewById(id);
      if (downloadUpdateAll == null) {
        break missingId;
      }

      id = R.id.download_update_all_txt;
      TextView downloadUpdateAllTxt = rootView.findViewById(id);
      if (downloadUpdateAllTxt == null) {
        break missingId;
      }

      id = R.id.expiredDate;
      TextView expiredDate = rootView.findViewById(id);
      if (expiredDate == null) {
        break missingId;
      }

      id = R.id.proItem;
      LinearLayout proItem = rootView.findViewById(id);
      if (proItem == null) {
        break missingId;
      }

      id = R.id.proName;
      TextView proName = rootView.findViewById(id);
      if (proName == null) {
        break missingId;
      }

      id = R.id.proPrice;
      TextView proPrice = rootView.findViewById(id);
      if (proPrice == null) {
        break missingId;
      }

      id = R.id.slideBar;
      SlideBar slideBar = rootView.findViewById(id);
      if (slideBar == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      // The id is spelled tvUpdate_none while the field is tvUpdateNone; the id must match the
      // resource name exactly.
      id = R.id.tvUpdate_none;
      TextView tvUpdateNone = rootView.findViewById(id);
      if (tvUpdateNone == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, so a root of another class throws
      // ClassCastException only after every child view was found.
      return new ActivityDownloadBinding((LinearLayout) rootView, downAllItem, downloadRecycle,
          downloadUpdateAll, downloadUpdateAllTxt, expiredDate, proItem, proName, proPrice,
          slideBar, tvResult, tvUpdateNone);
    }
    // Converts the failing numeric id to its resource name so the exception message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
