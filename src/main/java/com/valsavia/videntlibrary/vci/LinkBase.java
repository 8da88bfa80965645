/*
 * Base for device links that holds the connection state and the native comm controller. It scans
 * each received chunk for a voltage frame, then passes the whole chunk to native code. The reading
 * is kept as two raw bytes and turned into a value when asked for.
 */
package com.valsavia.videntlibrary.vci;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.utils.ChannelUtils;
import com.valsavia.videntlibrary.utils.GlobalVer;

public abstract class LinkBase implements ILink {
    public static final String ACTION_LINK_SYSTEM_CHANGED = "valsavia.vci.action.link.changed";
    public static final String ACTION_LINK_CHANGED = "valsavia.vci.action.app.link.changed";
    public static final String EXTRA_LINK_STATE = "valsavia.vci.action.status";
    public static final String EXTRA_LINK_MODE = "EXTRA_LINK_MODE";
    public static final int STATE_DISCONNECT = 0x3;
    public static final int STATE_CONNECTED = 0x2;
    public static final int STATE_CONNECTING = 0x1;
    public static final int MODE_BLUE = 0x1;
    public static final int MODE_USB = 0x2;
    public static final int MODE_BLE = 0x3;
    public static final int MODE_SPORT = 0x4;

    private final String TAG = getClass().getSimpleName();
    protected int state = STATE_DISCONNECT;
    protected CommController commController;

    public static final float MaxVOLTAGE = 32;
    public static final float MinVOLTAGE = 8;
    private float voltage = 0;
    private byte[] voltageBytes = new byte[2];

    public void setConnectStatus(int connectStatus) {
        state = connectStatus;
    }
    /*接收到取数服务数据时，保存电压值*/
    @Override
    public void onReviceData(byte[] data, int len) {
        // A frame is 0x01 0x40, then two value bytes with the low byte first, then a little-endian
        // checksum equal to the value bytes' sum plus 0x41. The len > i + 5 test keeps all six
        // bytes inside the chunk, and only the first frame whose checksum matches is kept.
        if (len > 5) {
            for (int i=0; i<len - 1; i++) {
                if (data[i] == (byte)0x01 && data[i + 1] == (byte)0x40 &&
                        len > i + 5) {
                    if (((data[i + 2] & 0xff) + (data[i + 3] & 0xff) + 0x41) ==
                            ((data[i + 4] & 0xff) + (data[i + 5] & 0xff) * 256) ) {
                        voltageBytes[0] = data[i + 2];
                        voltageBytes[1] = data[i + 3];
                        // Example: value bytes 0xB0 0x04 give 1200, so the result is 12.0 + 0.4 =
                        // 12.4. That frame passes only with checksum bytes 0xF5 0x00, since 176 +
                        // 4 + 65 = 245.
                        voltage = ((voltageBytes[1] & 0xff) * 256 + (voltageBytes[0] & 0xff)) * 0.01f + 0.4f;
                        break;
                    }
                }
            }
        }
        // The chunk reaches native code whether or not it held a frame.
        if(commController != null){
            commController.sendBufferToNative(data, len);
        }
    }

    public float getVoltage() {
        int values;
        int value1;
        values = (voltageBytes[1] & 0xff) * 256;
        value1 = (voltageBytes[0] & 0xff);
        // Recomputes from the stored bytes with a per-device offset and overwrites the value
        // onReviceData set. For example, 1200 gives 12.6 or 12.15. Results below 8 or above 32
        // become 0, as do all-zero bytes before any frame.
        if (ChannelUtils.oneMachine(GlobalVer.getApp())) {
            voltage = (values + value1) * 0.01f + 0.6f;//校准
        } else {
            voltage = (values + value1) * 0.01f + 0.15f;//校准
        }
        if (voltage < MinVOLTAGE) {
            voltage = 0;
        } else if (voltage > MaxVOLTAGE) {
            voltage = 0;
        }
        return voltage;
    }

    public int getState() {
        return state;
    }

}
