package com.valsavia.ismartmobile.utils

object ViewClickDelay {
    // 记录最近一次点击的 view 及点击时间
    var lastClickTime : Long =0
    /**
     * Both stay 0 until a click is recorded.
     */
    var hash = 0

}
