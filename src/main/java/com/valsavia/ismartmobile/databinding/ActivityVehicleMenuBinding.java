/*
 * Binds the activity_vehicle_menu layout under a LinearLayout root. It holds a TextView
 * diagMenu_none, an EditText inputEditText, five TextViews menuBtn1 to menuBtn5, a
 * HorizontalScrollView, an ImageView searchIcon, a RelativeLayout searchItem, a LinearLayout
 * titleMenu and a ViewPager vehiclePage. The inflate methods build the view tree and pass its root
 * to bind, which can also take a root from elsewhere. bind resolves all twelve ids in field order
 * and stops at the first one not found, reporting it in a NullPointerException, so a returned
 * holder has every field set.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valsavia.ismartmobile.R;

public final class ActivityVehicleMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name drops the underscore of the id diagMenu_none; bind looks the view up by that
   * resource id, not by the field name.
   */
  @NonNull
  public final TextView diagMenuNone;

  @NonNull
  public final EditText inputEditText;

  /**
   * The five menuBtn fields are separate TextViews with ids menuBtn1 to menuBtn5; there is no
   * array, so code handling all five must name each one.
   */
  @NonNull
  public final TextView menuBtn1;

  @NonNull
  public final TextView menuBtn2;

  @NonNull
  public final TextView menuBtn3;

  @NonNull
  public final TextView menuBtn4;

  @NonNull
  public final TextView menuBtn5;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout searchItem;

  @NonNull
  public final LinearLayout titleMenu;

  @NonNull
  public final ViewPager vehiclePage;

  /**
   * Private: bind is the only caller, and it passes views already checked to be non-null.
   */
  private ActivityVehicleMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView diagMenuNone, @NonNull EditText inputEditText, @NonNull TextView menuBtn1,
      @NonNull TextView menuBtn2, @NonNull TextView menuBtn3, @NonNull TextView menuBtn4,
      @NonNull TextView menuBtn5, @NonNull HorizontalScrollView scrollView,
      @NonNull ImageView searchIcon, @NonNull RelativeLayout searchItem,
      @NonNull LinearLayout titleMenu, @NonNull ViewPager vehiclePage) {
    this.rootView = rootView;
    this.diagMenuNone = diagMenuNone;
    this.inputEditText = inputEditText;
    this.menuBtn1 = menuBtn1;
    this.menuBtn2 = menuBtn2;
    this.menuBtn3 = menuBtn3;
    this.menuBtn4 = menuBtn4;
    this.menuBtn5 = menuBtn5;
    this.scrollView = scrollView;
    this.searchIcon = searchIcon;
    this.searchItem = searchItem;
    this.titleMenu = titleMenu;
    this.vehiclePage = vehiclePage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the result is its own root, which bind needs; passing
    // parent still gives the root matching layout params.
    View root = inflater.inflate(R.layout.activity_vehicle_menu, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; inflate(inflater) passes false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.diagMenu_none;
      TextView diagMenuNone = (TextView) rootView.findViewById(id);
      if (diagMenuNone == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      EditText inputEditText = (EditText) rootView.findViewById(id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.menuBtn1;
      TextView menuBtn1 = (TextView) rootView.findViewById(id);
      if (menuBtn1 == null) {
        break missingId;
      }

      id = R.id.menuBtn2;
      TextView menuBtn2 = (TextView) rootView.findViewById(id);
      if (menuBtn2 == null) {
        break missingId;
      }

      id = R.id.menuBtn3;
      TextView menuBtn3 = (TextView) rootView.findViewById(id);
      if (menuBtn3 == null) {
        break missingId;
      }

      id = R.id.menuBtn4;
      TextView menuBtn4 = (TextView) rootView.findViewById(id);
      if (menuBtn4 == null) {
        break missingId;
      }

      id = R.id.menuBtn5;
      TextView menuBtn5 = (TextView) rootView.findViewById(id);
      if (menuBtn5 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The cast requires the view with id scrollView to be a HorizontalScrollView; any other type
      // throws ClassCastException instead of the missing-view error.
      HorizontalScrollView scrollView = (HorizontalScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = (ImageView) rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchItem;
      RelativeLayout searchItem = (RelativeLayout) rootView.findViewById(id);
      if (searchItem == null) {
        break missingId;
      }

      id = R.id.titleMenu;
      LinearLayout titleMenu = (LinearLayout) rootView.findViewById(id);
      if (titleMenu == null) {
        break missingId;
      }

      id = R.id.vehiclePage;
      ViewPager vehiclePage = (ViewPager) rootView.findViewById(id);
      if (vehiclePage == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null; the root must also be a
      // LinearLayout for this cast to pass.
      return new ActivityVehicleMenuBinding((LinearLayout) rootView, diagMenuNone, inputEditText,
          menuBtn1, menuBtn2, menuBtn3, menuBtn4, menuBtn5, scrollView, searchIcon, searchItem,
          titleMenu, vehiclePage);
    }
    // Example: if menuBtn1 to menuBtn3 are found but menuBtn4 is not, id is R.id.menuBtn4 here,
    // and menuBtn5 and the later ids are never queried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
