/*
 * Queries a VCI device over the current link for its hardware version, serial number, registration
 * code and production date, and refreshes the stored device info through CommController with
 * retries. Each query method sends a fixed frame, registers a one-off receive listener on
 * LinkBluetooth, and blocks up to 2 s on the shared lock until the listener parses a reply and
 * calls notifyAll. The listener ignores the first incoming frame and parses the second, using the
 * shared frame counter that each query resets. Results live in fields, so a timed-out query
 * returns the previous value: "" for version, otherwise null until first set.
 */
package com.valsavia.videntlibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.vci.LinkBluetooth;
import com.valsavia.videntlibrary.vci.LinkManager;
import com.valsavia.videntlibrary.valsaviaInterface.VciRecvInterface;

import java.util.regex.Pattern;

public class ReadVciInfoUtils {


    private String psw;
    private String sn;

    private String version = "";
    private String productionDate;

    /**
     * Counts frames skipped by the current query's listener; each query resets it to 0 before
     * sending.
     */
    private int frame = 0;

    /**
     * Monitor shared by the query methods and their listeners. The caller holds it while sending
     * and registering, and releases it inside wait so that recvData can take it.
     */
    private Object object = new Object();

    //获取软件实例
    private volatile static ReadVciInfoUtils instance;

    public static ReadVciInfoUtils getInstance() {
        if (instance == null) {
            synchronized (ReadVciInfoUtils.class) {
                if (instance == null) {
                    instance = new ReadVciInfoUtils();
                }
            }
        }
        return instance;
    }

    //读取VCI设备必须项
    public  void setCommProtocol() {
        // Each setup method sends one fixed frame and then sleeps 250 ms, giving the device time
        // before the next frame. If the sleep is interrupted, the stack trace is printed and
        // execution continues.
        String setCPCommand = "D0DB0500FAFFCD01070200000A00";
        byte[] data = Hex.parse(setCPCommand);
        LinkManager.getInstance().getLink().send(data, 0, data.length);
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public  void setBaudRate() {
        String setBRComand = "D0DB0700F8FFFD010A00001646006700";
        byte[] data = Hex.parse(setBRComand);
        LinkManager.getInstance().getLink().send(data, 0, data.length);
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public  void setTimeParameter() {
        String setTPCommand = "D0DB1600E9FFFE01090000A04100007A440000C8420000A04100409C45B504";
        byte[] data = Hex.parse(setTPCommand);
        LinkManager.getInstance().getLink().send(data, 0, data.length);
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public  void setPort() {
        String setPortCommand = "D0DB0B00F4FFFF01080707000C07000000002A00";
        byte[] data = Hex.parse(setPortCommand);
        LinkManager.getInstance().getLink().send(data, 0, data.length);
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the four setup frames, about 1 s of sleeps in total, before the version query.
     */
    public String readVciVersion(Context context){
        setCommProtocol();
        setBaudRate();
        setTimeParameter();
        setPort();
        String readVciVerison = "D0DB0500FAFF0001500100A3F500";
        frame = 0;
        synchronized (object) {
            byte[] data = Hex.parse(readVciVerison);
            LinkManager.getInstance().getLink().send(data, 0, data.length);
            // The listener is registered after the query frame is sent. A reply reaching it during
            // registration blocks on the held lock until wait releases it.
            LinkBluetooth linkBluetooth = LinkBluetooth.getInstance(context);
            VciRecvInterface vciRecvInterface = new VciRecvInterface(){

                @Override
                public int recvData(byte[] buffer, int length) {
                    synchronized (object) {
                        // The first frame after sending is consumed without parsing; only the next
                        // one is taken as the reply.
                        if (frame < 1) {
                            frame++;
                            return 0;
                        }
                        version = Hex.toString(buffer, 0, length);
                        String str = version.replace(" ", "");
                        try {
                            // With spaces stripped, each byte is two hex characters, so characters
                            // 26 to 33 are bytes 13 to 16, passed to parseHardware as an
                            // 8-character code. A frame shorter than 17 bytes makes substring
                            // throw. The exception is swallowed, and version keeps the raw spaced
                            // hex string.
                            String vciVersionCode = str.substring(26, 34);

                            version = CommController.instance().parseHardware(vciVersionCode);
                            DLog.d("recvData", "vciVersionCode=",vciVersionCode);
                            DLog.d("recvData", "version=",version);
                            DLog.d("recvData", "readVciVersion:", 0, length, buffer);
                        } catch (Exception e){

                        }
                        // Wakes the waiting caller whether or not parsing succeeded.
                        object.notifyAll();

                    }
                    return buffer.length;
                }
            };

            linkBluetooth.addRecvListener(vciRecvInterface);
            try {

                // Waits at most 2000 ms. On timeout or interrupt, the listener is still removed
                // and the last stored version is returned.
                object.wait(2000);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            linkBluetooth.removerRecvListener(vciRecvInterface);
        }
        return version;
    }

    /**
     * 查询sn号
     */
    public String readSn(Context context){
        frame = 0;

        synchronized (object) {
            byte[] data = Hex.parse("D0DB0500FAFF0101500100A0F200");
            LinkManager.getInstance().getLink().send(data, 0, data.length);
            LinkBluetooth linkBluetooth = LinkBluetooth.getInstance(context);
            VciRecvInterface vciRecvInterface = new VciRecvInterface(){

                @Override
                public int recvData(byte[] buffer, int length) {
                    synchronized (object) {
                        if (frame < 1) {
                            frame++;
                            return 0;
                        }
                        sn = Hex.toString(buffer, 0, length);
                        String str = sn.replace(" ", "");
                        // A reply of at least 26 bytes (52 hex characters) has bytes 13 to 25
                        // converted by Hex.hexToAscllChar. Shorter replies leave sn as the raw
                        // spaced hex string.
                        if (str.length() >= 52)
                        {
                            sn = Hex.hexToAscllChar(str.substring(26,52));
                        }
                        DLog.d("recvData", "recv:", 0, length, buffer);
                        object.notifyAll();
                    }
                    return buffer.length;
                }
            };
            linkBluetooth.addRecvListener(vciRecvInterface);
            try {
                object.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            linkBluetooth.removerRecvListener(vciRecvInterface);
        }
        return sn;
    }

    /**
     * 查询注册码
     */
    public String registerPsw(Context context){
        frame = 0;

        synchronized (object) {
            byte[] data = Hex.parse("D0DB0500FAFF0201500100A5F700");
            LinkManager.getInstance().getLink().send(data, 0, data.length);
            LinkBluetooth linkBluetooth = LinkBluetooth.getInstance(context);
            VciRecvInterface vciRecvInterface = new VciRecvInterface(){

                @Override
                public int recvData(byte[] buffer, int length) {
                    synchronized (object) {
                        if (frame < 1) {
                            frame++;
                            return 0;
                        }
                        psw = Hex.toString(buffer, 0, length);
                        String str = psw.replace(" ", "");
                        // A reply of at least 19 bytes (38 hex characters) has bytes 13 to 18
                        // converted. Otherwise psw stays the raw spaced hex string.
                        if (str.length() >= 38)
                        {
                            psw = Hex.hexToAscllChar(str.substring(26,38));
                        }
                        object.notifyAll();
                    }
                    return buffer.length;
                }
            };
            linkBluetooth.addRecvListener(vciRecvInterface);
            try {
                object.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            linkBluetooth.removerRecvListener(vciRecvInterface);
        }
        return psw;
    }

    /**
     * 查询出厂日期
     */
    public String queryProductionDate(Context context){
        frame = 0;

        synchronized (object) {
            byte[] data = Hex.parse("D0DB0500FAFF0301500100A4F600");
            LinkManager.getInstance().getLink().send(data, 0, data.length);
            LinkBluetooth linkBluetooth = LinkBluetooth.getInstance(context);
            VciRecvInterface vciRecvInterface = new VciRecvInterface(){

                @Override
                public int recvData(byte[] buffer, int length) {
                    synchronized (object) {
                        if (frame < 1) {
                            frame++;
                            return 0;
                        }
                        productionDate = Hex.toString(buffer, 0, length);
                        String str = productionDate.replace(" ", "");
                        // A reply of at least 21 bytes (42 hex characters) has bytes 13 to 20
                        // converted. Otherwise the raw spaced hex string is kept.
                        if (str.length() >= 42)
                        {
                            productionDate = Hex.hexToAscllChar(str.substring(26,42));
                        }
                        DLog.d("recvData", "recv:", 0, length, buffer);
                        object.notifyAll();
                    }
                    return buffer.length;
                }
            };
            linkBluetooth.addRecvListener(vciRecvInterface);
            try {
                object.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            linkBluetooth.removerRecvListener(vciRecvInterface);
        }
        return productionDate;
    }

    public void readNewVciInfo() {
        // Starts from the stored values (index 0 version, 1 serial, 2 registration code), so any
        // field that cannot be read keeps its stored value.
        String[] deviceInfo = LicenseUtils.getDeviceInfo();
        String sn = deviceInfo[1];
        String registerCode = deviceInfo[2];
        String version = deviceInfo[0];
        UpdateVciFirmwareUtils.setCheckResult(-1);
        // Each value gets up to five attempts, and the first answer that passes its check wins.
        // The serial is cut to its first 13 characters, so "ABC1234567890XYZ" is saved as
        // "ABC1234567890".
        for (int i = 0; i < 5; i++) {
            String s = CommController.readVCISN();
            if (getSnIsSuccess(s, 13)) {
                sn = s.substring(0, 13);
                break;
            }
        }

        for (int i = 0; i < 5; i++) {
            String s = CommController.readRegCode();
            // Only the first 6 characters are checked, but the whole string read is saved.
            if (getSnIsSuccess(s, 6)) {
                registerCode = s;
                break;
            }
        }

        for (int i = 0; i < 5; i++) {
            String s = UpdateVciFirmwareUtils.readVciVersion();
            if (getVersionIsSuc(s)) {
                version = s;
                break;
            }
        }
        DLog.d("readSnInfo", "read device info：" + version + "&&" + sn + "&&" + registerCode +  "&&2020-05");
        // Saved as version, serial, registration code and a fixed fourth field, joined by "&&".
        LicenseUtils.saveDeviceInfo( version + "&&" + sn + "&&" +registerCode  + "&&"+ "2020-05");
    }

    /**
     * 验证sn号是否符合规定
     */
    private boolean getSnIsSuccess(String str, int length) {
        if (TextUtils.isEmpty(str) || str.length() < length) {
            return false;
        }
        // Only the first length characters must be letters or digits. With length 6, "AB12CD-x"
        // passes, "AB-12C" fails, and "AB12C" fails for being too short.
        String s = str.substring(0, length);
        String regExp = "^[0-9a-zA-Z]+$";
        return Pattern.matches(regExp, s);
    }

    /**
     * 验证版本号是否符合规定
     */
    private boolean getVersionIsSuc(String versionCode) {
        if (TextUtils.isEmpty(versionCode)) {
            return false;
        }
        // The whole string must consist of 'V', '.' and digits, so "V1.2.3" passes and "v1.2"
        // fails. Any string containing "F" passes regardless.
        boolean isSuc = Pattern.matches("[V.0-9]+", versionCode) || versionCode.contains("F");

        return isSuc;
    }
}
