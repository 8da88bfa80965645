/*
 * Binds the activity_maintenance layout: a LinearLayout root with a search row (RelativeLayout,
 * EditText, ImageView), a RecyclerView and a TextView. bind() is the single place where instances
 * are made, and both inflate overloads end there after inflating the layout. bind() checks five
 * IDs in a fixed order and throws a NullPointerException with the resource name of the first one
 * not found. As a result, a returned binding always has every field set.
 */
package com.valsavia.ismartmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valsavia.ismartmobile.R;

/**
 * 保养项目
 */
public final class ActivityMaintenanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputEditText;

  /**
   * Bound from R.id.mainten_none; the snake_case ID becomes the camelCase field name.
   */
  @NonNull
  public final TextView maintenNone;

  @NonNull
  public final RecyclerView rcvMaintenanceMenu;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RelativeLayout searchItem;

  private ActivityMaintenanceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText inputEditText, @NonNull TextView maintenNone,
      @NonNull RecyclerView rcvMaintenanceMenu, @NonNull ImageView searchIcon,
      @NonNull RelativeLayout searchItem) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.maintenNone = maintenNone;
    this.rcvMaintenanceMenu = rcvMaintenanceMenu;
    this.searchIcon = searchIcon;
    this.searchItem = searchItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind()
    // always receives the inflated tree. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks decides the reported ID: if both inputEditText and searchItem
      // are absent, the error names inputEditText.
      id = R.id.inputEditText;
      EditText inputEditText = rootView.findViewById(id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.mainten_none;
      TextView maintenNone = rootView.findViewById(id);
      if (maintenNone == null) {
        break missingId;
      }

      id = R.id.rcvMaintenanceMenu;
      RecyclerView rcvMaintenanceMenu = rootView.findViewById(id);
      if (rcvMaintenanceMenu == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchItem;
      RelativeLayout searchItem = rootView.findViewById(id);
      if (searchItem == null) {
        break missingId;
      }

      // All five lookups succeeded at this point; the cast requires the root view passed to bind()
      // to be a LinearLayout.
      return new ActivityMaintenanceBinding((LinearLayout) rootView, inputEditText, maintenNone,
          rcvMaintenanceMenu, searchIcon, searchItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
