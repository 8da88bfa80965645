/*
 * Kotlin extension helpers for Android views and strings: reading and checking TextView text,
 * switching View visibility, storing a Switch state as "1" or "0", hiding the soft keyboard, and
 * parsing numbers where "--" means zero.
 */
package com.valsavia.ismartmobile.utils

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.valsavia.ismartmobile.base.BaseMobileActivity

/**
 * Whitespace-only text counts as not empty, since TextUtils.isEmpty only checks for null or zero
 * length.
 */
fun TextView.isNoEmpty() = !TextUtils.isEmpty(text.toString())
fun TextView.isEmpty() = TextUtils.isEmpty(text.toString())

/** 得到文本框中的值 */
var TextView.value: String
    get() = text.toString()
    set(value) {
        text = value
    }

fun TextView.string() = text.toString()

fun EditText.hideSoftInputFromWindow() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * In the setter only the exact string "1" checks the switch; "0", "", "true" or anything else
 * unchecks it.
 */
var Switch.checkNum: String
    get() {
        return if (isChecked) "1" else "0"
    }
    set(value) {
        isChecked = "1" == value
    }

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * INVISIBLE keeps the view's layout space, unlike hide, whose GONE frees it.
 */
fun View.showIN() {
    visibility = View.INVISIBLE
}

/** 隐藏软键盘 */
fun BaseMobileActivity<*>.hideSoftInput() {
    if (currentFocus != null) {
        val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.showSoftInput(
            currentFocus,
            InputMethodManager.SHOW_FORCED
        )
        im.hideSoftInputFromWindow(
            currentFocus!!.windowToken,
            0
        )
    }
}

/**
 * String转换为int数据，如果遇到--字符串则转换为0
 */
fun String.toIntEx(): Int {
    // For example "12" gives 12 and "--" gives 0; any other non-numeric text, such as "", throws
    // NumberFormatException from toInt.
    return if ("--" == this) 0 else this.toInt()
}

/**
 * String转换为float数据，如果遇到--字符串则转换为0
 */
fun String.toFloatEx(): Float {
    return if ("--" == this) 0f else this.toFloat()
}
