/*
 * Robolectric tests of how the main screen follows the VCI link: a firmware badge when the linked
 * VCI's version differs from the downloaded file, and a periodic search that relinks the last VCI.
 * linkAndCheck resets the firmware check's result to -1, links, and waits until the result
 * changes. seconds moves the main looper's clock forward and then drains the looper of the thread
 * named "AutoScanBluetooth", so both the timer and the work it hands off have run.
 */
package com.valsavia.ismartmobile.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.UpdateVciFirmwareUtils;
import com.valsavia.videntlibrary.vci.LinkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainVciTest {
    @After
    public void tearDown() {
        Menus.idleLink();
        System.clearProperty("valsavia.vci.sn");
    }

    /** Links the VCI and waits until the main screen's firmware check answered. */
    static void linkAndCheck(BluetoothDevice vci) {
        // -1 marks "not yet answered", so a result left by an earlier link is not mistaken for
        // this one.
        UpdateVciFirmwareUtils.setCheckResult(-1);
        Menus.link(vci);
        AppDriver.waitFor(() -> UpdateVciFirmwareUtils.getCheckResult() != -1, 10000);
        AppDriver.waitFor(() -> true, 0);
    }

    /** Lets the time pass, and main's background check run for it. */
    static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
        // idleFor alone only runs the main looper; work handed to the "AutoScanBluetooth" thread
        // runs only when its own looper is idled here.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("AutoScanBluetooth")) {
                shadowOf(looper).idle();
            }
        }
    }

    @Test
    public void aLinkedVciWhoseFirmwareDiffersFromTheDownloadedOneShowsTheBadge() throws Exception {
        MainActivity main = Menus.signIn("iSmartDiag510");
        System.setProperty("valsavia.vci.sn", AppDriver.SERIAL);
        BluetoothDevice vci = Menus.pairedVci();
        TextView badge = main.findViewById(R.id.vciNumber);
        File firmware = new File(GlobalVer.getPathData(), "Valsavia_Ble.ctv");

        // The file is given the VCI's own version, so the check finds no difference and the badge
        // stays hidden.
        AppDriver.write(firmware, CommController.getVciFirmwareVersion() + "\n");
        linkAndCheck(vci);
        assertEquals(View.GONE, badge.getVisibility());

        // The link is dropped first so that relinking runs the check again with the new file.
        Menus.drop();
        AppDriver.write(firmware, "V9.99\n");
        linkAndCheck(vci);
        // the check's answer reaches the badge through the main thread
        AppDriver.waitFor(() -> badge.getVisibility() == View.VISIBLE, 5000);
        // The badge shows a count of "1".
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void everyFiveSecondsMainLooksForTheLastVciAndRelinksItWhenTheRadioFindsIt() {
        MainActivity main = Menus.signIn("iSmartDiag510");
        System.setProperty("valsavia.vci.sn", AppDriver.SERIAL);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice vci = Menus.pairedVci();
        // Six seconds covers one five-second period, yet nothing was linked before, so no search
        // starts.
        seconds(6);
        assertFalse("no VCI linked before: nothing to look for", adapter.isDiscovering());

        Menus.link(vci);
        // While linked, the period passes without a search.
        seconds(5);
        assertFalse("linked: nothing to look for", adapter.isDiscovering());

        Menus.drop();
        seconds(5);
        // After the drop, the next period starts discovery for the last VCI.
        assertTrue(adapter.isDiscovering());
        Menus.found(Menus.radio("VD-OTHER", "00:11:22:33:44:99"));
        // A device that is not the VCI neither stops discovery nor links.
        assertTrue(adapter.isDiscovering());
        assertFalse(LinkManager.getInstance().isConnected());

        Menus.found(vci);
        AppDriver.waitFor(() -> LinkManager.getInstance().isConnected(), 10000);
        // Finding the VCI relinks it and discovery stops.
        assertFalse(adapter.isDiscovering());
    }
}
