/*
 * Maps the fragment_data_stream_text_item layout onto twelve final fields under a LinearLayout
 * root: a divider View, four TextViews, six ImageViews and a text container. inflate creates a new
 * tree and calls bind, and bind checks every id in order, returning a binding only when all twelve
 * are present. Since bind checks only ids and view types, it accepts any LinearLayout-rooted tree
 * that contains those twelve views, including one inflated elsewhere.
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

public final class FragmentDataStreamTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView ctsDataStreamName;

  @NonNull
  public final TextView ctsDataStreamRefrence;

  @NonNull
  public final TextView ctsDataStreamUnit;

  @NonNull
  public final TextView ctsDataStreamValue;

  /**
   * Typed ImageView, so icon_help must be an ImageView or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView iconHelp;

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
  public final LinearLayout textContainer;

  private FragmentDataStreamTextItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull TextView ctsDataStreamName,
      @NonNull TextView ctsDataStreamRefrence, @NonNull TextView ctsDataStreamUnit,
      @NonNull TextView ctsDataStreamValue, @NonNull ImageView iconHelp, @NonNull ImageView line1,
      @NonNull ImageView line2, @NonNull ImageView line3, @NonNull ImageView line4,
      @NonNull ImageView line5, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ctsDataStreamName = ctsDataStreamName;
    this.ctsDataStreamRefrence = ctsDataStreamRefrence;
    this.ctsDataStreamUnit = ctsDataStreamUnit;
    this.ctsDataStreamValue = ctsDataStreamValue;
    this.iconHelp = iconHelp;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataStreamTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataStreamTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflated LinearLayout the returned view; with
    // attachToRoot true the parent would be returned instead and bind would search the wrong root.
    View root = inflater.inflate(R.layout.fragment_data_stream_text_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataStreamTextItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, which is what the error path reads after a
    // break.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent; bottom_line comes
      // first.
      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cts_data_stream_name;
      TextView ctsDataStreamName = rootView.findViewById(id);
      if (ctsDataStreamName == null) {
        break missingId;
      }

      id = R.id.cts_data_stream_refrence;
      TextView ctsDataStreamRefrence = rootView.findViewById(id);
      if (ctsDataStreamRefrence == null) {
        break missingId;
      }

      id = R.id.cts_data_stream_unit;
      TextView ctsDataStreamUnit = rootView.findViewById(id);
      if (ctsDataStreamUnit == null) {
        break missingId;
      }

      id = R.id.cts_data_stream_value;
      TextView ctsDataStreamValue = rootView.findViewById(id);
      if (ctsDataStreamValue == null) {
        break missingId;
      }

      // icon_help is found only after all four TextViews, so an absent TextView is reported ahead
      // of an absent icon.
      id = R.id.icon_help;
      ImageView iconHelp = rootView.findViewById(id);
      if (iconHelp == null) {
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

      // text_container is the last check; reaching the return means all twelve views were found.
      id = R.id.text_container;
      LinearLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      // Casting requires rootView to be a LinearLayout, and any other root type throws
      // ClassCastException.
      return new FragmentDataStreamTextItemBinding((LinearLayout) rootView, bottomLine,
          ctsDataStreamName, ctsDataStreamRefrence, ctsDataStreamUnit, ctsDataStreamValue,
          iconHelp, line1, line2, line3, line4, line5, textContainer);
    }
    // The message ends in package:type/entry, e.g. com.valsavia.ismartmobile:id/icon_help.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it passes out of bind and both inflate overloads
    // without any throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
