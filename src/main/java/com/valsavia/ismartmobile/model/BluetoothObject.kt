/*
 * Pairs a Bluetooth device with a connecting flag for display.
 */
package com.valsavia.ismartmobile.model

import android.bluetooth.BluetoothDevice

data class BluetoothObject(var device: BluetoothDevice?,var isConnectiong:Boolean) {
    override fun equals(other: Any?): Boolean {
        if (other is BluetoothObject){
            // Equality uses only the device name and ignores isConnectiong, and objects without a
            // device never compare equal.
            val otherName = if (other.device == null) "-2" else other.device?.name
            val ownName = if (device == null) "-1" else device?.name
           return otherName == ownName
        }
        return false
    }
    override fun hashCode(): Int {
        return device?.name?.hashCode() ?: 0
    }
}
