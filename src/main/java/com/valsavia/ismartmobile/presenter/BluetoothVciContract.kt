/*
 * Scans for classic Bluetooth devices whose names start with "VD" or "AX", lists them in the view,
 * and connects the one the user picks through LinkBluetooth. onStart has to run first: it sets the
 * lateinit adapter, which other methods read, and registers the receiver that detachView later
 * unregisters. The receiver handles discovery, found-device, bond-state and link-change events.
 * connectVci marks the chosen entry as connecting and bonds it first if it is unbonded; the
 * bond-state branch then connects. Link-change events update the connecting flags and the view's
 * connected device, then send a local notify broadcast.
 */
package com.valsavia.ismartmobile.presenter

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import android.os.Build
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valsavia.ismartmobile.base.presenter.BasePresenter
import com.valsavia.ismartmobile.model.BluetoothObject
import com.valsavia.ismartmobile.permission.PermissionsManager
import com.valsavia.videntlibrary.vci.LinkBase
import com.valsavia.videntlibrary.vci.LinkBluetooth
import com.valsavia.videntlibrary.vci.LinkManager

class BluetoothVciContract {


    /**
     * Callbacks the presenter drives: the animation starts and stops with discovery, the list is
     * pushed or refreshed, and a null connected device means none is shown.
     */
    interface IBluetoothVciDataView {
        fun startFreshAnima()
        fun stopFreshAnima()
        fun setVcidData(data: MutableList<BluetoothObject>)
        fun notifyAdapter()
        fun setConnectedDevice(connectedDevice: BluetoothDevice?)
    }

    class BluetoothVciPresenter : BasePresenter<IBluetoothVciDataView>() {
        /**
         * Assigned in onStart; startDiscoveryVci, initDeviceList or connectVci called before that
         * throw UninitializedPropertyAccessException.
         */
        private lateinit var adapter: BluetoothAdapter
        /**
         * Device chosen in connectVci. Bond events for other addresses are ignored, and it is
         * cleared once the link stops reporting the connecting state.
         */
        private var connectDevice: BluetoothDevice? = null
        /**
         * Found devices in discovery order, deduplicated by BluetoothObject equality; the view
         * receives this same list object, so flag changes reach it on notifyAdapter.
         */
        private val deviceList = mutableListOf<BluetoothObject>()

        /**
         * Below API 31 this is true with no check. From API 31 it is true only when scan,
         * advertise and connect permissions are all granted, and a new list is built on every
         * read.
         */
        private val permissionList: Boolean
            get() {
                val permList: MutableList<String> = ArrayList()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permList.add(Manifest.permission.BLUETOOTH_SCAN)
                    permList.add(Manifest.permission.BLUETOOTH_ADVERTISE)
                    permList.add(Manifest.permission.BLUETOOTH_CONNECT)

                    if (!PermissionsManager.getInstance()
                            .hasAllPermissions(mContext, permList.toTypedArray())
                    ) {
                        return false
                    }
                }
                return true
            }


        override fun onStart() {
            super.onStart()
            val bluetoothManager = mContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            adapter = bluetoothManager.adapter
            // Enabling is requested only when permissions allow it, so on API 31+ without them the
            // adapter is left off.
            if (!adapter.isEnabled && permissionList) {
                adapter.enable()
            }
            val filter = IntentFilter()
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            filter.addAction("valsavia.vci.action.app.link.changed")
            filter.addAction(BluetoothDevice.ACTION_FOUND)
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            // Registered on mContext; detachView unregisters it from the same context, so onStart
            // and detachView run as a pair.
            mContext.registerReceiver(receiver, filter)
        }

        fun startDiscoveryVci() {
            // A scan already in progress is cancelled so this call begins a fresh one.
            if (adapter.isDiscovering) {
                adapter.cancelDiscovery()
            }
            if (!adapter.isEnabled && permissionList) {
                adapter.enable()
            }
            adapter.startDiscovery()
        }

        private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast with no action ends handling at once.
                when (intent.action ?: return) {
                    BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                        mIView.startFreshAnima()
                    }
                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                        mIView.stopFreshAnima()
                    }
                    "valsavia.vci.action.app.link.changed" -> {
                        blueStateChanged(intent)
                    }
                    BluetoothDevice.ACTION_FOUND -> {
                        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                            ?: return
                        if (!TextUtils.isEmpty(device.name)) {
                            // Keeps VD/AX names on any type except LE-only; for example "VD1234"
                            // reported as DEVICE_TYPE_CLASSIC is listed, while the same name
                            // reported as DEVICE_TYPE_LE is skipped.
                            if ((device.name.startsWith("VD") || device.name.startsWith("AX")) && device.type != BluetoothDevice.DEVICE_TYPE_LE) {
                                val bluetoothObject = BluetoothObject(device, false)
                                // The view is updated only when a new entry is actually added.
                                if (!deviceList.contains(bluetoothObject)) {
                                    deviceList.add(bluetoothObject)
                                    mIView.setVcidData(deviceList)
                                }
                            }
                        }
                    }

                    BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                            ?: return
                        // Only pairing of the device picked in connectVci matters here; other bond
                        // changes pass through untouched.
                        if (connectDevice?.address == device.address) {
                            when (device.bondState) {
                                BluetoothDevice.BOND_BONDED -> {
                                    // Finishes the bond-then-connect path begun when connectVci
                                    // started bonding.
                                    LinkBluetooth.getInstance(mContext).connect(device)
                                }
                                BluetoothDevice.BOND_NONE -> {
                                    // Bond removed or failed: every connecting flag is cleared so
                                    // no entry keeps showing progress.
                                    for (obj in deviceList) {
                                        obj.isConnectiong = false
                                    }
                                    mIView.notifyAdapter()
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Handles the link-change broadcast. A missing mode counts as Bluetooth and a missing
         * status as disconnected; other modes are ignored.
         */
        private fun blueStateChanged(intent: Intent) {
            val type = intent.getIntExtra(
                "EXTRA_LINK_MODE",
                LinkBase.MODE_BLUE
            )
            val state = intent.getIntExtra("valsavia.vci.action.status", LinkBase.STATE_DISCONNECT)
            // Reads the same status extra as state; true only when it equals STATE_CONNECTED.
            val isConnected = intent.getIntExtra(
                "valsavia.vci.action.status",
                LinkBase.STATE_DISCONNECT
            ) == LinkBase.STATE_CONNECTED
            if (type == LinkBase.MODE_BLUE) {
                val link = LinkBluetooth.getInstance(mContext)
                // The broadcast status is handed to the link before link.state is read below.
                link.setConnectStatus(state)
                val device = link.defaultDevice
                if (device != null) {
                    // Flags and the connected device are updated only when nothing is chosen or
                    // the chosen device's name matches the link's default device; the notify
                    // broadcast below goes out either way.
                    if (connectDevice == null || connectDevice?.name == device.name) {
                        for (obj in deviceList) {
                            if (obj.isConnectiong) {
                                // Entries already marked connecting stay marked only while the
                                // link still reports connecting.
                                obj.isConnectiong = link.state == LinkBase.STATE_CONNECTING
                            }
                        }
                        if (isConnected) {
                            mIView.setConnectedDevice(device)
                            // On connect the default device is moved to the head of the list.
                            initDeviceList()
                        } else {
                            mIView.setConnectedDevice(null)
                        }
                        // Once the link leaves the connecting state, the choice is dropped, so
                        // later bond events are ignored.
                        if (link.state != LinkBase.STATE_CONNECTING) {
                            connectDevice = null
                        }
                    }
                    val intent1 = Intent()
                    intent1.action = "com.valsavia.vci.notify"
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent1)
                } else {
                    mIView.setConnectedDevice(null)
                }
            }
        }

        /**
         * Does nothing if the adapter is off or permissions are missing. The default device is
         * removed, then inserted at index 0 so it appears once: [A, B] with default B becomes [B,
         * A]. It is shown as connected only if the link reports connected.
         */
        fun initDeviceList() {
            if (adapter.isEnabled && permissionList) {
                val link = LinkBluetooth.getInstance(mContext)
                val linkDevice = link.defaultDevice
                if (linkDevice != null) {
                    val obj = BluetoothObject(linkDevice, false)
                    deviceList.remove(obj)
                    deviceList.add(0, obj)
                    mIView.setConnectedDevice(
                        if(link.isConnected) linkDevice else null
                    )
                }
                mIView.setVcidData(deviceList)
            }
        }

        override fun detachView() {
            // Undoes the registration from onStart; without a prior onStart, unregisterReceiver
            // throws IllegalArgumentException.
            mContext.unregisterReceiver(receiver)
            super.detachView()
        }

        /**
         * Steps run in this order: make Bluetooth the active link, stop scanning and any pending
         * connect, close a connection to a different device, then bond or connect.
         */
        fun connectVci(device: BluetoothObject) {
            val link = LinkBluetooth.getInstance(mContext)
            if (LinkManager.getInstance().link.linkMode != LinkBase.MODE_BLUE) {
                LinkManager.getInstance().setLink(link)
            }
            adapter.cancelDiscovery()
            link.cancelConnect()
            //last connect device is saved. change conect target should close old connection.
            if (link.isConnected && device.device != null) {
                // Devices are compared by name, not address; if the link is already connected to
                // that name, nothing changes.
                if (link.defaultDevice?.name == device.device?.name) {
                    return
                } else {
                    link.close()
                }
            }
            // Unbonded devices are bonded first; the bond state receiver connects once bonded
            val isBondCreated = blueCreateBond(device)
            // Only the entry equal to the chosen object is marked connecting, and its device
            // becomes connectDevice for the bond receiver.
            for (obj in deviceList) {
                if (obj == device) {
                    connectDevice = device.device
                    obj.isConnectiong = true
                } else {
                    obj.isConnectiong = false
                }
            }
            // The shown connected device is cleared while the new attempt runs.
            mIView.setConnectedDevice(null)
            // If bonding was started, the connect waits for BOND_BONDED in the receiver; otherwise
            // it connects now.
            if (!isBondCreated) {
                LinkBluetooth.getInstance(mContext).connect(device.device)
            }
        }

        /**
         * Returns true only when it started bonding, meaning device and inner device are non-null
         * and in BOND_NONE. Bonded or bonding devices return false, so the caller connects
         * directly; createBond's result is not checked.
         */
        private fun blueCreateBond(device: BluetoothObject?): Boolean {
            var bondState: Int? = null
            if (device != null) {
                val d = device.device
                if (d != null) {
                    bondState = d.bondState
                }
            }
            if (bondState != null && bondState == BluetoothDevice.BOND_NONE) {
                device!!.device!!.createBond()
                return true
            }
            return false
        }
    }

}
