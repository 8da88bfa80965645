/*
 * Binds the dialog_list_select layout, whose views are found under a ConstraintLayout root: a
 * Guideline, a RecyclerView and two TextViews, tvCancel and tvComfirm. inflate creates the layout,
 * attaches it to a parent only on request, and passes the root to bind. bind resolves the four
 * views by id in order and builds the binding once all of them are found. This class exposes the
 * RecyclerView without setting an adapter or layout manager, so the caller must set those.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class DialogListSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound like any other view, so removing this guideline from the layout makes bind throw even
   * though nothing else here reads it.
   */
  @NonNull
  public final Guideline bottomguideline;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvComfirm;

  private DialogListSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomguideline, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCancel, @NonNull TextView tvComfirm) {
    this.rootView = rootView;
    this.bottomguideline = bottomguideline;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvComfirm = tvComfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to resolve layout params unless attachToParent asks for the addView
    // below.
    View root = inflater.inflate(R.layout.dialog_list_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListSelectBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottomguideline;
      Guideline bottomguideline = rootView.findViewById(id);
      if (bottomguideline == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvComfirm;
      TextView tvComfirm = rootView.findViewById(id);
      if (tvComfirm == null) {
        break missingId;
      }

      return new DialogListSelectBinding((ConstraintLayout) rootView, bottomguideline, recyclerView,
          tvCancel, tvComfirm);
    }
    // For example, a tree lacking recyclerView passes the guideline check, breaks at the second
    // lookup, and names that id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
