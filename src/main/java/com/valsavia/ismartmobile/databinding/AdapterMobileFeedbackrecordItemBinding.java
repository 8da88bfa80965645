/*
 * Binds the adapter_mobile_feedbackrecord_item layout: TextViews btSend and tvName under a
 * RelativeLayout root. inflate builds the tree from the layout and passes the root to bind. bind
 * finds both children, throws a NullPointerException naming the first id it cannot find, and
 * otherwise returns a holder for them and the root.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class AdapterMobileFeedbackrecordItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btSend;

  @NonNull
  public final TextView tvName;

  private AdapterMobileFeedbackrecordItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btSend, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMobileFeedbackrecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMobileFeedbackrecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params from parent while
    // still returning the item's own root; addView attaches it only on request.
    View root = inflater.inflate(R.layout.adapter_mobile_feedbackrecord_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMobileFeedbackrecordItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btSend;
      TextView btSend = (TextView) rootView.findViewById(id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new AdapterMobileFeedbackrecordItemBinding((RelativeLayout) rootView, btSend, tvName);
    }
    // If btSend exists but tvName does not, id is R.id.tvName, and the message reports that
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
