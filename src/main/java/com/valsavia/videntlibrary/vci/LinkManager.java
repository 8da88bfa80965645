/*
 * Holds the current LinkBase in an eagerly created singleton and sends the outgoing bytes that
 * CommController produces to that link. The constructor registers a listener with CommController
 * that stops voltage reading before each send. The static helpers and the state queries give false
 * or 0 when no link has been set. Voltage reading is started, stopped and given a callback through
 * ReadObdVoltageUtils.
 */
package com.valsavia.videntlibrary.vci;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.diagcore.jni.CommControllerListener;
import com.valsavia.videntlibrary.utils.ReadObdVoltageUtils;

import java.lang.ref.WeakReference;

public class LinkManager {
    public final static String VCINOTIFY = "com.valsavia.vci.notify";
    private static LinkManager instance = new LinkManager();

    private LinkBase link;
    public ReadObdVoltageUtils readObdVoltageUtils;

    /**
     * When no link is set, outgoing data is dropped and voltage reading is left running; otherwise
     * length bytes from offset 0 are sent.
     */
    private CommControllerListener listener = new CommControllerListener() {
        @Override
        public void onCommSendData(byte[] data, int length) {
            super.onCommSendData(data, length);
            if (link != null) {
                readObdVoltageUtils.release();
                link.send(data, 0, length);
            }
        }
    };

    public static boolean linkIsConnected() {
        if (LinkManager.getInstance() == null)
            return false;
        if (LinkManager.getInstance().getLink() == null)
            return false;
        return LinkManager.getInstance().getLink().isConnected();
    }

    /**
     * 返回连接类型
     *
     * @return 连接类型，无连接时为0
     */
    public static int getLinkMode() {
        if (LinkManager.getInstance() == null)
            return 0;
        if (LinkManager.getInstance().getLink() == null)
            return 0;
        return LinkManager.getInstance().getLink().getLinkMode();
    }

    private LinkManager() {
        // CommController gets only a WeakReference, so the listener field is what keeps the
        // listener reachable for as long as this manager exists.
        CommController.instance().registerDvrListener(new WeakReference<>(listener));
        readObdVoltageUtils = ReadObdVoltageUtils.getInstance();
    }

    public static LinkManager getInstance() {
        return instance;
    }

    public void setLink(LinkBase link) {
        this.link = link;
    }


    public LinkBase getLink() {
        return link;
    }

    /**
     * 查询设备是否正在连接
     *
     * @return 是否正在连接
     */
    public boolean isConnecting() {
        // All three state queries return false when no link is set, so none of them can tell "no
        // link" from other states.
        return getLink() != null && getLink().getState() == LinkBase.STATE_CONNECTING;
    }

    /**
     * 查询是否已连接设备
     *
     * @return 是否连接
     */
    public boolean isConnected() {
        return getLink() != null && getLink().getState() == LinkBase.STATE_CONNECTED;
    }

    /**
     * 查询是否已断开
     *
     * @return 是否断开
     */
    public boolean isDisConnected() {
        return getLink() != null && getLink().getState() == LinkBase.STATE_DISCONNECT;
    }

    /**
     * 开始读取电压
     */
    public void starReadVoltage() {
        readObdVoltageUtils.starRead();
    }

    /**
     * 结束读取电压
     */
    public void stopReadVoltage() {
        readObdVoltageUtils.release();
    }

    /**
     * 设置读取电压完成后回调
     *
     * @param call 回调
     */
    public void starTimerCall(ReadObdVoltageUtils.OnTimerCall call) {
        readObdVoltageUtils.setOnTimerCall(call);
    }
}
