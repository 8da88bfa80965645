/*
 * Binds the diagment_diag_stream_ctrl layout, which has a LinearLayout root with three TextViews
 * and a ViewPager found beneath it. inflate creates the layout, attaches it to the given parent
 * only when asked, and passes the new root to bind. bind looks up the four views by id in a fixed
 * order and stops with a NullPointerException naming the first id it cannot find. Because the
 * constructor is private and only bind calls it, every public field of an instance is non-null.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valsavia.ismartmobile.R;

public final class DiagmentDiagStreamCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dataStreamGraphic;

  @NonNull
  public final TextView dataStreamMerge;

  @NonNull
  public final TextView dataStreamText;

  /**
   * Only the ViewPager reference is stored here; no adapter or page listener is set in this class,
   * so the caller has to wire them.
   */
  @NonNull
  public final ViewPager dataStreamViewPager;

  private DiagmentDiagStreamCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dataStreamGraphic, @NonNull TextView dataStreamMerge,
      @NonNull TextView dataStreamText, @NonNull ViewPager dataStreamViewPager) {
    this.rootView = rootView;
    this.dataStreamGraphic = dataStreamGraphic;
    this.dataStreamMerge = dataStreamMerge;
    this.dataStreamText = dataStreamText;
    this.dataStreamViewPager = dataStreamViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagmentDiagStreamCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so layout parameters on the root are not resolved against a container and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagmentDiagStreamCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false means LayoutInflater takes layout params from parent while
    // returning the inflated root, not parent.
    View root = inflater.inflate(R.layout.diagment_diag_stream_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagmentDiagStreamCtrlBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.data_stream_graphic;
      TextView dataStreamGraphic = rootView.findViewById(id);
      if (dataStreamGraphic == null) {
        break missingId;
      }

      id = R.id.data_stream_merge;
      TextView dataStreamMerge = rootView.findViewById(id);
      if (dataStreamMerge == null) {
        break missingId;
      }

      id = R.id.data_stream_text;
      TextView dataStreamText = rootView.findViewById(id);
      if (dataStreamText == null) {
        break missingId;
      }

      id = R.id.data_stream_viewPager;
      ViewPager dataStreamViewPager = rootView.findViewById(id);
      if (dataStreamViewPager == null) {
        break missingId;
      }

      return new DiagmentDiagStreamCtrlBinding((LinearLayout) rootView, dataStreamGraphic,
          dataStreamMerge, dataStreamText, dataStreamViewPager);
    }
    // The checks run in field order. For example, a tree lacking data_stream_merge passes the
    // first check, breaks at the second, and reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
