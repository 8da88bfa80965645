/*
 * Binds the fragment_data_stream_merge_ctrl layout, a LinearLayout root holding four included
 * copies of the graphic item layout, each exposed as its own FragmentDataStreamGraphicItemBinding.
 * bind finds each include's root by its data_stream_merge id and hands it to
 * FragmentDataStreamGraphicItemBinding.bind, which then resolves line_chart, line1 and the other
 * inner views inside that subtree only. Because each nested lookup is limited to one include, the
 * four copies can reuse the same inner ids without colliding.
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

public final class FragmentDataStreamMergeCtrlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a View: its getRoot returns the included LinearLayout, and its
   * fields are the views inside that one copy.
   */
  @NonNull
  public final FragmentDataStreamGraphicItemBinding dataStreamMerge1;

  @NonNull
  public final FragmentDataStreamGraphicItemBinding dataStreamMerge2;

  @NonNull
  public final FragmentDataStreamGraphicItemBinding dataStreamMerge3;

  @NonNull
  public final FragmentDataStreamGraphicItemBinding dataStreamMerge4;

  private FragmentDataStreamMergeCtrlBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentDataStreamGraphicItemBinding dataStreamMerge1,
      @NonNull FragmentDataStreamGraphicItemBinding dataStreamMerge2,
      @NonNull FragmentDataStreamGraphicItemBinding dataStreamMerge3,
      @NonNull FragmentDataStreamGraphicItemBinding dataStreamMerge4) {
    this.rootView = rootView;
    this.dataStreamMerge1 = dataStreamMerge1;
    this.dataStreamMerge2 = dataStreamMerge2;
    this.dataStreamMerge3 = dataStreamMerge3;
    this.dataStreamMerge4 = dataStreamMerge4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataStreamMergeCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataStreamMergeCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root stays unattached until the check below, so bind always works on this
    // layout's own LinearLayout.
    View root = inflater.inflate(R.layout.fragment_data_stream_merge_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataStreamMergeCtrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.data_stream_merge_1;
      // Only the include's root id is checked here; the views inside it are checked by the nested
      // bind.
      View dataStreamMerge1 = rootView.findViewById(id);
      if (dataStreamMerge1 == null) {
        break missingId;
      }
      // If this include lacks an inner view, the nested bind throws its own NullPointerException
      // naming that inner id, and the later includes are never looked up.
      FragmentDataStreamGraphicItemBinding binding_dataStreamMerge1 = FragmentDataStreamGraphicItemBinding.bind(dataStreamMerge1);

      id = R.id.data_stream_merge_2;
      View dataStreamMerge2 = rootView.findViewById(id);
      if (dataStreamMerge2 == null) {
        break missingId;
      }
      FragmentDataStreamGraphicItemBinding binding_dataStreamMerge2 = FragmentDataStreamGraphicItemBinding.bind(dataStreamMerge2);

      id = R.id.data_stream_merge_3;
      View dataStreamMerge3 = rootView.findViewById(id);
      if (dataStreamMerge3 == null) {
        break missingId;
      }
      FragmentDataStreamGraphicItemBinding binding_dataStreamMerge3 = FragmentDataStreamGraphicItemBinding.bind(dataStreamMerge3);

      id = R.id.data_stream_merge_4;
      View dataStreamMerge4 = rootView.findViewById(id);
      if (dataStreamMerge4 == null) {
        break missingId;
      }
      FragmentDataStreamGraphicItemBinding binding_dataStreamMerge4 = FragmentDataStreamGraphicItemBinding.bind(dataStreamMerge4);

      // By this point all four nested bindings exist, each tied to a different subtree of
      // rootView.
      return new FragmentDataStreamMergeCtrlBinding((LinearLayout) rootView,
          binding_dataStreamMerge1, binding_dataStreamMerge2, binding_dataStreamMerge3,
          binding_dataStreamMerge4);
    }
    // Reached only when an include root itself is absent; failures inside an include leave through
    // the nested bind's exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
