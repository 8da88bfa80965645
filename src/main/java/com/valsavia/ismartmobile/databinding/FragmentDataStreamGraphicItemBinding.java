/*
 * Maps the fragment_data_stream_graphic_item layout onto final fields. Under a LinearLayout root
 * it holds two plain dividers, four TextViews, five ImageViews, a text container and a
 * MobileLineChartView. The binding can be made by inflating the layout itself, or by calling bind
 * on an existing copy, as FragmentDataStreamMergeCtrlBinding does for each of its four included
 * rows. bind resolves all thirteen ids in order and throws on the first one that is missing, so a
 * binding exists only for a tree that contains every view.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.view.MobileLineChartView;

public final class FragmentDataStreamGraphicItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bottom_line can be any kind of view; only its presence is checked.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView ctsDataStreamItem1;

  @NonNull
  public final TextView ctsDataStreamItem2;

  @NonNull
  public final TextView ctsDataStreamItem3;

  @NonNull
  public final TextView ctsDataStreamItem4;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final ImageView line2;

  @NonNull
  public final ImageView line3;

  @NonNull
  public final ImageView line4;

  @NonNull
  public final ImageView line5;

  @NonNull
  public final MobileLineChartView lineChart;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final View topLine;

  private FragmentDataStreamGraphicItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull TextView ctsDataStreamItem1,
      @NonNull TextView ctsDataStreamItem2, @NonNull TextView ctsDataStreamItem3,
      @NonNull TextView ctsDataStreamItem4, @NonNull ImageView line1, @NonNull ImageView line2,
      @NonNull ImageView line3, @NonNull ImageView line4, @NonNull ImageView line5,
      @NonNull MobileLineChartView lineChart, @NonNull LinearLayout textContainer,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ctsDataStreamItem1 = ctsDataStreamItem1;
    this.ctsDataStreamItem2 = ctsDataStreamItem2;
    this.ctsDataStreamItem3 = ctsDataStreamItem3;
    this.ctsDataStreamItem4 = ctsDataStreamItem4;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.lineChart = lineChart;
    this.textContainer = textContainer;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataStreamGraphicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataStreamGraphicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params while attachToRoot false keeps the inflated LinearLayout as the
    // returned root that bind needs.
    View root = inflater.inflate(R.layout.fragment_data_stream_graphic_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataStreamGraphicItemBinding bind(@NonNull View rootView) {
    // Each id assignment comes before its lookup, so after a break id names the view that failed.
    int id;
    missingId: {
      // The order only affects the error: with several views absent, the earliest here, starting
      // at bottom_line, is the one reported.
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cts_data_stream_item1;
      TextView ctsDataStreamItem1 = rootView.findViewById(id);
      if (ctsDataStreamItem1 == null) {
        break missingId;
      }

      id = R.id.cts_data_stream_item2;
      TextView ctsDataStreamItem2 = rootView.findViewById(id);
      if (ctsDataStreamItem2 == null) {
        break missingId;
      }

      id = R.id.cts_data_stream_item3;
      TextView ctsDataStreamItem3 = rootView.findViewById(id);
      if (ctsDataStreamItem3 == null) {
        break missingId;
      }

      id = R.id.cts_data_stream_item4;
      TextView ctsDataStreamItem4 = rootView.findViewById(id);
      if (ctsDataStreamItem4 == null) {
        break missingId;
      }

      id = R.id.line1;
      ImageView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      ImageView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      ImageView line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      ImageView line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      ImageView line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line_chart;
      // If the view with id line_chart is not a MobileLineChartView, this assignment throws
      // ClassCastException instead of taking the null path.
      MobileLineChartView lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      // top_line is the last required view; passing this check means all thirteen were found.
      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; when bind is called from a merge binding,
      // rootView is the root of one included copy.
      return new FragmentDataStreamGraphicItemBinding((LinearLayout) rootView, bottomLine,
          ctsDataStreamItem1, ctsDataStreamItem2, ctsDataStreamItem3, ctsDataStreamItem4, line1,
          line2, line3, line4, line5, lineChart, textContainer, topLine);
    }
    // getResourceName gives package:type/entry, e.g. com.valsavia.ismartmobile:id/line_chart, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
