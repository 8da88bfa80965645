/*
 * Callbacks fired when the language or unit setting changes.
 */
package com.valsavia.videntlibrary.utils;

/**
 * 监听设置中切换语言或单位
 */
public interface ISettingChangedListener {
    void onLanguageChanged();
    void onUnitChanged();
}
