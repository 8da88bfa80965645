/*
 * Binds the fragment_home layout, a LinearLayout root with twelve required views (layouts, cards,
 * images and one text view), exposed as final public fields. inflate builds the view tree and
 * hands its root to bind. bind looks up each id under that root in a fixed order, so a binding
 * either has every field non-null or is never created. The root itself stays private and is
 * reached only through getRoot.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, so callers can use layout-specific API without
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout diagLayout;

  @NonNull
  public final CardView dieselRoot;

  @NonNull
  public final ImageView ivDieselobd;

  @NonNull
  public final ImageView ivEobd;

  @NonNull
  public final LinearLayout odoLayout;

  @NonNull
  public final ImageView odoivEobd;

  @NonNull
  public final TextView odoivTxt;

  @NonNull
  public final RelativeLayout odorlDiagnosis;

  @NonNull
  public final CardView odotradRoot;

  @NonNull
  public final RelativeLayout rlDiagnosis;

  @NonNull
  public final RelativeLayout rlMaintenance;

  @NonNull
  public final CardView tradRoot;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout diagLayout,
      @NonNull CardView dieselRoot, @NonNull ImageView ivDieselobd, @NonNull ImageView ivEobd,
      @NonNull LinearLayout odoLayout, @NonNull ImageView odoivEobd, @NonNull TextView odoivTxt,
      @NonNull RelativeLayout odorlDiagnosis, @NonNull CardView odotradRoot,
      @NonNull RelativeLayout rlDiagnosis, @NonNull RelativeLayout rlMaintenance,
      @NonNull CardView tradRoot) {
    this.rootView = rootView;
    this.diagLayout = diagLayout;
    this.dieselRoot = dieselRoot;
    this.ivDieselobd = ivDieselobd;
    this.ivEobd = ivEobd;
    this.odoLayout = odoLayout;
    this.odoivEobd = odoivEobd;
    this.odoivTxt = odoivTxt;
    this.odorlDiagnosis = odorlDiagnosis;
    this.odotradRoot = odotradRoot;
    this.rlDiagnosis = rlDiagnosis;
    this.rlMaintenance = rlMaintenance;
    this.tradRoot = tradRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no container layout params.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root rather than the parent, which
    // is what bind must receive. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labelled block turns any missing view into a jump past the constructor call. Because id
    // is declared outside the block, its value survives the jump.
    missingId: {
      // Lookups run in the same order as the constructor arguments. Only the first missing id is
      // reported; views after it are never checked.
      id = R.id.diagLayout;
      LinearLayout diagLayout = rootView.findViewById(id);
      if (diagLayout == null) {
        break missingId;
      }

      id = R.id.dieselRoot;
      CardView dieselRoot = rootView.findViewById(id);
      if (dieselRoot == null) {
        break missingId;
      }

      id = R.id.ivDieselobd;
      ImageView ivDieselobd = rootView.findViewById(id);
      if (ivDieselobd == null) {
        break missingId;
      }

      id = R.id.ivEobd;
      ImageView ivEobd = rootView.findViewById(id);
      if (ivEobd == null) {
        break missingId;
      }

      id = R.id.odoLayout;
      LinearLayout odoLayout = rootView.findViewById(id);
      if (odoLayout == null) {
        break missingId;
      }

      id = R.id.odoivEobd;
      ImageView odoivEobd = rootView.findViewById(id);
      if (odoivEobd == null) {
        break missingId;
      }

      // Worked case: if odoivTxt is absent, the break here leaves id equal to R.id.odoivTxt, and
      // the six views already found are dropped.
      id = R.id.odoivTxt;
      TextView odoivTxt = rootView.findViewById(id);
      if (odoivTxt == null) {
        break missingId;
      }

      id = R.id.odorlDiagnosis;
      RelativeLayout odorlDiagnosis = rootView.findViewById(id);
      if (odorlDiagnosis == null) {
        break missingId;
      }

      id = R.id.odotradRoot;
      CardView odotradRoot = rootView.findViewById(id);
      if (odotradRoot == null) {
        break missingId;
      }

      id = R.id.rlDiagnosis;
      RelativeLayout rlDiagnosis = rootView.findViewById(id);
      if (rlDiagnosis == null) {
        break missingId;
      }

      id = R.id.rlMaintenance;
      RelativeLayout rlMaintenance = rootView.findViewById(id);
      if (rlMaintenance == null) {
        break missingId;
      }

      id = R.id.tradRoot;
      CardView tradRoot = rootView.findViewById(id);
      if (tradRoot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the fragment_home root is not a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, diagLayout, dieselRoot, ivDieselobd,
          ivEobd, odoLayout, odoivEobd, odoivTxt, odorlDiagnosis, odotradRoot, rlDiagnosis,
          rlMaintenance, tradRoot);
    }
    // getResourceName gives the package-qualified name, so the message shows the id by name rather
    // than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind declares no throws clause and inflate passes it straight
    // to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
