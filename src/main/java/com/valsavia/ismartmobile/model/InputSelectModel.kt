/*
 * Wraps a string as a list entry whose display text is that string.
 */
package com.valsavia.ismartmobile.model

import com.valsavia.videntlibrary.valsaviaInterface.ListDisplayInterface

data class InputSelectModel(var str:String):ListDisplayInterface{
    override fun getDisplay(): String {
        return str
    }

}
