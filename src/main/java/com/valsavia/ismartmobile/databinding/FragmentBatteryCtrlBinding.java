/*
 * Maps the seven views of the fragment_battery_ctrl layout onto final fields under a LinearLayout
 * root: a GridView, a RecyclerView, two LinearLayouts and three TextViews. inflate creates the
 * tree and delegates to bind, which resolves each id in a fixed order and builds the binding only
 * when every lookup succeeds. The private constructor sets each field once, so a binding always
 * refers to views of the single tree it was built from.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragmentBatteryCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView batContainer;

  @NonNull
  public final LinearLayout errorTips;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tBtnItem;

  @NonNull
  public final TextView vBtnItem;

  @NonNull
  public final LinearLayout vTextItem;

  @NonNull
  public final TextView vTextview;

  private FragmentBatteryCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull GridView batContainer, @NonNull LinearLayout errorTips,
      @NonNull RecyclerView recyclerView, @NonNull TextView tBtnItem, @NonNull TextView vBtnItem,
      @NonNull LinearLayout vTextItem, @NonNull TextView vTextview) {
    this.rootView = rootView;
    this.batContainer = batContainer;
    this.errorTips = errorTips;
    this.recyclerView = recyclerView;
    this.tBtnItem = tBtnItem;
    this.vBtnItem = vBtnItem;
    this.vTextItem = vTextItem;
    this.vTextview = vTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatteryCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the inflated LinearLayout rather than parent,
    // and that root is what bind looks views up in.
    View root = inflater.inflate(R.layout.fragment_battery_ctrl, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryCtrlBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when one lookup fails it still holds the id of the
    // view that was missing, which the error message needs.
    int id;
    missingId: {
      // Lookups run top to bottom, so if several views are absent only the first in this order,
      // starting with bat_container, is reported.
      id = R.id.bat_container;
      GridView batContainer = rootView.findViewById(id);
      if (batContainer == null) {
        break missingId;
      }

      id = R.id.error_tips;
      LinearLayout errorTips = rootView.findViewById(id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.t_btnItem;
      TextView tBtnItem = rootView.findViewById(id);
      if (tBtnItem == null) {
        break missingId;
      }

      id = R.id.v_btnItem;
      TextView vBtnItem = rootView.findViewById(id);
      if (vBtnItem == null) {
        break missingId;
      }

      id = R.id.v_textItem;
      LinearLayout vTextItem = rootView.findViewById(id);
      if (vTextItem == null) {
        break missingId;
      }

      id = R.id.v_textview;
      TextView vTextview = rootView.findViewById(id);
      if (vTextview == null) {
        break missingId;
      }

      // Reaching this point means all seven lookups returned non-null, which is what lets every
      // field be marked @NonNull; a root that is not a LinearLayout fails the cast with
      // ClassCastException.
      return new FragmentBatteryCtrlBinding((LinearLayout) rootView, batContainer, errorTips,
          recyclerView, tBtnItem, vBtnItem, vTextItem, vTextview);
    }
    // getResourceName turns the numeric id into its resource name, so the exception text
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
