/*
 * Immutable function menu entry whose number defaults to zero.
 */
package com.valsavia.ismartmobile.model

data class FuncMenuModel(val id:Int,val icon:Int,val name:String,val number:Int = 0) {
}
