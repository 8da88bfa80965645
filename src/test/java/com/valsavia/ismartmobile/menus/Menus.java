package com.valsavia.ismartmobile.menus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.videntlibrary.vci.LinkBase;
import com.valsavia.videntlibrary.vci.LinkBluetooth;
import com.valsavia.videntlibrary.vci.LinkManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;

/** The session and the VCI as these tests need them: a signed-in user, and the radio's VCI. */
final class Menus {
    static final String VCI_NAME = "VD-DEMO";

    private Menus() {
    }

    /**
     * Launcher -> Login -> the user signs in with the server's account -> the main screen; the cars
     * at the given paths downloaded before (vehicle = the path's last part).
     */
    static MainActivity signIn(String productName, String... cars) {
        AppDriver.hosts(productName);
        for (String car : cars) {
            AppDriver.installVehicle(car, car.substring(car.lastIndexOf('/') + 1));
        }
        System.clearProperty("valsavia.vci.sn");
        idleLink();
        android.app.Activity login = AppDriver.launch();
        ((EditText) login.findViewById(R.id.etAccount)).setText(AppDriver.USER);
        ((EditText) login.findViewById(R.id.etPasswrod)).setText(AppDriver.PASSWORD);
        login.findViewById(R.id.btLogin).performClick();
        return (MainActivity) AppDriver.next(10000);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone's Bluetooth on and granted; the VCI a classic device of that name nearby. */
    static BluetoothDevice radio(String name, String address) {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        return device;
    }

    /** A paired VCI: bonded and in the adapter's bonded list. */
    static BluetoothDevice pairedVci() {
        BluetoothDevice vci = radio(VCI_NAME, "00:11:22:33:44:55");
        shadowOf(vci).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(vci));
        return vci;
    }

    /** Links the VCI as the VCI screen's tap on a bonded device does, and waits for the serial check. */
    static void link(BluetoothDevice vci) {
        LinkBluetooth.getInstance(app()).connect(vci);
        AppDriver.waitFor(() -> LinkManager.getInstance().isConnected(), 10000);
    }

    static void found(BluetoothDevice device) {
        app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        AppDriver.waitFor(() -> true, 0);
    }

    static BluetoothSocket socket() {
        try {
            Field f = LinkBluetooth.class.getDeclaredField("socket");
            f.setAccessible(true);
            return (BluetoothSocket) f.get(LinkBluetooth.getInstance(app()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The VCI goes away: its stream ends, as an RFCOMM read fails on a phone once the link is gone
     * (the shadow socket's close leaves a pending read waiting, so the stream is ended here too).
     */
    static void drop() {
        endStream();
        AppDriver.waitFor(() -> !LinkManager.getInstance().isConnected(), 10000);
    }

    private static void endStream() {
        BluetoothSocket s = socket();
        if (s == null) {
            return;
        }
        Thread writer = new Thread(() -> {
            try {
                shadowOf(s).getInputStreamFeeder().write(0);
            } catch (java.io.IOException ignored) {
            }
        });
        writer.start();
        try {
            writer.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        AppDriver.waitFor(() -> socket() == null, 10000);
    }

    /** The link singleton outlives a test: each starts with no VCI linked and none remembered. */
    static void idleLink() {
        endStream();
        LinkBase link = LinkBluetooth.getInstance(app());
        LinkManager.getInstance().setLink(link);
        link.setConnectStatus(LinkBase.STATE_DISCONNECT);
        LinkBluetooth.getInstance(app()).didFailClose();
    }

    /** The text of the latest dialog's message view. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        TextView t = d.findViewById(R.id.tvContent);
        return t.getText().toString();
    }

    /** Taps a laid-out row of a list. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
