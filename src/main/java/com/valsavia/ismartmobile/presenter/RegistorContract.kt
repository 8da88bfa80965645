/*
 * Validates a registration form and runs the network registration steps for a device account.
 * RegistorPresenter reads the form through IRegistorDataView and checks it. It stores the serial
 * and activation code with LicenseUtils, then builds a JSON body in commit and sends it from a
 * coroutine on Dispatchers.IO. The background functions receive the presenter itself, and its
 * internal members carry the flow on or end it: retry, product lookup, binding, failure or
 * hadRegister. curRegInfo keeps the last submitted request for retries, and reCount grows across
 * retries on the same presenter.
 */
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
        internal var isRetry = false
        internal var isSecond = false
        /**
         * Retry counter; tryAgainReg increments it before building the suffix, so the first retry
         * uses "_1".
         */
        private var reCount = 0

        /**
         * Checks run in order: form fields via getRegInfo, then connectivity, then a serial of
         * exactly 13 characters, then a non-empty activation code. Each failure shows a toast and
         * returns before showProgress, so rejected input never shows progress.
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
            // The activation code doubles as the account password, and hadRegister later saves
            // regInfo.pwd as the login password.
            regInfo.pwd = sCode
            mIView.showProgress()

            // commit reads the serial and code back from LicenseUtils.getDeviceInfo at indices 1
            // and 2, not from the view. They must therefore keep the second and third positions in
            // this "&&"-joined string, and this save must happen before commit.
            LicenseUtils.saveDeviceInfo("1.00&&$snumber&&$sCode&&2020-05")

            commit(regInfo)
        }

        /**
         * Fills the login name and email into regInfo and returns false at the first failed check,
         * after a toast. Only the login-name failure also calls showErrorTips(true). The login
         * name must be exactly 13 characters and the email only needs an "@". The secondary
         * language must be non-empty but is not stored here.
         */
        private fun getRegInfo(regInfo: UserRegInfo): Boolean {
            val loginName = mIView.getLoginName()
            if (loginName.length != 13) {
                ToastHelper.show(mContext, mContext!!.getString(R.string.username_error))
                mIView.showErrorTips(true)
                return false
            }
            regInfo.login_name = loginName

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
         * Set by commit and read with !! in tryAgainReg, so a retry is only valid after at least
         * one commit.
         */
        internal var curRegInfo: UserRegInfo? = null
        /**
         * Copies regInfo's JSON and adds the serial, the MD5 of the activation code and a second
         * language of "EN". On a JSONException the trace is printed and the request is still sent
         * with whatever keys were added.
         */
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
                registerJson.put("serial_pwd", SecretUtil.getMd5ForString(scode))
                registerJson.put("second_language", "EN")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val instance = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                commitRegistration(instance, registerJson, this@RegistorPresenter, regInfo, "EN")
            }
        }

        internal val netError: String get() {
            return GlobalVer.getApp().getString(R.string.net_error)
        }

        private fun showErrorToast(string: String) {
            ToastHelper.show(GlobalVer.getApp(), string)
        }

        /**
         * Failure exit: shows the tip and hides progress so the form becomes usable again.
         */
        internal fun didLoadFail(tip: String) {
            showErrorToast(tip)
            if (mIView != null) {
                mIView.hideProgress()
            }
        }

        /**
         * A null message falls back to the net_error text, while an empty string is returned
         * unchanged.
         */
        internal fun getMsgInfo(msgError: String?): String {
            var msg = msgError
            if (msg == null) {
                msg = GlobalVer.getApp().getString(R.string.net_error)
            }
            return msg
        }

        /**
         * Wraps the currently stored device info in a one-element list and hands it, with the
         * presenter, to the background tryDeleteProduct overload.
         */
        internal fun tryDeleteProduct() {
            val deviceInfo = LicenseUtils.getDeviceInfo()
            val deviceInfos = mutableListOf<Array<String>>()
            deviceInfos.add(deviceInfo)
            val instance = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                tryDeleteProduct(instance, this@RegistorPresenter, deviceInfos)
            }
        }

        /**
         * Builds a new login name by keeping only the text before the first "_" and appending the
         * counter, then resubmits through commit. Example: "ABC" becomes "ABC_1", and on the next
         * retry "ABC_1" becomes "ABC_2". A base name that already contains "_" loses its tail, so
         * "A_B" becomes "A_1".
         */
        internal fun tryAgainReg() {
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
         * Every outcome finishes registration; the first bound product's name is passed when the
         * lookup returns one.
         */
        internal fun getProductInfo(regInfo: UserRegInfo, curSecLanguage: String) {
            val instance = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                getProductInfo(instance, regInfo, this@RegistorPresenter, curSecLanguage)
            }
        }

        /**
         * Success exit. It saves the language under "SEC_Language", hides progress and stores the
         * login name with regInfo.pwd, then calls didFinish. productName defaults to a single
         * space when no product name is given.
         */
        internal fun hadRegister(regInfo: UserRegInfo, curSecLanguage: String, productName: String = " ") {
            SPUtils.put("SEC_Language", curSecLanguage)
            mIView.hideProgress()
            LicenseUtils.saveUserLoginInfo(regInfo.login_name, regInfo.pwd)
            mIView.didFinish(productName)
        }

        //==========================if had registored======================
        private var curSNumber = ""
        private var curSCode = ""
        /**
         * This path is for an account that already exists. The chain is
         * didUserLogin (log in), then didBindSN, then didBindSecLanguage, then hadRegister.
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
            //1,获取用户信息
            didUserLogin(regInfo, curSecLanguage)
        }

        /**
         * Records the serial and code in curSNumber/curSCode before the empty check. An error code
         * only hides progress.
         */
        internal fun didBindSecLanguage(regInfo: UserRegInfo, curSecLanguage: String) {
            val deviceInfo = LicenseUtils.getDeviceInfo()
            // Slots 1 and 2 are overwritten with the form's current serial and code, so later
            // edits to the form win over the values saved earlier.
            deviceInfo[1] = mIView.getSerialNumber()
            deviceInfo[2] = mIView.getActivationCode()
            curSNumber = deviceInfo[1]
            curSCode = deviceInfo[2]
            // An empty serial returns without starting a request.
            if (TextUtils.isEmpty(deviceInfo[1])) {
                return
            }
            val deviceInfos = mutableListOf<Array<String>>()
            deviceInfos.add(deviceInfo)
            val instance = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                registerSecLanguage(instance, regInfo, deviceInfos, curSecLanguage, this@RegistorPresenter)
            }
        }

        /**
         * Logs in with regInfo; on success the serial is bound (didBindSN). A failure shows its
         * message and hides progress.
         */
        internal fun didUserLogin(regInfo: UserRegInfo, curSecLanguage: String) {
            val instance = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                didUserLogin(instance, regInfo, this@RegistorPresenter, curSecLanguage)
            }
        }

        /**
         * Like didBindSecLanguage, this takes the serial and code from the form into the stored
         * array and returns without a request when the serial is empty. registerSn then receives
         * the array directly instead of a list.
         */
        internal fun didBindSN(regInfo: UserRegInfo, curSecLanguage: String) {
            //绑定序列号码
            val arrays = LicenseUtils.getDeviceInfo()
            arrays[1] = mIView.getSerialNumber()
            arrays[2] = mIView.getActivationCode()
            if (TextUtils.isEmpty(arrays[1])) {
                return
            }

            val instance = OkHttp.getInstance()
            GlobalScope.launch(Dispatchers.IO) {
                registerSn(arrays, instance, regInfo, this@RegistorPresenter, curSecLanguage)
            }
        }
    }

    /**
     * Every getter is read at the moment each step runs, so a value can differ between validation
     * in registor and the later binding steps.
     */
    interface IRegistorDataView {
        fun getLoginName(): String
        fun getPassword(): String
        fun getConfirm(): String
        fun getEmail(): String
        fun getSerialNumber(): String
        fun getActivationCode(): String
        fun showErrorTips(isSn: Boolean)
        /**
         * Receives the bound product's name or the default single space from hadRegister.
         */
        fun didFinish(productName: String)
        fun getSecLanguage(): String
        /**
         * showProgress and hideProgress are paired by the presenter: progress shown in registor is
         * hidden by didLoadFail or hadRegister.
         */
        fun showProgress()
        fun hideProgress()
    }
}
