/*
 * Binds the fragment_data_stream_merge_new layout: a LinearLayout root with four included items,
 * each wrapped as a MobileDataStreamMergeSelectItemBinding, plus one MobileLineChartViewMergeNew.
 * bind locates each include by its data_stream_merge id, binds it at once with
 * MobileDataStreamMergeSelectItemBinding.bind, then looks up the chart, and constructs the binding
 * only after all five lookups succeed. It uses the same four include ids as
 * FragmentDataStreamMergeCtrlBinding, but the chart is found directly on the root and not through
 * an item binding.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.view.MobileLineChartViewMergeNew;

public final class FragmentDataStreamMergeNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by MobileDataStreamMergeSelectItemBinding.bind from one include root, so it is tied to
   * that subtree alone.
   */
  @NonNull
  public final MobileDataStreamMergeSelectItemBinding dataStreamMerge1;

  @NonNull
  public final MobileDataStreamMergeSelectItemBinding dataStreamMerge2;

  @NonNull
  public final MobileDataStreamMergeSelectItemBinding dataStreamMerge3;

  @NonNull
  public final MobileDataStreamMergeSelectItemBinding dataStreamMerge4;

  /**
   * Looked up on the whole root tree, after the four includes have been bound.
   */
  @NonNull
  public final MobileLineChartViewMergeNew lineChartViewMergeNew;

  private FragmentDataStreamMergeNewBinding(@NonNull LinearLayout rootView,
      @NonNull MobileDataStreamMergeSelectItemBinding dataStreamMerge1,
      @NonNull MobileDataStreamMergeSelectItemBinding dataStreamMerge2,
      @NonNull MobileDataStreamMergeSelectItemBinding dataStreamMerge3,
      @NonNull MobileDataStreamMergeSelectItemBinding dataStreamMerge4,
      @NonNull MobileLineChartViewMergeNew lineChartViewMergeNew) {
    this.rootView = rootView;
    this.dataStreamMerge1 = dataStreamMerge1;
    this.dataStreamMerge2 = dataStreamMerge2;
    this.dataStreamMerge3 = dataStreamMerge3;
    this.dataStreamMerge4 = dataStreamMerge4;
    this.lineChartViewMergeNew = lineChartViewMergeNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataStreamMergeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataStreamMergeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view as the layout's LinearLayout root;
    // attaching, if asked for, happens afterwards.
    View root = inflater.inflate(R.layout.fragment_data_stream_merge_new, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataStreamMergeNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.data_stream_merge_1;
      // Only the include root is found on this binding's tree; its contents are handled by the
      // nested bind on the next step.
      View dataStreamMerge1 = rootView.findViewById(id);
      if (dataStreamMerge1 == null) {
        break missingId;
      }
      // The nested bind runs before the next include is searched, so an exception from it stops
      // all later lookups, the chart included.
      MobileDataStreamMergeSelectItemBinding binding_dataStreamMerge1 = MobileDataStreamMergeSelectItemBinding.bind(dataStreamMerge1);

      id = R.id.data_stream_merge_2;
      View dataStreamMerge2 = rootView.findViewById(id);
      if (dataStreamMerge2 == null) {
        break missingId;
      }
      MobileDataStreamMergeSelectItemBinding binding_dataStreamMerge2 = MobileDataStreamMergeSelectItemBinding.bind(dataStreamMerge2);

      id = R.id.data_stream_merge_3;
      View dataStreamMerge3 = rootView.findViewById(id);
      if (dataStreamMerge3 == null) {
        break missingId;
      }
      MobileDataStreamMergeSelectItemBinding binding_dataStreamMerge3 = MobileDataStreamMergeSelectItemBinding.bind(dataStreamMerge3);

      id = R.id.data_stream_merge_4;
      View dataStreamMerge4 = rootView.findViewById(id);
      if (dataStreamMerge4 == null) {
        break missingId;
      }
      MobileDataStreamMergeSelectItemBinding binding_dataStreamMerge4 = MobileDataStreamMergeSelectItemBinding.bind(dataStreamMerge4);

      id = R.id.lineChartViewMergeNew;
      // The assignment throws ClassCastException if the view with this id is not a
      // MobileLineChartViewMergeNew.
      MobileLineChartViewMergeNew lineChartViewMergeNew = rootView.findViewById(id);
      if (lineChartViewMergeNew == null) {
        break missingId;
      }

      // All five arguments are non-null here, which keeps the @NonNull fields true; a root that is
      // not a LinearLayout fails the cast.
      return new FragmentDataStreamMergeNewBinding((LinearLayout) rootView,
          binding_dataStreamMerge1, binding_dataStreamMerge2, binding_dataStreamMerge3,
          binding_dataStreamMerge4, lineChartViewMergeNew);
    }
    // Only an absent include root or an absent chart leads here, so the reported name is always
    // one of these five ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
