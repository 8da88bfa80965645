/*
 * Groups car items under an icon name, and the items start null.
 */
package com.valsavia.ismartmobile.model

import com.valsavia.videntlibrary.model.CarItem

class UninstallModel {
    var iconName = ""
    var carItems:List<CarItem>? = null
}
