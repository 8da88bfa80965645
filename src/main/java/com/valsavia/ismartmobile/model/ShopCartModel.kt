/*
 * Serializable cart entry that starts unselected, with price zero.
 */
package com.valsavia.ismartmobile.model

import java.io.Serializable

class ShopCartModel: Serializable {
    var isSelect = false
    var price = 0.0
    var iconName = ""
    var carName = ""
    var software = ""
}
