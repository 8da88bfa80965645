/*
 * Acts as a start-up router with no screen logic of its own. initView asks the presenter to
 * initialise data, and the initDataFinish callback then reads the stored login name and password
 * to open either the login screen or the main screen. initView calls through mPresenter, which
 * initPresenter creates and stores.
 */
package com.valsavia.ismartmobile.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.valsavia.ismartmobile.MainActivity
import com.valsavia.ismartmobile.base.BaseMobileMVPActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityLauncherBinding
import com.valsavia.ismartmobile.presenter.LauncherContract
import com.valsavia.videntlibrary.utils.SPUtils

class LauncherActivity : BaseMobileMVPActivity<ActivityLauncherBinding, LauncherContract.LauncherPresenter>(),
    LauncherContract.ILauncherDataView {
    override fun loadData() {
    }

    override fun initPresenter(): BasePresenter<*>  {
        mPresenter = LauncherContract.LauncherPresenter()
        return mPresenter
    }

    override fun initView(savedInstanceState: Bundle?) {
        mPresenter.initData()
    }

    override fun initListener() {
    }

    override fun getLayoutView(): View {
        rootBinding = (ActivityLauncherBinding.inflate(layoutInflater))
        return rootBinding.root
    }

    override fun initDataFinish() {
        //校验账号密码是为了跳转到相应的页面
        val username = SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "")
        val pwd = SPUtils.getEx("KEY_LOGIN_PASSWORD_DES", "")
        // 判断是否登录
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(pwd)) {
            // 未登录
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        } else {
            // 已登录
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
        // Finishing removes the launcher from the back stack, so pressing Back in either
        // destination does not return here.
        finish()
    }
}
