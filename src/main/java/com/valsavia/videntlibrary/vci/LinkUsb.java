/*
 * USB link singleton. Its constructor registers a receiver for the permission result and for
 * attach and detach, which reacts only to devices matching one of two vendor and product id pairs.
 * Connecting goes in steps: connect finds an attached device, and connect(device) sets CONNECTING
 * and requests permission. A granted permission posts the device to the worker thread, where
 * handleMessage opens a UsbDriver, sets CONNECTED and loops reads into onReviceData. A detach or
 * close shuts the driver and sets DISCONNECT, which ends the loop. usbDriver is shared between
 * threads, so send and the loop copy it to a local before use.
 */
package com.valsavia.videntlibrary.vci;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.utils.DLog;

import java.util.Iterator;
import java.util.Map;

public class LinkUsb extends LinkBase implements Handler.Callback {
    private final static String TAG = "LinkUsb";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LinkUsb instance;
    private final Object dataLock = new Object();
    private Application context;
    private Handler communicateHandler;
    private UsbManager usbManager;
    private PendingIntent pendingIntent;
    private static final String ACTION_USB_PERMISSION = "ACTION_USB_PERMISSION";
    private UsbDriver usbDriver;

    public static LinkUsb getInstance(Context context) {
        if (instance == null) {
            synchronized (LinkUsb.class) {
                if (instance == null) {
                    instance = new LinkUsb(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private LinkUsb(Context context) {
        commController = CommController.instance();
        this.context = (Application) context.getApplicationContext();
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // UsbManager.requestPermission fires this intent with EXTRA_DEVICE and
        // EXTRA_PERMISSION_GRANTED added, and the receiver below reads both.
        pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                ACTION_USB_PERMISSION), 1 << 28);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcastReceive(intent);
            }
        }, filter);
        HandlerThread communicateHandlerThread = new HandlerThread("LinkUsb");
        communicateHandlerThread.start();
        communicateHandler = new Handler(communicateHandlerThread.getLooper(), this);
    }

    private void broadcastReceive(Intent intent) {
        // Every handled action must carry EXTRA_DEVICE, because isValsaviaDevice reads it without a
        // null check.
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (isValsaviaDevice(device)) {
            String action = intent.getAction();
            // A granted permission hands the device to the worker thread; a denied one returns the
            // link to DISCONNECT.
            if (ACTION_USB_PERMISSION.equals(action)) {
                if (intent.getBooleanExtra(
                        UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    Message message = communicateHandler.obtainMessage();
                    message.obj = device;
                    communicateHandler.sendMessage(message);
                } else {
                    setState(STATE_DISCONNECT);
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED
                    .equals(action)) {
                // An attach immediately starts a new permission request.
                connect(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED
                    .equals(action)) {
                // A detach acts only while a driver is open; a detach during CONNECTING leaves
                // that state unchanged.
                if (usbDriver != null) {
                    usbDriver.close();
                    usbDriver = null;
                    setState(STATE_DISCONNECT);
                }
            }
        }
    }

    @Override
    public int getLinkMode() {
        return MODE_USB;
    }

    public void connect(UsbDevice device) {
        // CONNECTING is broadcast before the permission request, so listeners see the attempt even
        // if permission is never answered.
        setState(STATE_CONNECTING);
        usbManager.requestPermission(device, pendingIntent);
    }

    @Override
    public void connect() {
        // Does nothing when no matching device is attached.
        UsbDevice device = getAttachedDevice();
        if (device != null) {
            connect(device);
        }
    }

    /**
     * Matches exactly two vendor and product id pairs and logs both ids; a null device throws.
     */
    private boolean isValsaviaDevice(UsbDevice device) {
        int pid = device.getProductId();
        int vid = device.getVendorId();
        DLog.d(TAG, "pid:" + pid + " vid:" + vid);
        if (vid == 0xd1ee && pid == 0x4153) {
            return true;
        }
        if (vid == 0x28e9 && pid == 0x018a) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first match in the device map's iteration order, or null when none matches.
     */
    public UsbDevice getAttachedDevice() {
        Map<String, UsbDevice> deviceMap = usbManager.getDeviceList();
        Iterator<UsbDevice> iterator = deviceMap.values().iterator();
        while (iterator.hasNext()) {
            UsbDevice usbDevice = iterator.next();
            if (isValsaviaDevice(usbDevice)) {
                return usbDevice;
            }
        }
        return null;
    }

    @Override
    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    @Override
    public void send(byte[] buf, int srcpos, int len) {
        // Only the requested slice is written. When no driver is open the bytes are dropped but
        // still logged, and the write result is not checked.
        byte[] dstBuf = new byte[len];
        System.arraycopy(buf, srcpos, dstBuf, 0, len);
        UsbDriver driver = usbDriver;
        if (driver != null) {
            driver.write(dstBuf);
        }
        DLog.d(TAG, "send:", 0, len, dstBuf);
    }

    /**
     * 清空接收缓存
     */
    @Override
    public void cleanInput() {
        synchronized (dataLock) {
            commController.clearNativeBuffer();
        }
    }

    @Override
    public void cleanOutput() {
    }

    /**
     * 关闭
     */
    @Override
    public void close() {
        // The state is set before the driver is cleared, so the read loop stops instead of
        // spinning on a null driver.
        setState(STATE_DISCONNECT);
        if (usbDriver != null) {
            usbDriver.close();
            usbDriver = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Any earlier driver is closed first, so the device connection is never held twice.
        UsbDriver oldDriver = usbDriver;
        if (oldDriver != null) {
            usbDriver = null;
            oldDriver.close();
        }
        // msg.obj is the UsbDevice posted by broadcastReceive.
        UsbDriver driver = new UsbDriver(usbManager, (UsbDevice) msg.obj);
        if (driver.open()) {
            usbDriver = driver;
            setState(STATE_CONNECTED);
            byte[] buffer = new byte[256];
            // read times out after 100 ms, so the loop rechecks state at least that often. While
            // usbDriver is null, size stays 0 until state changes.
            while (state == STATE_CONNECTED) {
                int size = 0;
                UsbDriver currentDriver = usbDriver;
                if (currentDriver != null) {
                    size = currentDriver.read(buffer);
                }
                if (size > 0) {
                    onReviceData(buffer, size);
                }
            }
        } else {
            // A failed open leaves no driver and reports DISCONNECT.
            setState(STATE_DISCONNECT);
            usbDriver = null;
        }
        return false;
    }

    /**
     * The broadcast carries both the USB mode and the new status, so receivers can tell which link
     * changed.
     */
    private void setState(int state) {
        setConnectStatus(state);
        Intent intent = new Intent("valsavia.vci.action.app.link.changed");
        intent.putExtra("EXTRA_LINK_MODE", MODE_USB);
        intent.putExtra("valsavia.vci.action.status", state);
        context.sendBroadcast(intent);
    }
}
