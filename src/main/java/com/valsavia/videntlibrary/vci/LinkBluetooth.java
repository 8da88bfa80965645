/*
 * Keeps one Bluetooth serial link per process and fans its incoming bytes out to listeners and
 * native code. Connect requests post the device to a private HandlerThread, whose handleMessage
 * opens an RFCOMM socket and saves the device name as the default. It then blocks in a read loop
 * on that thread until a read fails or tryTimes reaches 0. Failed connects re-post while retries
 * remain, and each state change is broadcast with ACTION_LINK_CHANGED. tryTimes is shared between
 * caller threads and the handler thread.
 */
package com.valsavia.videntlibrary.vci;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedbackLogSaveHelper;
import com.valsavia.videntlibrary.utils.CloseableUtil;
import com.valsavia.videntlibrary.utils.Hex;
import com.valsavia.videntlibrary.utils.SPUtils;
import com.valsavia.videntlibrary.valsaviaInterface.VciRecvInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinkBluetooth extends LinkBase implements Handler.Callback {
    private static final String TAG = "LinkBluetooth";
    private static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Set once through double-checked locking in getInstance; volatile, so other threads see the
     * fully built object.
     */
    private static volatile LinkBluetooth instance;

    /**
     * A copy-on-write list lets listeners be added or removed while the reader thread iterates
     * over it.
     */
    private List<VciRecvInterface> recvInterfaces = new CopyOnWriteArrayList<>();
    private BluetoothSocket socket;

    private Application context;
    private final Object socketLock = new Object();
    private final Object dataLock = new Object();
    private static final int TRY_TIMES = 3;
    private Handler communicateHandler;
    private BluetoothDevice curDevice = null;
    private boolean reconnect = false;
    private int tryTimes = TRY_TIMES;

    private LinkBluetooth(Context context) {

        commController = CommController.instance();

        this.context = (Application) context.getApplicationContext();
        HandlerThread handlerThread = new HandlerThread("LinkBluetooth");
        handlerThread.start();
        // All connect work runs on this looper one message at a time, so a second connect waits
        // until the current read loop ends.
        communicateHandler = new Handler(handlerThread.getLooper(), this);
    }

    public static LinkBluetooth getInstance(Context context){
        if (instance == null){
            synchronized(LinkBluetooth.class){
                if (instance == null){
                    instance = new LinkBluetooth(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void addRecvListener(VciRecvInterface vri) {
        recvInterfaces.add(vri);
    }

    public void removerRecvListener(VciRecvInterface vri) {
        recvInterfaces.remove(vri);
    }

    public void connect(BluetoothDevice device) {
        // A failed attempt retries while tryTimes is positive before its decrement: 3, 2 and 1
        // each retry, and 0 stops, giving up to four attempts.
        tryTimes = TRY_TIMES;
        reconnect = false;
        curDevice = device;
        if (curDevice == null) {
            return;
        }
        Message msg = communicateHandler.obtainMessage();
        msg.obj = curDevice;
        msg.sendToTarget();
    }

    @Override
    public void connect() {
        BluetoothDevice device = getDefaultDevice();
        if (device != null) {
            connect(device);
        }
    }

    public void autoConnect() {
        BluetoothDevice device = getDefaultDevice();
        if (device != null) {
            connectDefault(device);
        }
    }

    private void connectDefault(BluetoothDevice device) {
        // One retry only: a first failure re-posts because 1 > 0, and a second stops because 0 > 0
        // is false.
        tryTimes = 1;
        reconnect = false;
        curDevice = device;
        if (curDevice == null) {
            return;
        }
        Message msg = communicateHandler.obtainMessage();
        msg.obj = curDevice;
        msg.sendToTarget();

    }

    /**
     * Prefers the device already in use. Otherwise it returns the first bonded device whose name
     * equals the saved one, or null when nothing is saved, there is no adapter or no name matches.
     */
    public BluetoothDevice getDefaultDevice()
    {
        if(curDevice != null)
            return curDevice;
        String defaultDevice = (String) SPUtils.get("KEY_DEFAULT_BLUETOOTH_DEVICE", "");
        if (defaultDevice == null || defaultDevice.length() == 0) {
            return null;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return null;
        }
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            if (device == null || device.getName() == null){
                continue;
            }
            if (device.getName().equals(defaultDevice)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Re-posts the same device without resetting tryTimes, so the remaining retry budget carries
     * over.
     */
    private void reconnect() {
        if (curDevice == null) {
            return;
        }
        Message msg = communicateHandler.obtainMessage();
        msg.obj = curDevice;
        msg.sendToTarget();
    }

    public BluetoothDevice getCurDevice() {
        return curDevice;
    }

    public String getDeviceName()
    {
        BluetoothDevice device = getDefaultDevice();
        if(device == null || device.getName() == null)
        {
            return "";
        }
        return device.getName();
    }
    public boolean getIsVDMBlue(){
        String deviceName = getDeviceName();
        if (deviceName.startsWith("VDM")){
            return true;
        }
        return false;
    }

    @Override
    public int getState() {
        return state;
    }

    public boolean isDisConnected() {
        return state == STATE_DISCONNECT;
    }

    @Override
    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    @Override
    public void cleanInput() {
        // Shares dataLock with delivery in the read loop, so the native buffer is not cleared
        // partway through passing a chunk.
        synchronized (dataLock) {
            commController.clearNativeBuffer();
        }
    }

    @Override
    public void cleanOutput() {

    }

    @Override
    public void send(byte[] buff, int start, int length) {
        // Writes on the caller's thread without socketLock. Before a connect succeeds, or after
        // the loop ends, the socket is null and the bytes are dropped.
        if (socket == null) {
            return;
        }
        try {
            socket.getOutputStream().write(buff, start, length);
            FeedbackLogSaveHelper.getInstance().putCmdFrame("send:" + Hex.toString(buff,start,length));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        synchronized (socketLock) {
            // A zero tryTimes plus a closed socket makes the blocked read throw, which ends the
            // loop without a reconnect.
            tryTimes = 0;
            CloseableUtil.close(socket);
        }
    }

    /**
     * Also forgets both the current and the saved device, so connect and autoConnect find nothing
     * until another device connects.
     */
    public void didFailClose() {
        tryTimes = 0;
        CloseableUtil.close(socket);
        curDevice = null;
        SPUtils.put("KEY_DEFAULT_BLUETOOTH_DEVICE", "");
    }

    public void cancelConnect(){
        // Only empties the budget: the loop stops after its next read returns, and a failing
        // connect is not retried.
        tryTimes = 0;
    }

    @Override
    public int getLinkMode() {
        return MODE_BLUE;
    }



    @Override
    public boolean handleMessage(Message msg) {
        // Uses the device carried by the message, which shadows the field; the field's name is
        // what gets saved as the default.
        final BluetoothDevice curDevice = (BluetoothDevice) msg.obj;
        if (curDevice == null){
            return false;
        }
        try {
            synchronized (socketLock) {
                setState(STATE_CONNECTING);
                if (curDevice != null) {
                    final BluetoothSocket btSocket = curDevice.createInsecureRfcommSocketToServiceRecord(uuid);

                    if (btSocket == null) {
                        return false;
                    }

                    try {
                        // On failure the new socket is closed before the error reaches the outer
                        // catch, which decides on a retry.
                        btSocket.connect();
                    } catch (IOException e) {
                        CloseableUtil.close(btSocket);
                        throw e;
                    }

                    tryTimes = TRY_TIMES;
                    socket = btSocket;
                    setState(STATE_CONNECTED);
                    if (LinkBluetooth.this.curDevice != null && LinkBluetooth.this.curDevice.getName() != null){
                        SPUtils.put("KEY_DEFAULT_BLUETOOTH_DEVICE", LinkBluetooth.this.curDevice.getName());
                    }
                }
            }

            final InputStream inputStream = socket.getInputStream();
            if (inputStream == null) {
                return false;
            }

            final byte[] buff = new byte[256];
            int len = -1;
            // Read failures after a connect never retry. The loop also exits when another thread
            // sets tryTimes to 0.
            while (tryTimes > 0) {
                try {
                    len = inputStream.read(buff);
                } catch (IOException e) {
                    reconnect = false;
                    setState(STATE_DISCONNECT);
                    break;
                }
                FeedbackLogSaveHelper.getInstance().putCmdFrame("recv:" + Hex.toString(buff,0,len));
                if (len > 0) {
                    synchronized (dataLock) {
                        for (VciRecvInterface vci : recvInterfaces) {
                            // Each listener gets its own copy because buff is reused by the next
                            // read. onReviceData then gets the shared buffer with the same length.
                            final byte[] data = new byte[len];
                            Hex.copy(data, 0, buff, 0, len);
                            vci.recvData(data, len);
                        }
                        onReviceData(buff, len);
                    }
                }
            }
            reconnect = false;
        } catch (IOException e) {
            reconnect = tryTimes-- > 0;
            setState(STATE_DISCONNECT);
        } finally {
            // Runs on every exit after the null check, including the early returns, so the socket
            // is closed and cleared before any retry is posted.
            synchronized (this) {
                CloseableUtil.close(socket);
                socket = null;
            }
            if (reconnect) {
                reconnect();
            } else {
                setState(STATE_DISCONNECT);
            }
        }
        return false;
    }
    protected void setState(int state) {
        // Only broadcasts the state; the field read by isConnected and getState is set through
        // setConnectStatus.
        Intent intent = new Intent(ACTION_LINK_CHANGED);
        intent.putExtra(EXTRA_LINK_MODE, LinkBluetooth.MODE_BLUE);
        intent.putExtra(EXTRA_LINK_STATE, state);
        context.sendBroadcast(intent);

    }
}
