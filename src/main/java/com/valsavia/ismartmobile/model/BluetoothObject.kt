package com.valsavia.ismartmobile.model

import android.bluetooth.BluetoothDevice

/**
 * Equality goes by device name only and ignores isConnectiong; a null device never equals another
 * object, even one with a null device.
 */
data class BluetoothObject(var device: BluetoothDevice?,var isConnectiong:Boolean) {
    override fun equals(obj: Any?): Boolean {
        if (obj is BluetoothObject){
            val s = if (obj.device == null) "-2" else obj.device?.name
            val s2 = if (device == null) "-1" else device?.name
           return s == s2
        }
        return false
    }
    override fun hashCode(): Int {
        return device?.name?.hashCode() ?: 0
    }
}
