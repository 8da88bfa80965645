/*
 * Binds the fragment_diag_message_ctrl layout, a LinearLayout root holding two progress bars, a
 * text view, a nested LinearLayout and a ScrollView. The inflate methods produce the view tree and
 * defer to bind, which resolves all five children by ID in a fixed order. bind builds the holder
 * only once every child is found. The holder keeps direct references, so callers reach the views
 * without further lookups.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragmentDiagMessageCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar messageProgress;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final LinearLayout msgContentLayout;

  @NonNull
  public final ScrollView msgContentScroll;

  @NonNull
  public final ProgressBar msgProgress;

  private FragmentDiagMessageCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar messageProgress, @NonNull TextView msgContent,
      @NonNull LinearLayout msgContentLayout, @NonNull ScrollView msgContentScroll,
      @NonNull ProgressBar msgProgress) {
    this.rootView = rootView;
    this.messageProgress = messageProgress;
    this.msgContent = msgContent;
    this.msgContentLayout = msgContentLayout;
    this.msgContentScroll = msgContentScroll;
    this.msgProgress = msgProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagMessageCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's XML layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagMessageCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_diag_message_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagMessageCtrlBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break on the first failed lookup, and falling out of it reaches
    // the throw. Success returns from inside the block, so the throw runs only on failure.
    missingId: {
      id = R.id.message_progress;
      ProgressBar messageProgress = rootView.findViewById(id);
      if (messageProgress == null) {
        break missingId;
      }

      id = R.id.msg_content;
      TextView msgContent = rootView.findViewById(id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_content_layout;
      LinearLayout msgContentLayout = rootView.findViewById(id);
      if (msgContentLayout == null) {
        break missingId;
      }

      id = R.id.msg_content_scroll;
      ScrollView msgContentScroll = rootView.findViewById(id);
      if (msgContentScroll == null) {
        break missingId;
      }

      id = R.id.msg_progress;
      ProgressBar msgProgress = rootView.findViewById(id);
      if (msgProgress == null) {
        break missingId;
      }

      return new FragmentDiagMessageCtrlBinding((LinearLayout) rootView, messageProgress, msgContent,
          msgContentLayout, msgContentScroll, msgProgress);
    }
    // getResourceName turns the numeric id into its package:type/name form; for example, a missing
    // msg_progress yields a name ending in id/msg_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
