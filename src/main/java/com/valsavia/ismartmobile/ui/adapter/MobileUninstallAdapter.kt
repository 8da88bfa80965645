/*
 * Lists car software for uninstalling. Each CarItem row shows its display name and an icon that
 * Glide loads from the app assets path MobileUtils derives from carIconName.
 */
package com.valsavia.ismartmobile.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.utils.MobileUtils
import com.valsavia.videntlibrary.model.CarItem

/**
 * 卸载列表适配器(自定义布局)
 * Uninstall list adapter, custom view
 */
class MobileUninstallAdapter : BaseQuickAdapter<CarItem, BaseViewHolder>(R.layout.adapter_uninstall_item) {

    override fun convert(helper: BaseViewHolder?, item: CarItem?) {
        var iconView = helper?.getView<ImageView>(R.id.uninstall_item_icon)
        var iconName = item!!.carIconName
        var iconUrl = "file:///android_asset/" + MobileUtils.getMobileCarIconPath(iconName)
        var builder = Glide.with(mContext).load(iconUrl)
        builder.into(iconView!!)
        // Only the uninstall button is registered, so taps on it reach the adapter's child-click
        // listener along with this row's position.
        helper?.addOnClickListener(R.id.uninstall_item_btn)
        helper?.setText(R.id.tvCarName,item.carDisplayName)
    }

}
