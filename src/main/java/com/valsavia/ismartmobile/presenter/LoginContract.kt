/*
 * Runs a login screen's remote sign-in: the view interface supplies the typed credentials and the
 * save choice, and receives progress, error and result callbacks. The presenter checks
 * connectivity, then does each server call on an IO coroutine and hands every UI step to a child
 * coroutine on Main. When the server asks for it, login registers the device's serial and then
 * runs the whole login again. Other methods store credentials locally, bind a secondary language,
 * cache a registration date and look up an account name by serial number.
 */
package com.valsavia.ismartmobile.presenter

import android.text.TextUtils
import android.util.Log
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultProductInfo
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultRegProduct
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.LicenseUtils
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.SecretUtil
import com.valsavia.videntlibrary.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginContract {
    /**
     * Callbacks the screen implements; the presenter reads credentials and the save choice from it
     * and reports back through the rest.
     */
    interface ILoginDataView {
        fun startLogin(userName: String)
        fun showProgress()
        fun hideProgressDialog()
        fun selectProductInfo(productInfo: ResultProductInfo, userName: String)
        fun getUserName(): String?
        fun getPassWord(): String?
        fun isSaveUserInfo(): Boolean
    }

    class LoginPresenter : BasePresenter<ILoginDataView>() {

        override fun onStart() {
            super.onStart()
        }

        /**
         * The save flag is written whether it is true or false, so choosing not to save overwrites
         * an earlier true; name and password are written only when it is true.
         */
        fun saveLoginInfo(userReName: String?) {
            if (mIView.isSaveUserInfo()) {
                LicenseUtils.saveUserLoginInfo(userReName, mIView.getPassWord())
                SPUtils.put("KEY_LOGIN_USERNAME_DES", SecretUtil.desEncode(userReName))
                SPUtils.put("KEY_LOGIN_PASSWORD_DES", SecretUtil.desEncode(mIView.getPassWord()))
            }
            SPUtils.put("KEY_LOGIN_PASSWORD_RECORD", mIView.isSaveUserInfo())
        }

        /**
         * The server-returned userReName, not the typed name, is used for every call after the
         * first.
         */
        fun login() {
            if (!OkHttp.isNetworkConnected()) {
                ToastHelper.show(GlobalVer.getApp(), mContext.getString(R.string.net_error))
                return
            }

            // Trimming drops every char at or below a space, so tabs and newlines go too, e.g. "
            // ab\t" gives "ab".
            val userName = mIView?.getUserName()?.trim { it <= ' ' }
            val password = mIView?.getPassWord()?.trim { it <= ' ' }

            // Only an empty string stops here: a null name or password passes, because
            // null?.isEmpty() == true is false.
            if (userName?.isEmpty() == true || password?.isEmpty() == true) return

            mIView?.showProgress()

            GlobalScope.launch(Dispatchers.IO) {
                val mOkHttp2 = OkHttp.getInstance()
                // A null response is reported as a network error, and the coroutine ends after
                // handing the UI work to Main.
                val userInfoFirst = mOkHttp2.userLogin(userName, password) ?: run {
                    this.launch(Dispatchers.Main) {
                        mIView.hideProgressDialog()
                        showErrorToast(mContext.getString(R.string.net_error))
                    }
                    return@launch
                }

                // Any msgCode other than 1 is a rejected login; the server's msgInfo is shown, or
                // net_error when it is null.
                if (userInfoFirst.msgCode!=1) {
                    this.launch(Dispatchers.Main) {
                        mIView.hideProgressDialog()
                        showErrorToast(userInfoFirst.msgInfo?:mContext.getString(R.string.net_error))
                    }
                    return@launch
                }

                val userReName = userInfoFirst.userReName
                val productInfo = mOkHttp2.getUserProductInfo(userReName)

                // A missing product response only hides the progress dialog and shows no message.
                if (productInfo == null) {
                    this.launch(Dispatchers.Main) {
                        mIView.hideProgressDialog()
                    }
                    return@launch
                }
                // msgCode 2 sends the flow to device registration. Every other code is passed
                // straight to selectProductInfo.
                if (productInfo.msgCode == 2) {
                    val deviceInfo = LicenseUtils.getDeviceInfo()
                    // Index 1 of the device info must be non-empty; otherwise sn_error is shown
                    // and nothing is registered.
                    if (TextUtils.isEmpty(deviceInfo[1])) {
                        this.launch(Dispatchers.Main) {
                            mIView.hideProgressDialog()
                            ToastHelper.show(mContext, mContext.getString(R.string.sn_error))
                        }
                        return@launch
                    }
                    val list = ArrayList<Array<String>>()
                    list.add(deviceInfo)
                    val regInfo = mOkHttp2.registerUserProductInfo(userReName, password, list)
                    if (regInfo == null || regInfo.resultList == null
                    ) {
                        this.launch(Dispatchers.Main) {
                            mIView.hideProgressDialog()
                            ToastHelper.show(mContext, mContext.getString(R.string.net_error))
                        }
                        return@launch
                    }
                    // Only the first result entry decides the outcome. Codes 1, 2 and 3 map to
                    // local strings, and any other code falls back to the server's msgInfo.
                    if (!(regInfo.resultList[0] as ResultRegProduct.ResultBean).isRegResult) {
                        var msg: String? = null
                        when ((regInfo.resultList[0] as ResultRegProduct.ResultBean).code) {
                            1 -> {
                                msg = mContext.getString(R.string.save_database_error)
                            }
                            2 -> {
                                msg = mContext.getString(R.string.sn_has_been_registered)
                            }
                            3 -> {
                                msg = mContext.getString(R.string.sn_error)
                            }
                            else -> {
                                msg = regInfo.msgInfo
                            }
                        }
                        this.launch(Dispatchers.Main) {
                            mIView.hideProgressDialog()
                            Log.e("msg", msg ?: "")
                            ToastHelper.show(mContext, msg)
                        }
                        return@launch
                    }
                    // After registration succeeds, login restarts from the top on Main. It checks
                    // the network again, rereads the view's fields and shows progress again.
                    this.launch(Dispatchers.Main){
                        login()
                    }
                    return@launch
                }
                this.launch(Dispatchers.Main) {
                    mIView?.selectProductInfo(productInfo, userReName)
                }
            }
        }

        /**
         * A null message is shown as an empty toast.
         */
        internal fun showErrorToast(toast: String?) {
            ToastHelper.show(mContext, toast ?: "")
        }

        /**
         * Device info is read on the calling thread before the IO launch. A null result, or any
         * msgCode other than 1, ends silently. Otherwise the language is stored and, if isHadLogin
         * is set, login runs again.
         */
        fun didBindSecLanguage(regInfo: UserRegInfo, curSecLanguage: String, isHadLogin: Boolean = false) {
            val deviceInfo = LicenseUtils.getDeviceInfo()
            val list = ArrayList<Array<String>>()
            list.add(deviceInfo)
            val mOkHttp2 = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                val result = mOkHttp2.registerProLan(regInfo.login_name, regInfo.pwd, list, curSecLanguage)
                if (result == null) {
                    return@launch
                }
                if (result.msgCode == 1) {
                    this@launch.launch(Dispatchers.Main) {
                        SPUtils.put("SEC_Language", curSecLanguage)
                        if (isHadLogin) login()
                    }
                }
            }
        }

        /**
         * Runs without UI feedback; msgInfo is cached under Reg_DateTime only when msgCode is 1,
         * and failures leave the previous value.
         */
        fun loadGetRegDateTime(login_name: String, pwd: String){
            val mOkHttp2 = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                val result = mOkHttp2.getUserRegDateTime(login_name, pwd)
                if (result == null) {
                    return@launch
                }
                if (result.msgCode == 1) {
                    val regDateTime = result.msgInfo
                    SPUtils.put("Reg_DateTime", regDateTime)
                }
            }
        }

        fun loadGetRegUsername(login_name: String) {
            // Read before the launch, so the same text serves both the offline toast and the -999
            // case.
            val toastNetError = mContext.getString(R.string.net_error)
            if (!OkHttp.isNetworkConnected()) {
                ToastHelper.show(GlobalVer.getApp(), toastNetError)
                return
            }
            val mOkHttp2 = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                // A null response ends without any callback or message.
                val result = mOkHttp2.getUserAccountBySerialNumber(login_name)?:run {
                    return@launch
                }

                this.launch(Dispatchers.Main) {
                    // -999 is treated as a network error. Any other code calls startLogin, with an
                    // empty name unless msgCode is 1 and msgInfo is present.
                    if (result.msgCode!=-999) {
                        var username = ""
                        if (result.msgCode==1 && result.msgInfo != null) {
                           username = result.msgInfo.userName
                        }
                        mIView?.startLogin(username)
                    } else {
                        ToastHelper.show(GlobalVer.getApp(), toastNetError)
                    }
                }
            }
        }
    }

}
