/*
 * Robolectric tests of the VCI management screen opened through the settings tab, with its three
 * tabs: firmware upgrade, IC upgrade and restore. run taps a tab's button, treats the dialog shown
 * right after as the progress dialog, and polls until another dialog replaces it while tracking
 * the highest progress seen. The tests check the results, the versions shown afterwards, and
 * screen recreation before and during an IC upgrade. view finds a tab's fragment among those
 * already attached, so a tab must be selected before its views are read.
 */
package com.valsavia.ismartmobile.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.vci.VciICUpgradeFragment;
import com.valsavia.ismartmobile.ui.vci.VciManagerActivity;
import com.valsavia.ismartmobile.ui.vci.VciReStoreFragment;
import com.valsavia.ismartmobile.ui.vci.VciUpgradeFragment;
import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.utils.LicenseUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class VciManagerTest {
    @After
    public void tearDown() {
        Menus.idleLink();
        System.clearProperty("valsavia.vci.sn");
        // One test sets the IC property, so it is cleared along with the serial.
        System.clearProperty("valsavia.vci.ic");
    }

    static void linkVci() {
        System.setProperty("valsavia.vci.sn", AppDriver.SERIAL);
        Menus.link(Menus.pairedVci());
        // Waits for the serial check to fill the device info, so the screen opened next sees a
        // fully linked VCI.
        AppDriver.waitFor(() -> !LicenseUtils.getDeviceInfo()[1].isEmpty(), 10000);
    }

    /** Setting tab -> VCI. */
    static VciManagerActivity open(MainActivity main) {
        main.findViewById(R.id.tvSetting).performClick();
        // The settings page's views appear only after the tab switch, so the click waits until the
        // entry exists.
        AppDriver.waitFor(() -> main.findViewById(R.id.settingVcilayout) != null, 5000);
        main.findViewById(R.id.settingVcilayout).performClick();
        return (VciManagerActivity) AppDriver.next(10000);
    }

    static View view(VciManagerActivity m, Class<? extends Fragment> tab, int id) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            // Only fragments already attached are searched; if a tab was never selected, this
            // throws AssertionError.
            if (tab.isInstance(f)) {
                return f.requireView().findViewById(id);
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    static String firstLine(String asset) throws IOException {
        // Only the asset's first line is read, and the reader is closed on return; an empty asset
        // gives null.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(Menus.app().getAssets().open(asset)))) {
            return r.readLine();
        }
    }

    /** Taps the tab's button and follows the progress dialog to the result; returns the highest progress shown. */
    static int run(VciManagerActivity m, Class<? extends Fragment> tab) {
        view(m, tab, R.id.VciUpdate).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        ProgressBar bar = progress.findViewById(R.id.progressBar);
        // A one-element array, because the lambda cannot assign a local variable.
        int[] max = {0};
        AppDriver.waitFor(() -> {
            max[0] = Math.max(max[0], bar.getProgress());
            // A different latest dialog means the result dialog replaced the progress one; if none
            // does within 15 seconds, the wait times out.
            return ShadowDialog.getLatestDialog() != progress;
        }, 15000);
        return max[0];
    }

    @Test
    public void theFirmwareUpgradeRunsWithItsProgressToTheEnd() throws Exception {
        MainActivity main = Menus.signIn("iSmartDiag500");
        linkVci();
        VciManagerActivity m = open(main);
        TabLayout tabs = m.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(m.getString(R.string.setting_vci_update), tabs.getTabAt(0).getText().toString());
        View update = view(m, VciUpgradeFragment.class, R.id.VciUpdate);
        // The update button is enabled only after the screen has compared versions, so it is
        // awaited.
        AppDriver.waitFor(update::isEnabled, 10000);
        assertEquals(LicenseUtils.getDeviceInfo()[0], ((TextView) view(m, VciUpgradeFragment.class, R.id.tv_vci_version)).getText().toString());

        assertTrue(run(m, VciUpgradeFragment.class) > 0);
        assertEquals(m.getString(R.string.update_successed), Menus.dialogText());
        // After the upgrade, the VCI reports the version on the firmware asset's first line, and
        // the button is disabled again.
        assertEquals(firstLine("Valsavia_Ble.ctv"), CommController.getVciFirmwareVersion());
        assertFalse(update.isEnabled());
    }

    @Test
    public void anIcOlderThanTheDataFileIsOfferedTheUpgradeAndThenShowsTheFilesVersion() throws Exception {
        MainActivity main = Menus.signIn("iSmartDiag500");
        linkVci();
        open(main);
        // the phone is turned: the screen is made again from its saved state
        VciManagerActivity m = (VciManagerActivity) AppDriver.last.recreate().get();
        ((TabLayout) m.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View update = view(m, VciICUpgradeFragment.class, R.id.VciUpdate);
        // The activity is rebuilt from its saved state before the IC tab is selected, and the IC
        // check must still finish on the new instance.
        AppDriver.waitFor(m::getVciICUpdate, 10000);
        assertTrue(update.isEnabled());
        assertEquals("V1.00", ((TextView) view(m, VciICUpgradeFragment.class, R.id.tv_ic_version)).getText().toString());

        assertTrue(run(m, VciICUpgradeFragment.class) > 0);
        assertEquals(m.getString(R.string.update_successed), Menus.dialogText());
        // Once the IC is written, the button is disabled.
        assertFalse(update.isEnabled());

        m.finish();
        VciManagerActivity again = open(main);
        ((TabLayout) again.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // A fresh screen checks the IC again, so it waits until that check has disabled the
        // button.
        AppDriver.waitFor(() -> !view(again, VciICUpgradeFragment.class, R.id.VciUpdate).isEnabled(), 10000);
        // The asset's first line is an integer shown as hundredths; for example 123 / 100.0
        // formats as "V1.23".
        String version = String.format("V%.2f", Integer.parseInt(firstLine("valsavia_dat.ctv")) / 100.0);
        assertEquals(version, ((TextView) view(again, VciICUpgradeFragment.class, R.id.tv_ic_version)).getText().toString());
    }

    @Test
    public void anIcUpgradeRunsToItsEndWhenThePhoneIsTurnedMeanwhile() throws Exception {
        // Set before sign-in and linking, and cleared in tearDown.
        System.setProperty("valsavia.vci.ic", "99");
        MainActivity main = Menus.signIn("iSmartDiag500");
        linkVci();
        VciManagerActivity m = open(main);
        ((TabLayout) m.findViewById(R.id.tabLayout)).getTabAt(1).select();
        AppDriver.waitFor(m::getVciICUpdate, 10000);
        view(m, VciICUpgradeFragment.class, R.id.VciUpdate).performClick();
        // the phone is turned while the IC is written
        VciManagerActivity turned = (VciManagerActivity) AppDriver.last.recreate().get();
        int written = Integer.parseInt(firstLine("valsavia_dat.ctv"));
        // Waits until the IC reports the asset's number, then lets another second pass before
        // checking the rebuilt screen.
        AppDriver.waitFor(() -> CommController.getIcVersion() == written, 10000);
        long end = System.currentTimeMillis() + 1000;
        AppDriver.waitFor(() -> System.currentTimeMillis() >= end, 2000);
        // The rebuilt screen must still be alive after the upgrade ends.
        assertFalse(turned.isDestroyed());
    }

    @Test
    public void theRestoreRunsOnlyWithTheVciLinkedAndThenOffersTheUpgradeAgain() throws Exception {
        MainActivity main = Menus.signIn("iSmartDiag500");
        VciManagerActivity m = open(main);
        TabLayout tabs = m.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        AppDriver.waitFor(() -> true, 0);
        Dialog before = ShadowDialog.getLatestDialog();
        view(m, VciReStoreFragment.class, R.id.VciUpdate).performClick();
        // With no VCI linked, tapping restore opens no dialog.
        assertEquals(before, ShadowDialog.getLatestDialog());

        linkVci();
        assertTrue(run(m, VciReStoreFragment.class) > 0);
        assertEquals(m.getString(R.string.update_successed), Menus.dialogText());
        // The restore leaves the version read from the backup asset's first line.
        assertEquals(firstLine("Valsavia_bleBak.ctv"), CommController.getVciFirmwareVersion());
        tabs.getTabAt(0).select();
        AppDriver.waitFor(() -> true, 0);
        // After a restore, the upgrade tab offers its upgrade again.
        assertTrue(view(m, VciUpgradeFragment.class, R.id.VciUpdate).isEnabled());
    }
}
