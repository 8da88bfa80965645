/*
 * Gives typed access to the fragment_acttest_ctrl layout: a FrameLayout root containing a
 * LinearLayout and a RecyclerView. The inflate overloads create the tree and delegate to bind,
 * which resolves both children by ID and constructs the binding only when neither is missing.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragmentActtestCtrlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actHead;

  @NonNull
  public final RecyclerView rcActtest;

  private FragmentActtestCtrlBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actHead,
      @NonNull RecyclerView rcActtest) {
    this.rootView = rootView;
    this.actHead = actHead;
    this.rcActtest = rcActtest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActtestCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActtestCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. Attaching, when requested, is done once by the addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_acttest_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActtestCtrlBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.act_head;
      LinearLayout actHead = rootView.findViewById(id);
      if (actHead == null) {
        break missingId;
      }

      id = R.id.rcActtest;
      // A view with this ID that is not a RecyclerView throws ClassCastException at this
      // assignment.
      RecyclerView rcActtest = rootView.findViewById(id);
      if (rcActtest == null) {
        break missingId;
      }

      // Requires the layout's root to be a FrameLayout for this cast.
      return new FragmentActtestCtrlBinding((FrameLayout) rootView, actHead, rcActtest);
    }
    // Only the first missing child is reported, by its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
