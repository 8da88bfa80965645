/*
 * Declares two members an implementer must supply: setTop with no result, and getSelectPos
 * returning an Int.
 */
package com.valsavia.ismartmobile.ui.diag

interface DataSteanmOperateInterface {
    fun setTop()

    fun getSelectPos():Int
}
