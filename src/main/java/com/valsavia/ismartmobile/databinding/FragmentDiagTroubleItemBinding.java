/*
 * Binds the fragment_diag_trouble_item layout, a LinearLayout root holding a nested LinearLayout,
 * five AppCompatTextViews and two plain Views. inflate builds the tree and defers to bind, which
 * resolves eight children by ID in declaration order and then reuses the root as llcontainer. The
 * holder is built only when every lookup succeeds, so each public field is non-null. The first
 * missing ID aborts with an exception naming it.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragmentDiagTroubleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btRoot;

  @NonNull
  public final AppCompatTextView ctsTroubleFreezeBtn;

  @NonNull
  public final AppCompatTextView ctsTroubleHelpBtn;

  @NonNull
  public final AppCompatTextView ctsTroubleName1Txt;

  @NonNull
  public final AppCompatTextView ctsTroubleName2Txt;

  @NonNull
  public final AppCompatTextView ctsTroubleName3Txt;

  /**
   * line1 and line2 are typed as plain View, so callers get only the base View API without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Not a separate child: bind assigns the root itself here, so llcontainer and getRoot() are the
   * same object.
   */
  @NonNull
  public final LinearLayout llcontainer;

  private FragmentDiagTroubleItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btRoot, @NonNull AppCompatTextView ctsTroubleFreezeBtn,
      @NonNull AppCompatTextView ctsTroubleHelpBtn, @NonNull AppCompatTextView ctsTroubleName1Txt,
      @NonNull AppCompatTextView ctsTroubleName2Txt, @NonNull AppCompatTextView ctsTroubleName3Txt,
      @NonNull View line1, @NonNull View line2, @NonNull LinearLayout llcontainer) {
    this.rootView = rootView;
    this.btRoot = btRoot;
    this.ctsTroubleFreezeBtn = ctsTroubleFreezeBtn;
    this.ctsTroubleHelpBtn = ctsTroubleHelpBtn;
    this.ctsTroubleName1Txt = ctsTroubleName1Txt;
    this.ctsTroubleName2Txt = ctsTroubleName2Txt;
    this.ctsTroubleName3Txt = ctsTroubleName3Txt;
    this.line1 = line1;
    this.line2 = line2;
    this.llcontainer = llcontainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiagTroubleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiagTroubleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; when attachToParent is true, addView appends it as the
    // parent's last child.
    View root = inflater.inflate(R.layout.fragment_diag_trouble_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiagTroubleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Eight lookups follow in a fixed order. If, say, both cts_trouble_help_btn and line2 are
      // missing, only cts_trouble_help_btn is reported, because the break happens at its check.
      id = R.id.btRoot;
      LinearLayout btRoot = rootView.findViewById(id);
      if (btRoot == null) {
        break missingId;
      }

      id = R.id.cts_trouble_freeze_btn;
      AppCompatTextView ctsTroubleFreezeBtn = rootView.findViewById(id);
      if (ctsTroubleFreezeBtn == null) {
        break missingId;
      }

      id = R.id.cts_trouble_help_btn;
      AppCompatTextView ctsTroubleHelpBtn = rootView.findViewById(id);
      if (ctsTroubleHelpBtn == null) {
        break missingId;
      }

      id = R.id.cts_trouble_name1_txt;
      AppCompatTextView ctsTroubleName1Txt = rootView.findViewById(id);
      if (ctsTroubleName1Txt == null) {
        break missingId;
      }

      id = R.id.cts_trouble_name2_txt;
      AppCompatTextView ctsTroubleName2Txt = rootView.findViewById(id);
      if (ctsTroubleName2Txt == null) {
        break missingId;
      }

      id = R.id.cts_trouble_name3_txt;
      AppCompatTextView ctsTroubleName3Txt = rootView.findViewById(id);
      if (ctsTroubleName3Txt == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all eight lookups
      // have succeeded.
      LinearLayout llcontainer = (LinearLayout) rootView;

      return new FragmentDiagTroubleItemBinding((LinearLayout) rootView, btRoot,
          ctsTroubleFreezeBtn, ctsTroubleHelpBtn, ctsTroubleName1Txt, ctsTroubleName2Txt,
          ctsTroubleName3Txt, line1, line2, llcontainer);
    }
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // handling the missing-view case must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
