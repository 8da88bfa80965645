/*
 * Holds typed references to the views of the activity_diagnosis layout, so callers reach each one
 * as a field instead of looking it up by id. An instance comes either from inflate, which builds
 * the view tree from the layout and hands its root to bind, or from bind called directly on a tree
 * that is already inflated. bind resolves every listed view under the root before it calls the
 * private constructor. An instance therefore exists only when all of those views were found;
 * otherwise bind throws a NullPointerException naming the first id that was missing. All fields
 * are final and set once, so a binding never points at different views after it is built.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.widgets.AlwaysMarqueeAppCompatButton;
import com.valsavia.ismartmobile.ui.widgets.AlwaysMarqueeAppCompatTextView;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot without
 * knowing the layout.
 */
public final class ActivityDiagnosisBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the supplied root to that type;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is non-null by construction, because bind returns early or throws
   * before the constructor is reached with a null.
   */
  @NonNull
  public final FrameLayout ctsCtrlActivityFramelayout;

  /**
   * The button fields are all AlwaysMarqueeAppCompatButton, and each numeric suffix matches its
   * id, for example ctsFragmentBtn21 is found at R.id.cts_fragment_btn21; the suffixes are not
   * contiguous, so code that walks them by number must list them explicitly.
   */
  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn1;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn2;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn21;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn22;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn23;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn24;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn25;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn26;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn27;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn28;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn3;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn31;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn32;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn33;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn34;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn4;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn5;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn6;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn7;

  @NonNull
  public final AlwaysMarqueeAppCompatButton ctsFragmentBtn8;

  /**
   * The LinearLayout fields here are typed from what bind looked up; a view at the same id with a
   * different class would fail at lookup rather than be stored.
   */
  @NonNull
  public final LinearLayout ctsFragmentBtnContainer;

  @NonNull
  public final LinearLayout ctsFragmentLay;

  @NonNull
  public final LinearLayout ctsFragmentLay2;

  @NonNull
  public final LinearLayout ctsFragmentLay3;

  @NonNull
  public final LinearLayout ctsFragmentLay4;

  @NonNull
  public final LinearLayout ctsFragmentLay5;

  @NonNull
  public final TextView ctsFragmentSubtitle;

  @NonNull
  public final TextView ctsFragmentTitle;

  @NonNull
  public final HorizontalScrollView ctsFragmentTitleScroller;

  @NonNull
  public final ImageView diagnosisLog;

  /**
   * This is the one text field typed as AlwaysMarqueeAppCompatTextView rather than plain TextView.
   */
  @NonNull
  public final AlwaysMarqueeAppCompatTextView diagnosisTitle;

  @NonNull
  public final ImageView diagnosisVci;

  @NonNull
  public final ImageView imgIconBack;

  @NonNull
  public final ImageView ivPickDown;

  @NonNull
  public final ImageView ivPickUp;

  @NonNull
  public final LinearLayout lllayout;

  @NonNull
  public final ImageView screenshootTips;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final TextView vehicleInfo;

  /**
   * Private so the only path to an instance is through bind, which guarantees every argument was
   * found under rootView before this runs.
   */
  private ActivityDiagnosisBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ctsCtrlActivityFramelayout,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn1,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn2,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn21,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn22,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn23,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn24,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn25,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn26,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn27,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn28,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn3,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn31,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn32,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn33,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn34,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn4,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn5,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn6,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn7,
      @NonNull AlwaysMarqueeAppCompatButton ctsFragmentBtn8,
      @NonNull LinearLayout ctsFragmentBtnContainer, @NonNull LinearLayout ctsFragmentLay,
      @NonNull LinearLayout ctsFragmentLay2, @NonNull LinearLayout ctsFragmentLay3,
      @NonNull LinearLayout ctsFragmentLay4, @NonNull LinearLayout ctsFragmentLay5,
      @NonNull TextView ctsFragmentSubtitle, @NonNull TextView ctsFragmentTitle,
      @NonNull HorizontalScrollView ctsFragmentTitleScroller, @NonNull ImageView diagnosisLog,
      @NonNull AlwaysMarqueeAppCompatTextView diagnosisTitle, @NonNull ImageView diagnosisVci,
      @NonNull ImageView imgIconBack, @NonNull ImageView ivPickDown, @NonNull ImageView ivPickUp,
      @NonNull LinearLayout lllayout, @NonNull ImageView screenshootTips,
      @NonNull RelativeLayout topContainer, @NonNull TextView vehicleInfo) {
    // Stores the references as given; the binding does not own the views, so they live and die
    // with the view tree that rootView heads.
    this.rootView = rootView;
    this.ctsCtrlActivityFramelayout = ctsCtrlActivityFramelayout;
    this.ctsFragmentBtn1 = ctsFragmentBtn1;
    this.ctsFragmentBtn2 = ctsFragmentBtn2;
    this.ctsFragmentBtn21 = ctsFragmentBtn21;
    this.ctsFragmentBtn22 = ctsFragmentBtn22;
    this.ctsFragmentBtn23 = ctsFragmentBtn23;
    this.ctsFragmentBtn24 = ctsFragmentBtn24;
    this.ctsFragmentBtn25 = ctsFragmentBtn25;
    this.ctsFragmentBtn26 = ctsFragmentBtn26;
    this.ctsFragmentBtn27 = ctsFragmentBtn27;
    this.ctsFragmentBtn28 = ctsFragmentBtn28;
    this.ctsFragmentBtn3 = ctsFragmentBtn3;
    this.ctsFragmentBtn31 = ctsFragmentBtn31;
    this.ctsFragmentBtn32 = ctsFragmentBtn32;
    this.ctsFragmentBtn33 = ctsFragmentBtn33;
    this.ctsFragmentBtn34 = ctsFragmentBtn34;
    this.ctsFragmentBtn4 = ctsFragmentBtn4;
    this.ctsFragmentBtn5 = ctsFragmentBtn5;
    this.ctsFragmentBtn6 = ctsFragmentBtn6;
    this.ctsFragmentBtn7 = ctsFragmentBtn7;
    this.ctsFragmentBtn8 = ctsFragmentBtn8;
    this.ctsFragmentBtnContainer = ctsFragmentBtnContainer;
    this.ctsFragmentLay = ctsFragmentLay;
    this.ctsFragmentLay2 = ctsFragmentLay2;
    this.ctsFragmentLay3 = ctsFragmentLay3;
    this.ctsFragmentLay4 = ctsFragmentLay4;
    this.ctsFragmentLay5 = ctsFragmentLay5;
    this.ctsFragmentSubtitle = ctsFragmentSubtitle;
    this.ctsFragmentTitle = ctsFragmentTitle;
    this.ctsFragmentTitleScroller = ctsFragmentTitleScroller;
    this.diagnosisLog = diagnosisLog;
    this.diagnosisTitle = diagnosisTitle;
    this.diagnosisVci = diagnosisVci;
    this.imgIconBack = imgIconBack;
    this.ivPickDown = ivPickDown;
    this.ivPickUp = ivPickUp;
    this.lllayout = lllayout;
    this.screenshootTips = screenshootTips;
    this.topContainer = topContainer;
    this.vehicleInfo = vehicleInfo;
  }

  /**
   * Returns the same root view that bind was given, which is the top of the inflated
   * activity_diagnosis tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a tree attached to nothing; with a null parent the inflater has no parent to build
   * layout params from, so the root's layout_ attributes take effect only once it is added to a
   * container.
   */
  @NonNull
  public static ActivityDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent,
    // which is what bind needs; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_diagnosis, parent, false);
    // Attaching is done by hand after inflation, so when attachToParent is true, parent must be
    // non-null or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root itself, never the parent, whether or not the root was
    // attached.
    return bind(root);
  }

  @NonNull
  public static ActivityDiagnosisBinding bind(@NonNull View rootView) {
    // Looks up every required view; on the first missing one, breaks out with its id.
    int id;
    // The labelled block ends either in the return near its end or in a break; the lines after the
    // block run only on a break, so id then holds the id whose lookup came back null.
    missingId: {
      // The order of these lookups decides which id is reported when several are missing, for
      // example if both cts_fragment_btn2 and vehicle_info are absent, only cts_fragment_btn2 is
      // named, because the break happens at the first null.
      id = R.id.cts_ctrl_activity_framelayout;
      // findViewById searches rootView and its descendants and returns the first match; its
      // generic result is cast to the declared type at assignment, so a view of another class at
      // this id throws ClassCastException instead of reaching the null check.
      FrameLayout ctsCtrlActivityFramelayout = rootView.findViewById(id);
      if (ctsCtrlActivityFramelayout == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn1;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn1 = rootView.findViewById(id);
      if (ctsFragmentBtn1 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn2;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn2 = rootView.findViewById(id);
      if (ctsFragmentBtn2 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn21;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn21 = rootView.findViewById(id);
      if (ctsFragmentBtn21 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn22;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn22 = rootView.findViewById(id);
      if (ctsFragmentBtn22 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn23;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn23 = rootView.findViewById(id);
      if (ctsFragmentBtn23 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn24;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn24 = rootView.findViewById(id);
      if (ctsFragmentBtn24 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn25;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn25 = rootView.findViewById(id);
      if (ctsFragmentBtn25 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn26;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn26 = rootView.findViewById(id);
      if (ctsFragmentBtn26 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn27;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn27 = rootView.findViewById(id);
      if (ctsFragmentBtn27 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn28;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn28 = rootView.findViewById(id);
      if (ctsFragmentBtn28 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn3;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn3 = rootView.findViewById(id);
      if (ctsFragmentBtn3 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn31;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn31 = rootView.findViewById(id);
      if (ctsFragmentBtn31 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn32;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn32 = rootView.findViewById(id);
      if (ctsFragmentBtn32 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn33;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn33 = rootView.findViewById(id);
      if (ctsFragmentBtn33 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn34;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn34 = rootView.findViewById(id);
      if (ctsFragmentBtn34 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn4;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn4 = rootView.findViewById(id);
      if (ctsFragmentBtn4 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn5;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn5 = rootView.findViewById(id);
      if (ctsFragmentBtn5 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn6;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn6 = rootView.findViewById(id);
      if (ctsFragmentBtn6 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn7;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn7 = rootView.findViewById(id);
      if (ctsFragmentBtn7 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_btn8;
      AlwaysMarqueeAppCompatButton ctsFragmentBtn8 = rootView.findViewById(id);
      if (ctsFragmentBtn8 == null) {
        break missingId;
      }

      // The container and the five lay fields are looked up the same way as the buttons; their
      // position in this sequence only affects which id is reported first.
      id = R.id.cts_fragment_btn_container;
      LinearLayout ctsFragmentBtnContainer = rootView.findViewById(id);
      if (ctsFragmentBtnContainer == null) {
        break missingId;
      }

      id = R.id.cts_fragment_lay;
      LinearLayout ctsFragmentLay = rootView.findViewById(id);
      if (ctsFragmentLay == null) {
        break missingId;
      }

      id = R.id.cts_fragment_lay2;
      LinearLayout ctsFragmentLay2 = rootView.findViewById(id);
      if (ctsFragmentLay2 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_lay3;
      LinearLayout ctsFragmentLay3 = rootView.findViewById(id);
      if (ctsFragmentLay3 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_lay4;
      LinearLayout ctsFragmentLay4 = rootView.findViewById(id);
      if (ctsFragmentLay4 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_lay5;
      LinearLayout ctsFragmentLay5 = rootView.findViewById(id);
      if (ctsFragmentLay5 == null) {
        break missingId;
      }

      id = R.id.cts_fragment_subtitle;
      TextView ctsFragmentSubtitle = rootView.findViewById(id);
      if (ctsFragmentSubtitle == null) {
        break missingId;
      }

      id = R.id.cts_fragment_title;
      TextView ctsFragmentTitle = rootView.findViewById(id);
      if (ctsFragmentTitle == null) {
        break missingId;
      }

      // The title scroller is a HorizontalScrollView; a lookup here succeeds only if the id sits
      // on a view of that class or a subclass.
      id = R.id.cts_fragment_title_scroller;
      HorizontalScrollView ctsFragmentTitleScroller = rootView.findViewById(id);
      if (ctsFragmentTitleScroller == null) {
        break missingId;
      }

      id = R.id.diagnosis_log;
      ImageView diagnosisLog = rootView.findViewById(id);
      if (diagnosisLog == null) {
        break missingId;
      }

      // A plain TextView at this id would fail the cast at assignment rather than return null,
      // since the field expects AlwaysMarqueeAppCompatTextView.
      id = R.id.diagnosisTitle;
      AlwaysMarqueeAppCompatTextView diagnosisTitle = rootView.findViewById(id);
      if (diagnosisTitle == null) {
        break missingId;
      }

      id = R.id.diagnosis_vci;
      ImageView diagnosisVci = rootView.findViewById(id);
      if (diagnosisVci == null) {
        break missingId;
      }

      id = R.id.imgIconBack;
      ImageView imgIconBack = rootView.findViewById(id);
      if (imgIconBack == null) {
        break missingId;
      }

      id = R.id.ivPickDown;
      ImageView ivPickDown = rootView.findViewById(id);
      if (ivPickDown == null) {
        break missingId;
      }

      id = R.id.ivPickUp;
      ImageView ivPickUp = rootView.findViewById(id);
      if (ivPickUp == null) {
        break missingId;
      }

      // lllayout is taken exactly as the id is spelled; the field name is the id converted to
      // camel case.
      id = R.id.lllayout;
      LinearLayout lllayout = rootView.findViewById(id);
      if (lllayout == null) {
        break missingId;
      }

      id = R.id.screenshoot_tips;
      ImageView screenshootTips = rootView.findViewById(id);
      if (screenshootTips == null) {
        break missingId;
      }

      id = R.id.top_container;
      RelativeLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every id in the sequence resolved.
      id = R.id.vehicle_info;
      TextView vehicleInfo = rootView.findViewById(id);
      if (vehicleInfo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a root of
      // another type throws ClassCastException here even when all the ids resolve.
      return new ActivityDiagnosisBinding((ConstraintLayout) rootView, ctsCtrlActivityFramelayout,
          ctsFragmentBtn1, ctsFragmentBtn2, ctsFragmentBtn21, ctsFragmentBtn22, ctsFragmentBtn23,
          ctsFragmentBtn24, ctsFragmentBtn25, ctsFragmentBtn26, ctsFragmentBtn27, ctsFragmentBtn28,
          ctsFragmentBtn3, ctsFragmentBtn31, ctsFragmentBtn32, ctsFragmentBtn33, ctsFragmentBtn34,
          ctsFragmentBtn4, ctsFragmentBtn5, ctsFragmentBtn6, ctsFragmentBtn7, ctsFragmentBtn8,
          ctsFragmentBtnContainer, ctsFragmentLay, ctsFragmentLay2, ctsFragmentLay3, ctsFragmentLay4,
          ctsFragmentLay5, ctsFragmentSubtitle, ctsFragmentTitle, ctsFragmentTitleScroller,
          diagnosisLog, diagnosisTitle, diagnosisVci, imgIconBack, ivPickDown, ivPickUp, lllayout,
          screenshootTips, topContainer, vehicleInfo);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view as it appears in the resources rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the resource name, for example a
    // missing vehicle_info yields "Missing required view with ID: " followed by that view's full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
