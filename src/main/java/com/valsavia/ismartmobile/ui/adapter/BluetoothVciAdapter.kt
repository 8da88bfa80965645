/*
 * Binds BluetoothObject rows to a list item that shows the device name and address, a wait
 * indicator while the row is connecting, and a connected or disconnected label. The adapter holds
 * one connectedDevice, and assigning it redraws every row so each label follows the new value.
 */
package com.valsavia.ismartmobile.ui.adapter

import android.bluetooth.BluetoothDevice
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.model.BluetoothObject
import com.valsavia.videntlibrary.utils.GlobalVer

class BluetoothVciAdapter : BaseQuickAdapter<BluetoothObject, BaseViewHolder>(R.layout.activity_bluetooth_list_item) {

    /**
     * Any assignment, including null, rebinds all rows through notifyDataSetChanged, because the
     * state label of any row may change.
     */
    var connectedDevice: BluetoothDevice? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: BluetoothObject) {
        helper.setText(R.id.fragment_bluetooth_list_item_name, item.device?.name)
        helper.setText(R.id.fragment_bluetooth_list_item_address, item.device?.address)

        if (item.isConnectiong) {
            helper.setVisible(R.id.fragment_bluetooth_list_item_wait, true)
        } else {
            helper.setVisible(R.id.fragment_bluetooth_list_item_wait, false)
        }
        // Rows are matched to the connected device by name, ignoring case, and not by address, so
        // two devices sharing a name would both show as connected.
        if (connectedDevice != null && connectedDevice!!.name.equals(item.device?.name, true)) {
            helper.setTextColor(R.id.fragment_bluetooth_list_item_state,
                    mContext.resources.getColor(R.color.blue_text_select, null))
            helper.setText(R.id.fragment_bluetooth_list_item_state,
                    GlobalVer.getApp().getString(R.string.state_connect))
        } else {
            helper.setTextColor(R.id.fragment_bluetooth_list_item_state,
                    mContext.resources.getColor(R.color.main_font_gray, null))
            helper.setText(R.id.fragment_bluetooth_list_item_state,
                    GlobalVer.getApp().getString(R.string.state_disconnect))
        }
    }

}
