/*
 * Holds direct references to the views of the mobile_data_stream_merge_select_item layout, so
 * callers do not have to look them up by ID again. Both inflate overloads create the layout and
 * pass it to bind. bind finds each of the eight required child views by ID and builds the holder
 * only when all are present. Otherwise it throws, naming the first view it could not find.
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

public final class MobileDataStreamMergeSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView ctsDataStreamItem1;

  @NonNull
  public final TextView ctsDataStreamItem4;

  @NonNull
  public final View line1;

  @NonNull
  public final ImageView line3;

  @NonNull
  public final ImageView line5;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final View topLine;

  /**
   * Private, so only bind creates instances, and every field has already passed a non-null lookup.
   */
  private MobileDataStreamMergeSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull TextView ctsDataStreamItem1,
      @NonNull TextView ctsDataStreamItem4, @NonNull View line1, @NonNull ImageView line3,
      @NonNull ImageView line5, @NonNull LinearLayout textContainer, @NonNull View topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ctsDataStreamItem1 = ctsDataStreamItem1;
    this.ctsDataStreamItem4 = ctsDataStreamItem4;
    this.line1 = line1;
    this.line3 = line3;
    this.line5 = line5;
    this.textContainer = textContainer;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileDataStreamMergeSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached, and any layout params it has
    // do not come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileDataStreamMergeSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attach false, so inflate returns the layout's own root
    // rather than the parent; the parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.mobile_data_stream_merge_select_item, parent, false);
    // If attachToParent is true and parent is null, addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileDataStreamMergeSelectItemBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so after a break it names exactly the view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw below.
    missingId: {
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

      id = R.id.cts_data_stream_item4;
      TextView ctsDataStreamItem4 = rootView.findViewById(id);
      if (ctsDataStreamItem4 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line3;
      ImageView line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line5;
      ImageView line5 = rootView.findViewById(id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new MobileDataStreamMergeSelectItemBinding((LinearLayout) rootView, bottomLine,
          ctsDataStreamItem1, ctsDataStreamItem4, line1, line3, line5, textContainer, topLine);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
