/*
 * Serial-port link with one worker HandlerThread. connect opens the serial device, marks the link
 * connected and posts a message. The message makes handleMessage loop reading up to 256 bytes at a
 * time, logging each frame and passing positive-size reads to onReviceData. The loop ends when the
 * state leaves connected or a read throws. send copies the requested slice and writes it to the
 * output stream. Each state change goes through setState, which updates the LinkBase status and
 * broadcasts it with the serial-port mode.
 */
package com.valsavia.videntlibrary.vci;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.serialport.SerialPort;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedbackLogSaveHelper;
import com.valsavia.videntlibrary.utils.DLog;
import com.valsavia.videntlibrary.utils.Hex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LinkSerialPort extends LinkBase implements Handler.Callback {
    private final static String TAG = "LinkSerialPort";
    private static volatile LinkSerialPort instance;
    private final Object dataLock = new Object();
    private Context context;
    private Handler communicateHandler;

    private SerialPort sp;
    private FileOutputStream mOutputStream;
    private FileInputStream mInputStream;

    private LinkSerialPort(Context context) {
        commController = CommController.instance();
        // Keeps the application context, so the singleton holds no activity.
        this.context = (Application) context.getApplicationContext();
        HandlerThread communicateHandlerThread = new HandlerThread("LinkSerialPort");
        communicateHandlerThread.start();
        // handleMessage runs on this worker looper, and its read loop blocks it; no other message
        // on this handler runs until the loop ends.
        communicateHandler = new Handler(communicateHandlerThread.getLooper(), this);
    }

    public static LinkSerialPort getInstance(Context context) {
        if (instance == null) {
            synchronized (LinkUsb.class) {
                if (instance == null) {
                    instance = new LinkSerialPort(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public int getLinkMode() {
        return MODE_SPORT;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The message is posted only after connect sets the state; if the state has changed by the
        // time it runs, the link is marked disconnected instead.
        if (isConnected()) {
            byte[] buffer = new byte[256];
            // Only another thread changing state, or an IOException, ends this loop.
            while (state == STATE_CONNECTED) {
                int size = 0;
                try {
                    // An IOException marks the link as disconnected and ends the loop. Only positive
                    // sizes reach onReviceData.
                    size = mInputStream.read(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                    setState(STATE_DISCONNECT);
                    break;
                }
                // Every read is logged before the size is checked.
                FeedbackLogSaveHelper.getInstance().putCmdFrame("recv:" + Hex.toString(buffer, 0, size));
                if (size > 0) {
                    onReviceData(buffer, size);
                }
            }
        } else {
            setState(STATE_DISCONNECT);
        }
        // Returning false has the message fall through to any handler override, which this plain
        // Handler does not have.
        return false;
    }

    @Override
    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    /**
     * 清空接收缓存
     */
    @Override
    public void cleanInput() {
        // dataLock keeps two cleanInput calls from clearing the native buffer at the same time.
        synchronized (dataLock) {
            commController.clearNativeBuffer();
        }
    }

    @Override
    public void cleanOutput() {
    }

    @Override
    public void close() {
    }

    @Override
    public void connect() {
        try {
            // If opening throws, the error is only printed: the state stays unchanged and no read
            // loop starts.
            sp = new SerialPort(new File("/dev/ttyS0"), 115200, 0);
            mOutputStream = (FileOutputStream) sp.getOutputStream();
            mInputStream = (FileInputStream) sp.getInputStream();
            setState(STATE_CONNECTED);
            // handleMessage does not read message.obj; the message only starts the loop.
            Message message = communicateHandler.obtainMessage();
            message.obj = sp;
            communicateHandler.sendMessage(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void send(byte buf[], int srcpos, int len) {
        // Only len bytes starting at srcpos are written; a range past the end of buf makes
        // System.arraycopy throw.
        byte[] dstBuf = new byte[len];
        System.arraycopy(buf, srcpos, dstBuf, 0, len);
        DLog.d(TAG, "send", srcpos, len, buf);
        try {
            mOutputStream.write(dstBuf, 0, len);
            // A write failure is printed and not rethrown, and the link state is left as it is.
            FeedbackLogSaveHelper.getInstance().putCmdFrame("send:" + Hex.toString(buf, srcpos, len));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setState(int state) {
        setConnectStatus(state);
        Intent intent = new Intent("valsavia.vci.action.app.link.changed");
        intent.putExtra("EXTRA_LINK_MODE", MODE_SPORT);
        intent.putExtra("valsavia.vci.action.status", state);
        context.sendBroadcast(intent);
    }
}
