/*
 * Lets the owning screen enable or disable a fragment's firmware button.
 */
package com.valsavia.ismartmobile.ui.vci

interface VciUpdateBtnControl {
    fun onBtnEnable(enable:Boolean)
}
