package com.valsavia.ismartmobile.presenter

import android.text.TextUtils
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.utils.ChannelUtils
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo
import com.valsavia.videntlibrary.utils.GlobalVer
import com.valsavia.videntlibrary.utils.LicenseUtils
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.SecretUtil
import com.valsavia.videntlibrary.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class RegistorContract {

    class RegistorPresenter : BasePresenter<IRegistorDataView>() {
        private var isRetry = false
        private var isSecond = false
        private var reCount = 0

        /**
         * Validation runs in order: user fields, network, serial length (exactly 13), then a
         * non-empty activation code. Progress is shown only once all checks pass.
         */
        fun registor() {
            val regInfo = UserRegInfo()
            if (!getRegInfo(regInfo)) return
            if (!OkHttp.isNetworkConnected()) {
                ToastHelper.show(GlobalVer.getApp(), mContext!!.getString(R.string.net_error))
                return
            }
            val snumber = mIView.getSerialNumber()
            val sCode = mIView.getActivationCode()
            if (snumber.length != 13) {
                ToastHelper.show(GlobalVer.getApp(), mContext!!.getString(R.string.sn_error))
                return
            }
            if (TextUtils.isEmpty(sCode)) {
                ToastHelper.show(
                    GlobalVer.getApp(),
                    mContext!!.getString(R.string.activation_code_cannot_be_empty)
                )
                return
            }
            regInfo.pwd = sCode
            mIView.showProgress()

            // commit() reads slots 1 and 2 of the stored device info back as serial and activation
            // code, so this save has to happen before commit() is called.
            LicenseUtils.saveDeviceInfo("1.00&&$snumber&&$sCode&&2020-05")

            commit(regInfo)
        }

        /**
         * Fills regInfo and returns false after showing a toast on the first failed check. The
         * login name must be exactly 13 characters, the email must contain "@", and a second
         * language must be chosen.
         */
        private fun getRegInfo(regInfo: UserRegInfo): Boolean {
            val user2 = mIView.getUserId_2()
            if (user2.length != 13) {
                ToastHelper.show(mContext, mContext!!.getString(R.string.username_error))
                mIView.showErrorTips(true)
                return false
            }
            regInfo.login_name = user2

            val email = mIView.getEmail()
            if (!email.contains("@")) {
                ToastHelper.show(mContext, mContext!!.getString(R.string.email_error))
                return false
            }

            if (mIView.getSecLanguage().isEmpty()) {
                ToastHelper.show(mContext, mContext!!.getString(R.string.register_language))
                return false
            }
            regInfo.email = if (ChannelUtils.isAutoXScan(mContext)) {
                email.replace("@", "@aValsavia")
            } else {
                email
            }
            regInfo.first_name = "124"
            regInfo.last_name = "124"
            regInfo.address = "124"
            regInfo.city = "124"
            regInfo.state = "124"
            regInfo.country = "124"
            regInfo.city = "124"
            regInfo.telphone = "124"
            return true
        }

        /**
         * Holds the info last passed to commit() so tryAgainReg() can rename and resend it.
         */
        private var curRegInfo: UserRegInfo? = null
        private fun commit(regInfo: UserRegInfo) {
            curRegInfo = regInfo
            //1,注册
            val arrays = LicenseUtils.getDeviceInfo()
            val sc = arrays[1]
            val scode = arrays[2]

            val jsonContent: String = regInfo.toJsonString()
            val registerJson = JSONObject(jsonContent)
            try {
                registerJson.put("serial_number", sc)
                // The server receives the MD5 of the activation code, never the plain code.
                registerJson.put("serial_pwd", SecretUtil.getMd5ForString(scode))
                // The language sent is always EN. The view's selection is only checked for being
                // non-empty in getRegInfo().
                registerJson.put("second_language", "EN")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val instance = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                instance.resgiterUserInfo(registerJson, object : OkHttp.CallBack {
                    override fun onSuccess(success: JSONObject) {
                        // Login info is saved on any success. A reply with "data" counts as a new
                        // registration and goes on to fetch the product name. A reply without it
                        // is treated as a repeat registration and finishes with the default name.
                        LicenseUtils.saveUserLoginInfo(regInfo.login_name, regInfo.pwd)
                        //注册成功
                        if (success.has("data")) {
                            GlobalScope.launch(Dispatchers.Main) {
                                getProductInfo(regInfo, "EN")
                            }
                        } else {
                            //重复注册
                            GlobalScope.launch(Dispatchers.Main) {
                                hadRegister(regInfo, "EN")
                            }
                        }
                    }

                    override fun onErrorCode(errorCode: Int) {
                        GlobalScope.launch(Dispatchers.Main) {
                            when (errorCode) {
                                OkHttp.CODE_NETWORK_UNCONNECT -> didLoadFail(getNetError())
                                // The device limit was hit. The stored device is removed from the
                                // product list, and if that succeeds, registration is sent again
                                // under a suffixed login name.
                                OkHttp.DEVICE_OVERFLOW -> {
                                    mIView.hideProgress()
                                    tryDeleteProduct()
                                }
                                // Code 6 and all other unknown codes show the same blank toast.
                                6 -> didLoadFail(" ")
                                else -> {
                                    didLoadFail(" ")
                                }
                            }
                        }
                    }

                    override fun onError(msgError: String?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            didLoadFail(getMsgInfo(msgError))
                        }
                    }
                })
            }
        }

        private fun getNetError(): String {
            return GlobalVer.getApp().getString(R.string.net_error)
        }

        private fun showErrorToast(string: String) {
            ToastHelper.show(GlobalVer.getApp(), string)
        }

        /**
         * Shows the tip and hides progress. This is the single failure exit used by the callbacks.
         */
        private fun didLoadFail(tip: String) {
            showErrorToast(tip)
            if (mIView != null) {
                mIView.hideProgress()
            }
        }

        /**
         * A null message falls back to the network-error text, so the toast is never given null.
         */
        private fun getMsgInfo(msgError: String?): String {
            var msg = msgError
            if (msg == null) {
                msg = GlobalVer.getApp().getString(R.string.net_error)
            }
            return msg
        }

        private fun tryDeleteProduct() {
            val deviceInfo = LicenseUtils.getDeviceInfo()
            val deviceInfos = mutableListOf<Array<String>>()
            deviceInfos.add(deviceInfo)
            val instance = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                instance.deleteProductList(
                    deviceInfos,
                    object : OkHttp.CallBack {
                        override fun onSuccess(success: JSONObject) {
                            tryAgainReg()
                        }

                        override fun onErrorCode(errorCode: Int) {
                            didLoadFail(" ")
                        }

                        override fun onError(msgError: String?) {
                            didLoadFail(getMsgInfo(msgError))
                        }
                    }
                )
            }
        }

        /**
         * Each retry bumps reCount, which is never reset, and rebuilds the name from the part
         * before the first "_". For example "ABC1234567890" becomes "ABC1234567890_1", then
         * "ABC1234567890_2" on the next overflow. curRegInfo must already be set by commit().
         */
        private fun tryAgainReg() {
            reCount++
            val userName = curRegInfo!!.login_name
            var tempName = userName
            if (userName.contains("_")) {
                tempName = userName.split("_")[0]
            }
            curRegInfo!!.login_name = "${tempName}_$reCount"
            commit(curRegInfo!!)
        }

        /**
         * Only onError counts as a failure. An error code still finishes registration with the
         * default product name. The success path reads data.product_name, and org.json throws if
         * either key is missing.
         */
        private fun getProductInfo(regInfo: UserRegInfo, curSecLanguage: String) {
            val instance = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                instance.getProductInfo(object : OkHttp.CallBack {
                    override fun onSuccess(success: JSONObject) {
                        hadRegister(
                            regInfo,
                            curSecLanguage,
                            success.getJSONObject("data").getString("product_name")
                        )
                    }

                    override fun onErrorCode(errorCode: Int) {
                        hadRegister(regInfo, curSecLanguage)
                    }

                    override fun onError(msgError: String?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            didLoadFail(getMsgInfo(msgError))
                        }
                    }
                })
            }
        }

        /**
         * This is the common finish for every success path. It stores the language, hides
         * progress, saves login info and passes productName, which is " " when none was fetched,
         * to the view.
         */
        private fun hadRegister(regInfo: UserRegInfo, curSecLanguage: String, productName: String = " ") {
            SPUtils.put("SEC_Language", curSecLanguage)
            mIView.hideProgress()
            LicenseUtils.saveUserLoginInfo(regInfo.login_name, regInfo.pwd)
            mIView.didFinish(productName)
        }

        //==========================if had registored======================
        private var curSNumber = ""
        private var curSCode = ""
        /**
         * This path is for an account that already exists. The chain is getTokenInfo, then
         * didUserLogin, then didBindSN, then hadRegister.
         */
        private fun commit2(regInfo: UserRegInfo) {
            val curSecLanguage = mIView.getSecLanguage()
            if (!OkHttp.isNetworkConnected()) {
                ToastHelper.show(GlobalVer.getApp(), mContext!!.getString(R.string.net_error))
                return
            }
            val snumber = mIView.getSerialNumber()
            val sCode = mIView.getActivationCode()
            if (snumber.length != 13) {
                ToastHelper.show(GlobalVer.getApp(), mContext!!.getString(R.string.sn_error))
            }
            if (TextUtils.isEmpty(sCode)) {
                ToastHelper.show(
                    GlobalVer.getApp(),
                    mContext!!.getString(R.string.activation_code_cannot_be_empty)
                )
            }
            mIView.showProgress()

            LicenseUtils.saveDeviceInfo("1.00&&$snumber&&$sCode&&2020-05")
            val instance = OkHttp.getInstance()
            //1,获取用户信息
            GlobalScope.launch(Dispatchers.IO) {
                instance.getTokenInfo(regInfo, object : OkHttp.CallBack {
                    override fun onSuccess(success: JSONObject) {
                        didUserLogin(regInfo, curSecLanguage)
                    }

                    override fun onErrorCode(errorCode: Int) {
                        GlobalScope.launch(Dispatchers.Main) {
                            when (errorCode) {
                                OkHttp.CODE_NETWORK_UNCONNECT -> didLoadFail(getNetError())
                                OkHttp.DEVICE_OVERFLOW -> {
                                    mIView.hideProgress()
                                }
                                6 -> didLoadFail("")
                                else -> {
                                    didLoadFail("")
                                }
                            }
                        }
                    }

                    override fun onError(msgError: String?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            didLoadFail(getMsgInfo(msgError))
                        }
                    }
                })
            }
        }

        /**
         * Records the serial and code in curSNumber/curSCode before the empty check. An error code
         * shows a toast and then retries registration with a new name suffix.
         */
        private fun didBindSecLanguage(regInfo: UserRegInfo, curSecLanguage: String) {
            val deviceInfo = LicenseUtils.getDeviceInfo()
            deviceInfo[1] = mIView.getSerialNumber()
            deviceInfo[2] = mIView.getActivationCode()
            curSNumber = deviceInfo[1]
            curSCode = deviceInfo[2]
            if (TextUtils.isEmpty(deviceInfo[1])) {
                return
            }
            val deviceInfos = mutableListOf<Array<String>>()
            deviceInfos.add(deviceInfo)
            val instance = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                instance.bindSecondLanguage(
                    regInfo,
                    deviceInfos,
                    curSecLanguage,
                    object : OkHttp.CallBack {
                        override fun onSuccess(success: JSONObject) {
                            hadRegister(regInfo, curSecLanguage)
                        }

                        override fun onErrorCode(errorCode: Int) {
                            didLoadFail(" ")
                            tryAgainReg()
                        }

                        override fun onError(msgError: String?) {
                            didLoadFail(getMsgInfo(msgError))
                        }
                    }
                )
            }
        }

        /**
         * A successful product lookup goes on to bind the serial. Any failure here still finishes
         * as registered.
         */
        private fun didUserLogin(regInfo: UserRegInfo, curSecLanguage: String) {
            val instance = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                instance.getProductInfo(object : OkHttp.CallBack {
                    override fun onSuccess(success: JSONObject) {
                        didBindSN(
                            regInfo,
                            curSecLanguage
                        )
                    }

                    override fun onErrorCode(errorCode: Int) {
                        GlobalScope.launch(Dispatchers.Main) {
                            hadRegister(regInfo, curSecLanguage)
                        }
                    }

                    override fun onError(msgError: String?) {
                        GlobalScope.launch(Dispatchers.Main) {
                            hadRegister(regInfo, curSecLanguage)
                        }
                    }
                })
            }
        }

        /**
         * Slots 1 and 2 of the stored device info are replaced with the view's current serial and
         * code before binding. An empty serial ends here with no request.
         */
        private fun didBindSN(regInfo: UserRegInfo, curSecLanguage: String) {
            //绑定序列号码
            val arrays = LicenseUtils.getDeviceInfo()
            arrays[1] = mIView.getSerialNumber()
            arrays[2] = mIView.getActivationCode()
            if (TextUtils.isEmpty(arrays[1])) {
                return
            }

            val instance = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                instance.bindDevice(
                    arrays,
                    regInfo,
                    curSecLanguage,
                    object : OkHttp.CallBack {
                        override fun onSuccess(success: JSONObject) {
                            hadRegister(regInfo, curSecLanguage)
                        }

                        // Bind error codes still finish as registered. Only onError reports a
                        // failure.
                        override fun onErrorCode(errorCode: Int) {
                            GlobalScope.launch(Dispatchers.Main) {
                                hadRegister(regInfo, curSecLanguage)
                            }
                        }

                        override fun onError(msgError: String?) {
                            didLoadFail(getMsgInfo(msgError))
                        }
                    }
                )
            }
        }
    }

    interface IRegistorDataView {
        fun getUserId_2(): String
        fun getPassword(): String
        fun getConfirm(): String
        fun getEmail(): String
        fun getSerialNumber(): String
        fun getActivationCode(): String
        fun showErrorTips(isSn: Boolean)
        fun didFinish(productName: String)
        fun getSecLanguage(): String
        fun showProgress()
        fun hideProgress()
    }
}
