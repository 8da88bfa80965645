/*
 * Robolectric tests of finding and linking a VCI over classic Bluetooth. Devices are announced
 * with ACTION_FOUND broadcasts, and the VCI screen's rows are read as "name state" strings. The
 * tests check that the scan lists only the VCI, that a tap bonds and links it and the screens
 * follow the link, and that a wrong serial unlinks the VCI and clears what was remembered. A last
 * test checks that the main screen relinks a remembered VCI found by its periodic search.
 */
package com.valsavia.ismartmobile.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.vci.BluetoothVciActivity;
import com.valsavia.videntlibrary.utils.LicenseUtils;
import com.valsavia.videntlibrary.utils.SPUtils;
import com.valsavia.videntlibrary.vci.LinkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VciLinkTest {
    @After
    public void tearDown() {
        Menus.idleLink();
        System.clearProperty("valsavia.vci.sn");
    }

    static BluetoothVciActivity openVciScreen(MainActivity main) {
        main.findViewById(R.id.imgIconBle).performClick();
        return (BluetoothVciActivity) AppDriver.next(10000);
    }

    static List<String> rows(BluetoothVciActivity screen) {
        RecyclerView list = screen.findViewById(R.id.vciRecyclerView);
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed 480x1600 layout creates the row
        // views; only rows that fit in that height become children and are read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.fragment_bluetooth_list_item_name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.fragment_bluetooth_list_item_state)).getText());
        }
        return out;
    }

    @Test
    public void theScanListsTheVciATapBondsAndLinksItAndTheScreensFollowTheLink() {
        MainActivity main = Menus.signIn("iSmartDiag510");
        System.setProperty("valsavia.vci.sn", AppDriver.SERIAL);
        BluetoothDevice vci = Menus.radio(Menus.VCI_NAME, "00:11:22:33:44:55");
        // The shadow device reports a successful createBond, so a tap can bond it.
        shadowOf(vci).setCreatedBond(true);
        // A low-energy device and a classic device with another name are announced too; neither
        // may appear in the list.
        BluetoothDevice le = Menus.radio("AX-LE", "00:11:22:33:44:66");
        shadowOf(le).setType(BluetoothDevice.DEVICE_TYPE_LE);
        BluetoothDevice phone = Menus.radio("Phone", "00:11:22:33:44:77");

        BluetoothVciActivity screen = openVciScreen(main);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        Menus.found(phone);
        Menus.found(le);
        Menus.found(vci);
        // The VCI is announced twice but must be listed once.
        Menus.found(vci);
        String off = screen.getString(R.string.state_disconnect);
        assertEquals(List.of(Menus.VCI_NAME + " " + off), rows(screen));

        RecyclerView list = screen.findViewById(R.id.vciRecyclerView);
        // The tap stops discovery and bonds the device.
        list.getChildAt(0).performClick();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        assertEquals(BluetoothDevice.BOND_BONDED, vci.getBondState());
        // The bond-state broadcast is sent by hand so the screen acts on the new bond and links.
        Menus.app().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, vci));
        AppDriver.waitFor(() -> rows(screen).equals(List.of(Menus.VCI_NAME + " " + screen.getString(R.string.state_connect))), 10000);

        // The device info's serial is filled only after the serial check, so it is awaited before
        // the link is asserted.
        AppDriver.waitFor(() -> !LicenseUtils.getDeviceInfo()[1].isEmpty(), 10000);
        assertTrue(LinkManager.getInstance().isConnected());
        assertTrue(screen.findViewById(R.id.imgIconBle).isSelected());
        // The main screen's Bluetooth icon follows the link as well as the VCI screen's icon.
        assertTrue(main.findViewById(R.id.imgIconBle).isSelected());
        String[] device = LicenseUtils.getDeviceInfo();
        assertEquals(AppDriver.SERIAL, device[1]);
        assertEquals("A1B2C3", SPUtils.getEx("Activated_Code", ""));
        // The linked VCI's name is remembered under this key for relinking later.
        assertEquals(Menus.VCI_NAME, SPUtils.getEx("KEY_DEFAULT_BLUETOOTH_DEVICE", ""));

        Menus.drop();
        // After the drop, the row goes back to the disconnected state and both icons are cleared.
        AppDriver.waitFor(() -> rows(screen).equals(List.of(Menus.VCI_NAME + " " + off)), 10000);
        assertFalse(screen.findViewById(R.id.imgIconBle).isSelected());
        assertFalse(main.findViewById(R.id.imgIconBle).isSelected());
    }

    @Test
    public void aVciWhoseSerialIsNotTheProductsIsUnlinkedAndForgotten() {
        // The serial property is left unset here, so the linked VCI fails the serial check.
        MainActivity main = Menus.signIn("iSmartDiag510");
        BluetoothDevice vci = Menus.pairedVci();
        BluetoothVciActivity screen = openVciScreen(main);
        Menus.found(vci);
        ((RecyclerView) screen.findViewById(R.id.vciRecyclerView)).getChildAt(0).performClick();
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);

        // The toast begins with the serial_not_match text, followed by a colon and the serial.
        assertEquals(screen.getString(R.string.serial_not_match) + ":VS20DEMO00001", ShadowToast.getTextOfLatestToast());
        assertFalse(Menus.socket().isConnected());
        // Both the remembered device name and the device info's serial are left empty, so nothing
        // is kept for relinking.
        assertEquals("", SPUtils.getEx("KEY_DEFAULT_BLUETOOTH_DEVICE", ""));
        assertEquals("", LicenseUtils.getDeviceInfo()[1]);
    }

    @Test
    public void theVciOfAnEarlierRunIsLookedForAndRelinkedEvenBehindAnUnnamedPairedDevice() {
        MainActivity main = Menus.signIn("iSmartDiag510");
        System.setProperty("valsavia.vci.sn", AppDriver.SERIAL);
        BluetoothDevice vci = Menus.pairedVci();
        BluetoothDevice unnamed = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:FF");
        // A LinkedHashSet keeps the order, so the unnamed device, whose name is null, is met
        // before the VCI.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(List.of(unnamed, vci)));
        // remembered when it was linked on the last run
        SPUtils.put("KEY_DEFAULT_BLUETOOTH_DEVICE", Menus.VCI_NAME);

        // The main screen's periodic check starts a search because a VCI name is remembered.
        MainVciTest.seconds(6);
        assertTrue("the saved VCI is looked for", BluetoothAdapter.getDefaultAdapter().isDiscovering());
        Menus.found(vci);
        AppDriver.waitFor(() -> LinkManager.getInstance().isConnected(), 10000);
        assertTrue(main.findViewById(R.id.imgIconBle).isSelected());
    }
}
