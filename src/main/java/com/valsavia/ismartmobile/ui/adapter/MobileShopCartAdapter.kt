/*
 * Binds cart entries to rows showing the car icon, loaded by Glide from the app assets path
 * MobileUtils builds, the car name, a "$"-prefixed price, and a selection image whose selected
 * state mirrors isSelect.
 */
package com.valsavia.ismartmobile.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.model.ShopCartModel
import com.valsavia.ismartmobile.utils.MobileUtils

class MobileShopCartAdapter : BaseQuickAdapter<ShopCartModel, BaseViewHolder>(R.layout.adapter_shopcart_item) {

    override fun convert(helper: BaseViewHolder?, item: ShopCartModel?) {
        var iconView = helper?.getView<ImageView>(R.id.uninstall_item_icon)
        var iconName = item!!.iconName
        var iconUrl = "file:///android_asset/" + MobileUtils.getMobileCarIconPath(iconName)
        var cbSelect = helper?.getView<ImageView>(R.id.itemIcon)
        cbSelect?.setSelected(item.isSelect)
        var builder = Glide.with(mContext).load(iconUrl)
        builder.into(iconView!!)
        // Taps on the whole row and on the delete view reach the adapter's child-click listener.
        // item must be non-null, since it is dereferenced above.
        helper?.addOnClickListener(R.id.shopItem)
        helper?.addOnClickListener(R.id.item_delete)
        helper?.setText(R.id.tvCarName,item.carName)
        helper?.setText(R.id.tvCarPrice,"$"+item.price)
    }
}
