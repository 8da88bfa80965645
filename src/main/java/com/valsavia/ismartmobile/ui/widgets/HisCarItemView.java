/*
 * A compound view for one history entry. It inflates item_history_grid into itself, keeps the
 * icon, name, VIN, date and checkbox views, and fills them through its setters. Images are loaded
 * from the app's assets with Glide, and the checkbox's visibility and selected state are set
 * together.
 */
package com.valsavia.ismartmobile.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.utils.MobileUtils;

public class HisCarItemView extends ConstraintLayout {
    private ImageView icon;
    private TextView name;
    private TextView vin;
    private TextView date;
    private ImageView checkBox;

    public HisCarItemView(@NonNull Context context) {
        this(context, null, 0);
    }

    public HisCarItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HisCarItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the layout to this view, so the findViewById calls in initView find its
        // children.
        inflate(context, R.layout.item_history_grid, this);
        initView();
    }


    private void initView() {
        icon = findViewById(R.id.his_list_item_image);
        name = findViewById(R.id.his_tv_name);
        vin = findViewById(R.id.his_tv_vin);
        date = findViewById(R.id.his_tv_date);
        checkBox = findViewById(R.id.hisCheckBox);
    }

    public void setCarImage(String carImageName) {
        String carImagePath = MobileUtils.getMobileCarIconPath(carImageName);
        carImagePath = "file:///android_asset/" + carImagePath;
        Glide.with(this).load(carImagePath).into(icon);
    }

    public void setNameText(String itemName) {
        name.setText(itemName);
    }

    public void setVinText(String itemVin) {
        vin.setText(itemVin);
    }

    public void setDateText(String itemDate) {
        date.setText(itemDate);
    }

    public void changeCheckBox(boolean visibility, boolean isChecked) {
        // Hidden uses GONE, so the checkbox frees its space; the selected state is set either way,
        // so it is already right when shown later.
        checkBox.setVisibility(visibility ? VISIBLE : GONE);
        checkBox.setSelected(isChecked);
    }
}
