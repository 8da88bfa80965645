/*
 * Shows the signed-in user's profile, saves contact details, and handles sign-out and account
 * closing. initView fills the fields from SPUtils values, with the user name decoded by
 * SecretUtil, and the save button writes the values back. Sign-out and account closing each start
 * with a CustomDialog confirmation. Account closing posts a request on a ThreadUtils background
 * task and returns to the UI thread through runOnUiThread. On success it runs signOut, which
 * clears the stored credentials and download state and opens LoginActivity.
 */
package com.valsavia.ismartmobile.ui.appliance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.base.BaseMobileWithBarActivity;
import com.valsavia.ismartmobile.databinding.ActivityUserinfoSettingBinding;
import com.valsavia.ismartmobile.ui.LoginActivity;
import com.valsavia.ismartmobile.ui.widgets.CustomDialog;
import com.valsavia.ismartmobile.utils.ProductMrg;
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.CloseAccountBuilder;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultLogin;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.ResultMsgBase;
import com.valsavia.videntlibrary.dialog.BaseDialog;
import com.valsavia.videntlibrary.update.task.DownloadManager;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.LicenseUtils;
import com.valsavia.videntlibrary.utils.SPUtils;
import com.valsavia.videntlibrary.utils.SecretUtil;
import com.valsavia.videntlibrary.utils.ThreadUtils;
import com.valsavia.videntlibrary.utils.ToastHelper;

import java.io.IOException;
import java.util.ArrayList;

public class UserInfoSettingActivity extends BaseMobileWithBarActivity<ActivityUserinfoSettingBinding> {

    private EditText editRepairShop;
    private EditText editRepairShopTelephone;
    private EditText editRepairShopFax;
    private EditText editRepairShopEmail;
    private TextView textRepairShopSn;

    /**
     * Holds the full decoded login name, which getUserName sets as a side effect, so it is filled
     * only after initView has run. The save button stores this value, not the possibly shortened
     * text shown in editRepairShop.
     */
    private String curUserName;

    @Override
    protected ActivityUserinfoSettingBinding getViewBinding() {
        return ActivityUserinfoSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showSaveBtn(true);
        setTitleText(getString(R.string.main_userinfo));

        // Each label is its string resource with ":" appended, except the serial-number label,
        // which is used as it is.
        rootBinding.editRepairShopLabel.setText(getString(R.string.user_name)+":");
        rootBinding.editRepairShopTelephonelabel.setText(getString(R.string.telephone)+":");
        rootBinding.editRepairShopFaxlabel.setText(getString(R.string.fax)+":");
        rootBinding.editRepairShopEmaillabel.setText(getString(R.string.mailbox)+":");
        rootBinding.editRepairSnLabel.setText(getString(R.string.update_download_sn_hint));

        editRepairShop = rootBinding.editRepairShop;
        // Calling getUserName here also fills curUserName before any click listener can read it.
        editRepairShop.setText(getUserName());

        editRepairShopTelephone = rootBinding.editRepairShopTelephone;
        editRepairShopTelephone.setText(SPUtils.getEx("SP_telePhone",""));

        editRepairShopFax = rootBinding.editRepairShopFax;
        editRepairShopFax.setText(SPUtils.getEx("SP_fax",""));

        editRepairShopEmail = rootBinding.editRepairShopEmail;
        editRepairShopEmail.setText(SPUtils.getEx("SP_email",""));

        textRepairShopSn = rootBinding.editRepairSn;
        // The serial number goes into a TextView and the save handler never writes it back.
        textRepairShopSn.setText(SPUtils.getEx("KEY_SERIAL_NUMBER", ""));
    }

    /**
     * 获取抬头
     */
    private String getUserName(){
        // An empty stored value is decoded the same way, and a null result becomes "" so the
        // length checks below cannot throw.
        curUserName = SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_USERNAME_DES", ""));
        if (curUserName == null){
            curUserName = "";
        }
        // Only the displayed name is shortened; the stored user name stays whole
        if (curUserName.length()>13){
            // Shortening happens only when the name is longer than 13 characters, contains "_" and
            // has no "@". For example, "abc_defghijklmnop" (17 characters) shows as
            // "abc_defghijkl", while any name containing "@" is returned whole.
            if (curUserName.contains("_") && !curUserName.contains("@")){
                return curUserName.substring(0,13);
            }
        }
        return curUserName;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {
        rootBinding.btSignOut.setOnClickListener(view -> {
            logoutClick();
        });
        rootBinding.btCloseAccount.setOnClickListener(view -> {
            cancelClick();
        });
        // The save button stores the full curUserName under SP_Repair_Shop and the three edited
        // contact fields under their SP_ keys, then confirms with a toast.
        actionbarBinding.saveTop.setOnClickListener(view -> {
            SPUtils.put("SP_Repair_Shop",curUserName);
            SPUtils.put("SP_telePhone",editRepairShopTelephone.getText().toString());
            SPUtils.put("SP_fax",editRepairShopFax.getText().toString());
            SPUtils.put("SP_email",editRepairShopEmail.getText().toString());
            ToastHelper.show(UserInfoSettingActivity.this,getString(R.string.saved_successfully));
        });
    }

    private void logoutClick(){
        final String text = getString(R.string.exit_logout_tips);
        // signOut runs only when the user confirms; cancelling just dismisses the dialog.
        CustomDialog linkTipsDialog = new CustomDialog(this, text);
        linkTipsDialog.setHeight(0.3F);
        linkTipsDialog.setClickCallBack(new BaseDialog.ClickCallBack<String>() {
            @Override
            public void onSure(String content) {
                linkTipsDialog.dismiss();
                signOut();
            }
            @Override
            public void onCancel() {
                linkTipsDialog.dismiss();
            }
        });
        linkTipsDialog.showDialog();
    }

    /**
     * 注销登录
     */
    final void signOut(){
        // Resets the download counter, removes the queued download tasks and blanks the saved
        // login info and encrypted credentials. After this, getUserName would decode an empty
        // stored value.
        SPUtils.put("KEY_Down_Number", 0);
        DownloadManager.mobileRemoveAllTask();
        LicenseUtils.saveUserLoginInfo("", "");
        SPUtils.put("KEY_LOGIN_USERNAME_DES", "");
        SPUtils.put("KEY_LOGIN_PASSWORD_DES", "");
        // finish only schedules the close, so the activity can still clear taskMap and start
        // LoginActivity afterwards.
        finish();
        DownloadManager.taskMap.clear();
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void cancelClick() {
        // When ProductMrg's check passes with an empty argument, only the informational alert is
        // shown and no account request is made. Otherwise the user is asked to confirm the account
        // closing.
        if (ProductMrg.Companion.checkIsLogoutError("")){
            openSalesAlert();
        }else {
            openUnBindTips();
        }
    }

    private void openSalesAlert(){
        String text = getString(R.string.account_tips) + ": " + getString(R.string.ourEmail);
        CustomDialog linkTipsDialog = new CustomDialog(this, text);
        linkTipsDialog.setHeight(0.3F);
        // The cancel button is disabled, and both callbacks only dismiss the dialog, so this path
        // never calls cancelCount.
        linkTipsDialog.setCancelBtnEnable(false);
        linkTipsDialog.setClickCallBack(new BaseDialog.ClickCallBack<String>() {
            @Override
            public void onSure(String content) {
                linkTipsDialog.dismiss();
            }
            @Override
            public void onCancel() {
                linkTipsDialog.dismiss();
            }
        });
        linkTipsDialog.showDialog();
    }

    /**
     * 请求官网是否绑定输了设备
     */
    private void requestSalesApi(){
        // The error text is read on the UI thread before the background task, which then reaches
        // it only as a captured final local.
        String netError = getString(R.string.net_error);
        String vuserName = SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "");
        String vpwd = SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_PASSWORD_DES", ""));
        String userName = SecretUtil.desDecode(vuserName);
        String password = SecretUtil.getMd5ForString(vpwd);
        // Concatenating with "" turns the product's serial id into a String, whatever its type.
        String serialNumber = "" + ProductMrg.Companion.getCurProduct().getSerialId();
        showLoadingDialog(" ");
        ThreadUtils.putTask(() -> {
            try {
                ResultMsgBase msgBase = OkHttp.getInstance().getPurchasedSoftware(userName, password, serialNumber);
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    boolean isBind = false;
                    // Counts as bound only when msgCode is 1 and msgInfo is a non-empty ArrayList.
                    // A null result, any other code, another payload type or an empty list all
                    // lead to the plain confirmation instead.
                    if (msgBase != null && msgBase.getMsgCode() == 1){
                        Object msgInfo = msgBase.getMsgInfo();
                        if (msgInfo instanceof ArrayList){
                            ArrayList arrayList = (ArrayList) msgBase.getMsgInfo();
                            if (arrayList.size()>0){
                                isBind = true;
                            }
                        }
                    }
                    if (isBind){
                        openSalesUnBindTips();
                    }else {
                        openUnBindTips();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    ToastHelper.show(GlobalVer.getApp(),netError);
                });
            }
        });
    }

    private void openSalesUnBindTips(){
        // The warning text comes before the usual confirmation text. Confirming leads to the same
        // cancelCount call as openUnBindTips.
        String text = getString(R.string.cancel_warn) + getString(R.string.cancel_account_tips);
        CustomDialog linkTipsDialog = new CustomDialog(this, text);
        linkTipsDialog.setHeight(0.3F);
        linkTipsDialog.setClickCallBack(new BaseDialog.ClickCallBack<String>() {
            @Override
            public void onSure(String content) {
                linkTipsDialog.dismiss();
                cancelCount();
            }
            @Override
            public void onCancel() {
                linkTipsDialog.dismiss();
            }
        });
        linkTipsDialog.showDialog();
    }

    private void openUnBindTips(){
        String text = getString(R.string.cancel_account_tips);
        CustomDialog linkTipsDialog = new CustomDialog(this, text);
        linkTipsDialog.setHeight(0.3F);
        linkTipsDialog.setClickCallBack(new BaseDialog.ClickCallBack<String>() {
            @Override
            public void onSure(String content) {
                linkTipsDialog.dismiss();
                cancelCount();
            }
            @Override
            public void onCancel() {
                linkTipsDialog.dismiss();
            }
        });
        linkTipsDialog.showDialog();
    }

    private void showLoadingDialog(String msg) {
        // Each call creates a new dialog and replaces the shared field, and the later dismiss
        // calls act on whichever dialog the field holds at that time. It cannot be cancelled by
        // the user, so only code dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    private void cancelCount() {
        String netError = getString(R.string.net_error);
        // The request carries the decoded login name and an MD5 of the decoded password, rebuilt
        // from the encrypted values stored at login.
        CloseAccountBuilder builder = new CloseAccountBuilder();
        String vuserName = SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "");
        String vpwd = SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_PASSWORD_DES", ""));
        builder.setVidUserLoginName(SecretUtil.desDecode(vuserName));
        builder.setVidUserPassWods(SecretUtil.getMd5ForString(vpwd));
        showLoadingDialog(getString(R.string.setting_close_account));
        ThreadUtils.putTask(() -> {
            try {
                ResultLogin resultLogin = OkHttp.getInstance().postAccountCancellation(builder);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only msgCode 1 signs the user out. A null result or any other code shows
                        // the network-error toast, and the user stays logged in.
                        if (resultLogin != null && resultLogin.getMsgCode() == 1){
                            progressDialog.dismiss();
                            signOut();
                        }else {
                            progressDialog.dismiss();
                            ToastHelper.show(GlobalVer.getApp(),netError);
                        }
                    }
                });
            } catch (IOException e) {
                // An IOException also dismisses the spinner and shows the network-error toast, so
                // the blocking dialog does not stay open.
                e.printStackTrace();
                runOnUiThread(() -> {
                    progressDialog.dismiss();
                    ToastHelper.show(GlobalVer.getApp(),netError);
                });
            }
        });
    }

}
