/*
 * Runs the login screen: it fills the account and password fields, hands login to the presenter,
 * and answers the presenter's callbacks by choosing a product serial, storing it and opening the
 * main screen. The account field may show a shortened form of the full login name kept in
 * curUserName, and getUserName restores the full name for login. After a registration result it
 * reloads the stored credentials and offers a bottom dialog for choosing a secondary language,
 * which didPostLanguage sends to the presenter. curLanguageName carries a preselected language
 * from that dialog into onItemSelected and is cleared on pause.
 */
package com.valsavia.ismartmobile.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager

import com.valsavia.ismartmobile.MainActivity
import com.valsavia.ismartmobile.R
import com.valsavia.ismartmobile.base.BaseMobileMVPActivity
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.databinding.ActivityLoginBinding
import com.valsavia.ismartmobile.presenter.LoginContract
import com.valsavia.ismartmobile.ui.widgets.BottomSelectDialog
import com.valsavia.ismartmobile.ui.widgets.DialogProductSelect
import com.valsavia.ismartmobile.utils.ProductMrg
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultProductInfo
import com.valsavia.videntlibrary.diagcore.tools.net.bean.UserRegInfo
import com.valsavia.videntlibrary.multilang.LangHelper
import com.valsavia.videntlibrary.utils.LicenseUtils
import com.valsavia.videntlibrary.utils.SPUtils
import com.valsavia.videntlibrary.utils.SecretUtil
import com.valsavia.videntlibrary.utils.ToastHelper
import com.valsavia.videntlibrary.vci.LinkManager

import java.util.Locale

class LoginActivity : BaseMobileMVPActivity<ActivityLoginBinding, LoginContract.LoginPresenter>(),
    LoginContract.ILoginDataView, DialogProductSelect.OnItemSelectListener {
    private var dialogProductSelect: DialogProductSelect? = null
    var curUserName = ""
    var curProductName = ""

    override fun loadData() {
    }

    override fun initPresenter(): BasePresenter<*> {
        mPresenter = LoginContract.LoginPresenter()
        return mPresenter
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Clears the stored SEC_Language value each time this view is built.
        SPUtils.put("SEC_Language","")

        // 加载上次登录保存的信息
        val isRemember = SPUtils.getEx("KEY_LOGIN_PASSWORD_RECORD", true)
        // The remember box stays checked when no preference has been stored yet.
        rootBinding.cbRemember.isChecked = isRemember

        // 接收注册页面传递来的值
        if (intent.hasExtra("username")) {
            val username: String? = intent.getStringExtra("username")
            // getInputAccount also records the untrimmed name in curUserName.
            rootBinding.etAccount.setText(getInputAccount(username!!))
        }
        if (intent.hasExtra("password")) {
            val password: String? = intent.getStringExtra("password")
            rootBinding.etPasswrod.setText(password)
        }
    }

    /**
     * Records the full login name in curUserName and returns what the field should show. A name
     * longer than 13 characters that has "_" but no "@" is cut to its first 13 characters, so
     * "ABCDEFGHIJKLM_01" (16 characters) shows as "ABCDEFGHIJKLM". Any other name is returned
     * unchanged.
     */
    private fun getInputAccount(loginName: String):String{
        curUserName = loginName
        var s = curUserName
        if (curUserName.length>13 && curUserName.contains("_")&& curUserName.contains("@")==false){
            s = curUserName.substring(0,13)
        }
        return s
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1, started by the register button, with result code 200 is handled. Account
        // and password then come from indexes 0 and 1 of getUserLoginInfo.
        when (requestCode) {
            1 -> if (resultCode == 200) {
                ToastHelper.show(this, getString(R.string.register_language))
                val sp: Array<String> = LicenseUtils.getUserLoginInfo()
                rootBinding.etAccount.setText(getInputAccount(sp[0]))
                rootBinding.etPasswrod.setText(sp[1])
                // The language picker appears only when the result carries a productName, because
                // that name decides which languages are offered.
                if (data!!.hasExtra("productName")) {
                    curProductName = data.getStringExtra("productName").toString()
                    showLanguageSelect()
                }
            }
        }
    }


    override fun initListener() {
        rootBinding.btLogin.setOnClickListener {
            loginClick()
        }
        rootBinding.btRegister.setOnClickListener {
            startActivityForResult(Intent(this,RegisterActivity::class.java),1)
        }
        rootBinding.tvForgotPassword.setOnClickListener {

        }
    }

    private fun loginClick(){
        // 登录操作
        val loginUserName: String = rootBinding.etAccount.text.toString()
        // A 13-character field value without "@" that curUserName does not contain is treated as a
        // shortened name, and the presenter looks up the registered name first. startLogin takes
        // the full name and logs in with it. Any other value logs in directly.
        if (getIsComplexLogin(loginUserName) == true) {
            mPresenter.loadGetRegUsername(loginUserName)
        } else {
            mPresenter.login()
        }
    }

    /**
     * Example: with curUserName "ABCDEFGHIJKLM_01" and field "ABCDEFGHIJKLM", the name is
     * contained, so the result is false. With curUserName "" and the same field, the result is
     * true.
     */
    private fun getIsComplexLogin(username: String): Boolean {
        return if (!curUserName.contains(username) && username.length == 13 && !username.contains("@")) {
            true
        } else false
    }

    override fun startLogin(userName:String) {
        curUserName = userName
        mPresenter.login()
    }

    override fun getLayoutView(): View {
        rootBinding = ActivityLoginBinding.inflate(layoutInflater)
        rootView = rootBinding.root
        return rootView
    }

    /**
     * When the field text is a substring of curUserName, the stored full name is used. An empty
     * field counts as contained, so it also yields curUserName.
     */
    override fun getUserName(): String {
        val loginName = rootBinding.etAccount.text.toString()
        return if (curUserName.contains(loginName) ){
            curUserName
        }
        else loginName
    }

    override fun getPassWord(): String {
        return rootBinding.etPasswrod.text.toString()
    }

    override fun isSaveUserInfo(): Boolean {
        return rootBinding.cbRemember.isChecked
    }

    /**
     *选择一个产品的序列号
     */
    override fun selectProductInfo(productInfo: ResultProductInfo, userName: String) {
        val productList = productInfo.productInfoList
        // A failed fetch gives a null list: like an empty one, it closes the spinner.
        if (productList.isNullOrEmpty()) {
            hideProgressDialog()
            ToastHelper.show(this, "productList.size() == 0")
        } else if (productList?.size == 1) {
            onItemSelected(
                productList, 0,
                userName
            )
        } else {
            // With several products, the serial in getDeviceInfo()[1] is compared with each
            // product's serialNumber. The first match is chosen without a dialog.
            val deviceInfo: Array<String> = LicenseUtils.getDeviceInfo()
            if (!TextUtils.isEmpty(deviceInfo[1]) && productList != null) {
                for (bean in productList) {
                    if (bean.serialNumber == deviceInfo[1]) {
                        onItemSelected(
                            productList, productList.indexOf(bean),
                            userName
                        )
                        return
                    }
                }
            }
            // With no match, the user picks from DialogProductSelect. This activity is passed as
            // its listener, so the choice comes back through onItemSelected.
            dialogProductSelect = if (productList == null) null else DialogProductSelect(
                this,
                productList, userName, this
            )
            dialogProductSelect?.setCancelable(true)
            // Calling show only when the dialog is not showing avoids stacking the same dialog
            // twice.
            if (dialogProductSelect?.isShowing == false) {
                dialogProductSelect?.show()
            }
        }

    }

    override fun showProgress() {
        showProgressDialog()
    }

    /**
     * Commits the chosen product. It stores the product in ProductMrg and its serial number and id
     * in SPUtils. It then opens the main screen, saves login info, sends the user-info refresh
     * broadcast, posts any preselected language, requests the registration time and finishes.
     */
    override fun onItemSelected(
        productList: List<ResultProductInfo.ProductInfoBean>,
        selectPosition: Int,
        userName: String
    ) {
        hideProgressDialog()
        val productInfoBean: ResultProductInfo.ProductInfoBean = productList!![selectPosition]
        ProductMrg.instance.curProductInfo = productInfoBean
        val curSerialNumber: String = SPUtils.getEx("KEY_SERIAL_NUMBER", "")
        val curLicenseCode: String = SPUtils.getEx("Activated_Code", "")
        SPUtils.put("KEY_SERIAL_NUMBER", productInfoBean.serialNumber)
        SPUtils.put("KEY_SERIAL_ID", productInfoBean.serialId)
        // 再切换产品时候，如果序列号不相同，则同时将Activated_Code设置为空
        if (curSerialNumber != productInfoBean.serialNumber) {
            if (curLicenseCode.isNotEmpty()) {
                SPUtils.put("Activated_Code", "")
                val link = LinkManager.getInstance().link
                if (link != null && link.isConnected) {
                    link.close()
                }
            }
        }
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        mPresenter.saveLoginInfo(userName)

        val broadIntent = Intent()
        // LocalBroadcastManager delivers this action only to receivers registered inside this app
        // process.
        broadIntent.action = "com.valsavia.fresh.userInfo"
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadIntent)

        // curLanguageName is non-empty only when the registration language dialog preselected an
        // entry and neither a dialog tap nor onPause has cleared it since.
        if (curLanguageName.isNotEmpty()) {
            didPostLanguage(curLanguageName, false)
        }
        // This runs after saveLoginInfo, so it reads whatever credentials SPUtils holds after that
        // call.
        loadRegDateTime()
        finish()
    }


    private var bottomSelectDialog: BottomSelectDialog? = null

    var curLanguageName = ""

    override fun onPause() {
        super.onPause()
        // Clearing here stops a language preselected before leaving the screen from being posted
        // by a later onItemSelected.
        curLanguageName = ""
    }

    /**
     * Decodes the stored name and password with SecretUtil.desDecode and takes the MD5 of the
     * password. The presenter is asked for the registration time only when both results are
     * non-null.
     */
    private fun loadRegDateTime() {
        val userName: String = SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "")
        val enPassword = SPUtils.getEx("KEY_LOGIN_PASSWORD_DES", "")
        val password = SecretUtil.desDecode((enPassword))
        val username_en: String? = SecretUtil.desDecode(userName)
        val password_md5: String? = SecretUtil.getMd5ForString(password)
        if (username_en != null && password_md5 != null) {
            mPresenter.loadGetRegDateTime(username_en,password_md5)
        }
    }


    //如果需要注册还需要选择注册语言
    private fun showLanguageSelect(){
        // The list starts as the display names that appear as values in mobileLangMap. Each
        // product check below then trims it or replaces it, and a later match replaces the result
        // of an earlier one.
        var langArray: List<String> = LangHelper.LANGUAGE_DISPLAY.filter {
            LangHelper.mobileLangMap.containsValue(it)
        }
        val color = getColor(R.color.main_hint_red)
        if (ProductMrg.instance.checkIsSISmartDiag510Pro(curProductName)) {
            langArray = langArray.toMutableList().apply {
                remove("Polski")
                remove("Nederlands")
            }
        }
        if (ProductMrg.instance.checkIsPLISmartDiag510Pro(curProductName)) {
            langArray = langArray.toMutableList().apply {
                clear()
                add("English")
                add("Polski")
            }
        }
        if (ProductMrg.instance.checkIsNLISmartDiag510Pro(curProductName)) {
            langArray = langArray.toMutableList().apply {
                clear()
                add("English")
                add("Nederlands")
                add("Deutsch")
            }
        }
        if (ProductMrg.instance.checkIsGOLOPRO(curProductName)) {
            langArray = langArray.toMutableList().apply {
                clear()
                add("English")
                add("Polski")
                add("Deutsch")
                add("Русский")
                add("Slovensko")
            }
        }

        // The dialog is built once and reused. The click listener and the items are set again on
        // each call, so they follow the current langArray.
        if (bottomSelectDialog == null) {
            bottomSelectDialog = BottomSelectDialog(this, GridLayoutManager(this, 3)).apply {
                setDismissClose()
                setTitle(getString(R.string.register_language_tips))
                setTitleColor(color)
                setCanceledOnTouchOutside(false)
            }
        }
        bottomSelectDialog!!.setOnItemClickListener { _, _, position ->
            val lang = langArray[position]
            didPostLanguage(lang,true)
            bottomSelectDialog!!.dismiss()
        }
        // With 2 to 4 entries, the second one is preselected and kept in curLanguageName. For
        // example, the English/Polski list preselects Polski. A longer or shorter list preselects
        // nothing.
        if (4 >= langArray.size  && langArray.size>= 2) {
            curLanguageName = langArray[1]
            bottomSelectDialog!!.curPosition = 1
        }
        bottomSelectDialog!!.setContentItem(langArray.toMutableList())
        bottomSelectDialog!!.show()
    }

    /**
     * Looks up the mobileLangMap key whose value equals the display name and upper-cases it with
     * Locale.US. The result is an empty string when no value matches. Clearing curLanguageName
     * first keeps onItemSelected from posting the same language again.
     */
    private fun didPostLanguage(text: String,isShow:Boolean = false) {
        curLanguageName = ""
        val lang = LangHelper.mobileLangMap.filter {
            it.value==text
        }.firstNotNullOfOrNull {
            it.key.uppercase(Locale.US)
        } ?: ""
        val userloginInfo = LicenseUtils.getUserLoginInfo()
        mPresenter.didBindSecLanguage( UserRegInfo().apply {
            login_name = userloginInfo[0]
            pwd = userloginInfo[1]
        },lang,isShow)
    }
}
