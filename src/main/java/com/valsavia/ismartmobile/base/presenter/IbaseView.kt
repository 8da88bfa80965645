/*
 * Contract for views that build their own presenter, which may be null.
 */
package com.valsavia.ismartmobile.base.presenter

interface IbaseView {

    //加载初始化presenter
    fun initPresenter():BasePresenter<*>?
}
