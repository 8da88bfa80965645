package com.valsavia.ismartmobile.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.utils.MobileUtils
import com.valsavia.videntlibrary.model.CarItem

class VehiclesAdapter :
    BaseQuickAdapter<CarItem, BaseViewHolder>(R.layout.layout_diagnosis_car_menu_list_item) {
    override fun convert(helper: BaseViewHolder?, item: CarItem?) {
        helper?.setText(R.id.car_menu_list_name, item?.carDisplayName)
        val ivCarMenuIcon = helper?.getView<ImageView>(R.id.car_menu_list_icon)
        // The item must not be null. A null item throws NullPointerException here.
        val getMobileCarIconPath = MobileUtils.getMobileCarIconPath(item!!.carIconName)
        val mobileCarIconPath = "file:///android_asset/$getMobileCarIconPath"
        Glide.with(mContext).load(mobileCarIconPath).into(ivCarMenuIcon!!)
        helper?.setText(R.id.tvVersion, item.carVersion)
    }
}
