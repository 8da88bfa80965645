/*
 * Handles VCI link-status broadcasts. On a disconnect it may play a sound and forwards the status.
 * On a connect outside the diagnosis screen it queues a task that reads the device's version,
 * serial, registration code and production date. Each value gets up to three attempts, and the
 * task picks its read routines from the encrypt version it reports. The results go to
 * smartLinkChangeObserver, or else linkChangeObserver; with neither set, they are saved and
 * announced by broadcast. lastLinkState remembers the previous connect or disconnect so the sounds
 * play only on a change.
 */
package com.valsavia.videntlibrary.vci;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.utils.ChannelUtils;
import com.valsavia.videntlibrary.utils.DiagnosisUtils;
import com.valsavia.videntlibrary.utils.LicenseUtils;
import com.valsavia.videntlibrary.utils.MyActivityManager;
import com.valsavia.videntlibrary.utils.ReadVciInfoUtils;
import com.valsavia.videntlibrary.utils.RingPlayUtils;
import com.valsavia.videntlibrary.utils.ThreadUtils;
import com.valsavia.videntlibrary.utils.UpdateEncryptICUtils;
import com.valsavia.videntlibrary.utils.UpdateVciFirmwareUtils;

import java.util.regex.Pattern;

/**
 * 接收连接状态变化广播，连接后读取VCI信息
 */
public class LinkChangedReceiver extends BroadcastReceiver {

    /**
     * Receives the four values read from the device; it is called from inside the task passed to
     * ThreadUtils.putTask, after the reading flag has been cleared.
     */
    public interface LinkChangeObserver {
        void onObserve(String vciVision, String sn, String regCode, String productionDate);
    }

    /**
     * When either observer is set, saveDeviceInfo and the two link-changed broadcasts at the end
     * of a read are skipped; the caller's observer takes their place.
     */
    public LinkChangeObserver linkChangeObserver;
    public LinkChangeObserver smartLinkChangeObserver;

    public void setLinkChangeObserver(LinkChangeObserver observer) {
        linkChangeObserver = observer;
    }

    public void setSmartLinkChangeObserver(LinkChangeObserver observer) {
        smartLinkChangeObserver = observer;
    }

    /**
     * Set to 1 once a connect is handled and back to 0 on a disconnect; the sounds compare against
     * it so that repeated broadcasts of the same state stay silent.
     */
    private int lastLinkState = 0;

    @Override
    public void onReceive(final Context context, Intent intent) {
        final LinkBase linkBase = LinkManager.getInstance().getLink();
        // An intent without the status extra counts as STATE_DISCONNECT and so takes the
        // disconnect path.
        final int connecteStatus = intent.getIntExtra("valsavia.vci.action.status", LinkBase.STATE_DISCONNECT);
        boolean isConnected = (connecteStatus == LinkBase.STATE_CONNECTED);

        Log.d("isConnected", "" + intent.getIntExtra("valsavia.vci.action.status", LinkBase.STATE_DISCONNECT));
        RingPlayUtils ringPlayUtils = RingPlayUtils.getInstance(context);
        // The reset to 0 happens only when linkChangeObserver is null, so with an observer set
        // lastLinkState stays 1 after a disconnect.
        if (!isConnected && lastLinkState == 1) {
            //断開
            if( linkChangeObserver == null ){
                if( !ChannelUtils.oneMachine(context)){
                    ringPlayUtils.PlaySound(2, 0);
                }
                lastLinkState = 0;
            }
        }
        // The match uses == on Class, so only the exact diagnosis activity class counts; in that
        // case a connected status skips the read and goes straight to sendDisConnect with the
        // connected status.
        boolean isDIAG = false;
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            if (activity.getClass() == DiagnosisUtils.getInstance().getDiagActivitycls()) {
                isDIAG = true;
            }
        }
        if (isConnected && !isDIAG) {
            //连接
            if( lastLinkState == 0 ){
                if( !ChannelUtils.oneMachine(context) && linkChangeObserver == null ){
                    ringPlayUtils.PlaySound(1, 0);
                }
            }
            lastLinkState = 1;
            ThreadUtils.putTask(new Runnable() {
                @Override
                public void run() {
                    // Only the serial-port link resets the device before reading.
                    if (linkBase.getLinkMode() == LinkBase.MODE_SPORT) {
                        CommController.resetVci();
                    }
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The default version and production date stay in place when their reads fail.
                    boolean success = true;
                    String stringVer = "1.00";
                    String vciSN;
                    String registerPSW;
                    String productionDate = "2020-05";

                    //标记正在读取设备信息
                    UpdateEncryptICUtils.setReading(true);
                    Log.d("readSn", "startRead");
                    int vciType = -1;
                    // At most three tries, stopping early on 1; otherwise vciType keeps the last
                    // value returned.
                    for (int i=0;i<3;i++){
                        vciType = CommController.getEncryptVersion();
                        if (vciType==1){
                            break;
                        }
                    }

                    Log.d("readSn", "vciType:" );

                    UpdateEncryptICUtils.setType(vciType);
                    // Index 1 holds the serial and index 2 the registration code. A failed
                    // registration-code read keeps the stored value, while a failed serial read
                    // ends the task.
                    String[] deviceInfo = LicenseUtils.getDeviceInfo();
                    vciSN = deviceInfo[1];
                    registerPSW = deviceInfo[2];

                    // Type 0 reads through ReadVciInfoUtils and also queries the production date;
                    // any other type reads through CommController and UpdateVciFirmwareUtils and
                    // keeps the default date.
                    if (vciType == 0) {
                        for (int i = 0; i < 3; i++) {
                            String sn = ReadVciInfoUtils.getInstance().readSn(context);
                            if (getSnIsSuccess(sn, 13)) {
                                vciSN = sn;
                                break;
                            }
                            // success turns false only after the third attempt fails.
                            if (i == 2) {
                                success = false;
                            }
                        }
                        // Without a valid serial no observer is called: the Bluetooth link is
                        // closed and a disconnect status is broadcast.
                        if (!success){
                            UpdateEncryptICUtils.setReading(false);
                            LinkBluetooth.getInstance(context).didFailClose();
                            sendDisConnect(context, LinkBase.STATE_DISCONNECT);
                            return;
                        }

                        for (int i = 0; i < 3; i++) {
                            String vision = ReadVciInfoUtils.getInstance().readVciVersion(context);
                            if (getVersionIsSuc(vision)) {
                                stringVer = vision;
                                break;
                            }
                        }
                        for (int i = 0; i < 3; i++) {
                            String password = ReadVciInfoUtils.getInstance().registerPsw(context);
                            if (getSnIsSuccess(password, 6)) {
                                registerPSW = password;
                                break;
                            }
                        }

                        // The production date is used as returned, without retry or validation.
                        productionDate = ReadVciInfoUtils.getInstance().queryProductionDate(context);
                    } else {
                        for (int i = 0; i < 3; i++) {
                            String sn = CommController.readVCISN();
                            if (getSnIsSuccess(sn, 13)) {
                                vciSN = sn;
                                break;
                            }
                            if (i == 2) {
                                success = false;
                            }
                        }
                        if (!success){
                            UpdateEncryptICUtils.setReading(false);
                            LinkBluetooth.getInstance(context).didFailClose();
                            sendDisConnect(context, LinkBase.STATE_DISCONNECT);
                            return;
                        }
                        for (int i = 0; i < 3; i++) {
                            String password = CommController.readRegCode();
                            if (getSnIsSuccess(password, 6)) {
                                registerPSW = password;
                                break;
                            }
                        }

                        for (int i = 0; i < 3; i++) {
                            String vision = UpdateVciFirmwareUtils.readVciVersion();
                            if (getVersionIsSuc(vision)) {
                                stringVer = vision;
                                break;
                            }
                        }
                    }

                    //升级芯片类型 检测返回的ic类型
                    String ICType = CommController.getChipType();
                    if (ICType != null) {
                        UpdateEncryptICUtils.setChipType(ICType);
                    }

                    Log.d("readSnInfo", "read device info：" + stringVer + "&&" + vciSN + "&&" + registerPSW + "&&" + productionDate);
                    // Validation looked only at the first 13 characters, so longer serials are cut
                    // down to them; a 15-character "ABCDEFGHIJKLM12" becomes "ABCDEFGHIJKLM".
                    if (vciSN!=null && vciSN.length()>13 ){
                        vciSN = vciSN.substring(0,13);
                    }

                    //使用后改设置为false
                    UpdateEncryptICUtils.setReading(false);
                    // The link status is set only after the values are delivered, so listeners on
                    // the status see it change once the device info is ready.
                    if (smartLinkChangeObserver != null) {
                        smartLinkChangeObserver.onObserve(stringVer, vciSN, registerPSW, productionDate);
                        linkBase.setConnectStatus(connecteStatus);
                    } else if (linkChangeObserver != null) {
                        linkChangeObserver.onObserve(stringVer, vciSN, registerPSW, productionDate);
                        linkBase.setConnectStatus(connecteStatus);
                    } else {
                        // Values are joined with "&&" in the order version, serial, code, date.
                        LicenseUtils.saveDeviceInfo(stringVer + "&&" + vciSN + "&&" + registerPSW + "&&" + productionDate);
                        linkBase.setConnectStatus(connecteStatus);
                        Intent vciIntent = new Intent();
                        vciIntent.setAction(LinkManager.VCINOTIFY);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(vciIntent);

                        Intent intent = new Intent("valsavia.vci.action.link.changed");
                        intent.putExtra("valsavia.vci.action.status", connecteStatus);
                        // Any exception from the global broadcast is swallowed so that the task
                        // ends quietly.
                        try {
                            context.getApplicationContext().sendBroadcast(intent);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        } else {
            // Covers both real disconnects and a connected status arriving while the diagnosis
            // activity is showing.
            sendDisConnect(context, connecteStatus);
        }
    }

    /**
     * Despite its name, this forwards whatever status it is given; it returns without broadcasting
     * when no link is set.
     */
    private void sendDisConnect(Context context, int connecteStatus) {
        LinkBase linkBase = LinkManager.getInstance().getLink();
        if (linkBase == null) {
            return;
        }
        linkBase.setConnectStatus(connecteStatus);

        Intent vciIntent = new Intent();
        vciIntent.setAction(LinkManager.VCINOTIFY);
        LocalBroadcastManager.getInstance(context).sendBroadcast(vciIntent);

        Intent intent = new Intent("valsavia.vci.action.link.changed");
        intent.putExtra("valsavia.vci.action.status", connecteStatus);
        context.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * 获取返回字符串是否符合指定长度,前keyLenght位必须是字母或数字
     *
     * @param getKey    获取的值
     * @param keyLenght 必须长度
     * @return 是否符合指定条件
     */
    private boolean getSnIsSuccess(String getKey, int keyLenght) {
        // Example: "AB12CD34EF56G-x" has length 15, its first 13 characters "AB12CD34EF56G" are
        // all letters or digits, so it is accepted; anything after that prefix is ignored.
        boolean result;
        if (TextUtils.isEmpty(getKey) || getKey.length() < keyLenght) {
            return false;
        }
        String key = getKey.substring(0, keyLenght);
        String regx = "^[0-9a-zA-Z]+$";
        boolean isMatch = Pattern.matches(regx, key);
        if (isMatch) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 判断版本字符串格式是否有效
     *
     * @param version 版本字符串
     * @return 是否有效
     */
    private boolean getVersionIsSuc(String version) {
        // Accepted when the whole string uses only 'V', '.' and digits, or when it contains 'F'
        // anywhere. For example "V1.23" passes, "v1.23" fails and "1.2F" passes.
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String regx = "[V.0-9]+";
        boolean isMatch = Pattern.matches(regx, version) || version.contains("F");
        return isMatch;
    }
}
