/*
 * Wraps the fragment_acttest1_ctrl layout, a FrameLayout root holding a LinearLayout and a
 * ListView, in an object with a final field for each. inflate builds the tree and bind collects
 * both children by ID, throwing when either is absent.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragmentActtest1CtrlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout actHead;

  @NonNull
  public final ListView rcActtest;

  private FragmentActtest1CtrlBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actHead,
      @NonNull ListView rcActtest) {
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
  public static FragmentActtest1CtrlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActtest1CtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_acttest1_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActtest1CtrlBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view so its ID can be reported below.
    int id;
    missingId: {
      id = R.id.act_head;
      LinearLayout actHead = rootView.findViewById(id);
      if (actHead == null) {
        break missingId;
      }

      id = R.id.rcActtest;
      // If the view under this ID is not a ListView, the assignment throws ClassCastException
      // instead of reaching the null check.
      ListView rcActtest = rootView.findViewById(id);
      if (rcActtest == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentActtest1CtrlBinding((FrameLayout) rootView, actHead, rcActtest);
    }
    // id names the lookup that returned null, which is reported by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
