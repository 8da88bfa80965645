/*
 * Wraps a USB device connection that uses one bulk IN and one bulk OUT endpoint. open must succeed
 * before read or write, because both use the connection and endpoints it sets up. write waits up
 * to 200 ms and read up to 100 ms. Each returns the bulkTransfer result: the number of bytes
 * moved, or a negative value on failure.
 */
package com.valsavia.videntlibrary.vci;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * USB传输类
 */

public class UsbDriver {
    private UsbDevice usbDevice;
    private UsbManager usbManager;
    private UsbDeviceConnection deviceConnection;
    private UsbEndpoint outPoint;
    private UsbEndpoint inPoint;
    private boolean isOpen;
    /**
     * 构造方法
     * @param usbManager USB管理
     * @param usbDevice USB设备
     */
    public UsbDriver(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
        this.isOpen = false;
    }

    /**
     * 打开设备，获取批量传输的IN节点以及OUT节点
     * @return 设备是否打开
     */
    public boolean open() {
        UsbInterface intf = null;
        // Takes the first printer-class interface. If there is none, intf ends as the last
        // interface, and it is null only when the device has no interfaces.
        for (int i = 0; i < usbDevice.getInterfaceCount(); i++) {
            intf = usbDevice.getInterface(i);
            if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                break;
            }
        }
        if (intf == null) {
            return false;
        }
        deviceConnection = usbManager.openDevice(usbDevice);
        if (deviceConnection == null) {
            return false;
        }
        // With force set to true, any kernel driver on the interface is detached. When several
        // bulk endpoints share a direction, the last one scanned wins.
        if (deviceConnection.claimInterface(intf, true)) {
            for (int j = 0; j < intf.getEndpointCount(); j++) {
                UsbEndpoint ep = intf.getEndpoint(j);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                        outPoint = ep;
                    } else {
                        inPoint = ep;
                    }
                }
            }
        }
        // If claiming failed or either bulk direction is missing, the connection opened above is
        // closed here and open returns false.
        if (inPoint != null && outPoint != null) {
            this.isOpen = true;
        } else {
            this.isOpen = false;
            deviceConnection.close();
        }
        return this.isOpen;
    }

    /**
     * usb bulk读写
     * @param buffer buffer
     * @param mendPoint epOut/epIn
     * @param timeoutMillis timeout
     * @return int
     */
    private int bulk(byte[] buffer, UsbEndpoint mendPoint, int timeoutMillis) {
        // The whole buffer length is requested, so a 256-byte buffer reads or writes up to 256
        // bytes.
        return deviceConnection.bulkTransfer(mendPoint, buffer,
                buffer.length, timeoutMillis);
    }

    /**
     * 向usb写数据
     * @param buffer 数据
     * @return 写入结果
     */
    public int write(byte[] buffer) {
        return bulk(buffer, outPoint, 200);
    }

    /**
     * 读取usb数据
     * @param buffer 数据
     * @return 读取结果
     */
    public int read(byte[] buffer) {
        return bulk(buffer, inPoint, 100);
    }

    public void close(){
        // Only an opened driver closes its connection; a failed open already closed any connection
        // it had.
        if(isOpen){
            deviceConnection.close();
        }
    }

}
