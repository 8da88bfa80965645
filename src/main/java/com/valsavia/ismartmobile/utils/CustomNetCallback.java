/*
 * Single-method callback that reports a successful product refresh and a first-registration flag.
 */
package com.valsavia.ismartmobile.utils;

public interface CustomNetCallback {
    void onFreshCurProductSuccess(boolean isFirstRegistered);

}
