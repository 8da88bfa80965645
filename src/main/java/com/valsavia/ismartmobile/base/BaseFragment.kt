/*
 * Fragment base that inflates its view through a ViewBinding supplied by the subclass, then runs a
 * fixed setup sequence once the view exists: initBaseMvp, initView, initListener and loadData,
 * with initBaseView last.
 */
package com.valsavia.ismartmobile.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    val TAG = javaClass.simpleName
    lateinit var rootView : ViewGroup
    lateinit var rootBinding : T
    /**
     * Check this before reading the lateinit rootBinding, which throws
     * UninitializedPropertyAccessException until onCreateView has run.
     */
    var isRootBindingInitialized: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootBinding = initViewBind(inflater, container)
        isRootBindingInitialized = true

        return rootBinding.root
    }

    protected abstract fun initViewBind(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) : T

    /**
     * The hooks run only after the view is created, so subclasses can use rootBinding in every one
     * of them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBaseMvp()
        initView()
        initListener()
        loadData()
        initBaseView()
    }

    protected open fun initBaseView(){}

    protected open fun initBaseMvp(){}

    protected abstract fun initView()

    protected abstract fun initListener()

    protected abstract fun loadData()
}
