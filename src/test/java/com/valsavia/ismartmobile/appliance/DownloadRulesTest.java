/*
 * Exercises the rules that decide which catalogue lines the download list shows and what follows a
 * pick or a download. Each test configures the server through Tab.server, stores a login through
 * Tab.signIn, opens the list through DownloadTest.openList and reads its rows through softwares.
 * The stored language and a product's own update_many.xml narrow the list, and a 500 product first
 * asks for a free pick that the server binds. A closed account, low storage or a refused serial id
 * each end in a tip. Tab.server comes first in every test, because it clears the download tasks
 * and resets the storage stats that later steps depend on.
 */
package com.valsavia.ismartmobile.appliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.LoginActivity;
import com.valsavia.ismartmobile.ui.appliance.DownloadActivity;
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp;
import com.valsavia.videntlibrary.diagcore.tools.net.bean.CloseAccountBuilder;
import com.valsavia.videntlibrary.update.task.DownloadTask;
import com.valsavia.videntlibrary.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.Hosts;

/** The rules the software list rests on: languages, product kinds, free picks, storage, a refused account. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    /**
     * Collects the software name of each adapter row in display order, taking it from the row's
     * first update bean, so a task with an empty bean list would throw here.
     */
    static List<String> softwares(DownloadActivity d) {
        List<String> out = new ArrayList<>();
        for (DownloadTask t : d.getDownLoadAdapter().getData()) {
            out.add(t.getUpdateBeanList().get(0).getSoftware());
        }
        return out;
    }

    @Test
    public void theLanguageLockedAtLoginKeepsOtherLanguagesOffTheList() throws Exception {
        // Two lines in different languages, DE and FR: with DE stored, only the BENZ line may
        // appear, and the stored language must come back unchanged.
        Tab.server("iSmartDiag600",
                "*|BENZ|V10.20|DE|2024-01-01|true|Update/BENZ_V10.20_DE.zip|Scan/Vehicles/BENZ|0|",
                "*|ODOMETER|V3.00|FR|2024-01-01|true|Update/ODOMETER_V3.00_FR.zip|Scan/Vehicles/Maintenance/ODOMETER|0|");
        Tab.signIn(true);
        // Written after signIn and before the screen opens, so the list is built with DE already
        // locked.
        SPUtils.put("SEC_Language", "DE");
        DownloadActivity d = DownloadTest.openList();
        assertEquals(List.of("BENZ"), softwares(d));
        assertEquals("DE", SPUtils.getEx("SEC_Language", ""));
    }

    @Test
    public void aCustomProductListsOnlyTheCarsOfItsOwnCatalogue() throws Exception {
        // The replace unlocks BMW, so both lines are downloadable and only the product's own
        // catalogue file can drop BENZ.
        Tab.server("iSmartDiag510", DownloadTest.BENZ, DownloadTest.BMW.replace("false", "true"));
        Tab.signIn(true);
        // The file lives under Scan/menu/<product name>/ and names only the BMW path, and it must
        // exist before the list loads for the filter to apply.
        java.io.File own = new java.io.File(com.valsavia.videntlibrary.utils.GlobalVer.getPathData(), "Scan/menu/iSmartDiag510/update_many.xml");
        own.getParentFile().mkdirs();
        Files.write(own.toPath(), "<update><path icon=\"bmw.png\" path=\"Scan/Vehicles/BMW\"><car>BMW</car></path></update>".getBytes(StandardCharsets.UTF_8));
        DownloadActivity d = DownloadTest.openList();
        assertEquals(List.of("BMW"), softwares(d));
    }

    @Test
    public void firstPickOf500IsBoundOnTheServerAndTheListReloads() throws Exception {
        Tab.server("iSmartDiag500", DownloadTest.BENZ, DownloadTest.BMW);
        Tab.signIn(true);
        DownloadActivity d = DownloadTest.openList();
        // On the first open a 500 product shows the free-download tip, and the first confirm
        // dismisses it before any row is touched.
        assertEquals(d.getString(R.string.free_down_tips), Tab.dialogText());
        Tab.answer(R.id.tvComfirm);
        DownloadTest.row(d, "BENZ").findViewById(R.id.download_btn).performClick();
        // The second confirm accepts binding BENZ; the progress dialog must show at once and hide
        // once the server call and the reload are done.
        Tab.answer(R.id.tvComfirm);
        assertTrue(d.progressDialog.isShowing());
        AppDriver.waitFor(() -> !d.progressDialog.isShowing(), 10000);
        // The server recorded exactly BENZ as the pick, and the reloaded list still holds both
        // rows.
        assertEquals(List.of("BENZ"), new ArrayList<>(Hosts.vendor.products().get(0).picks));
        assertEquals(2, d.getDownLoadAdapter().getData().size());
    }

    @Test
    public void aPickRefusedForAClosedAccountEndsTheWaitWithANetworkTip() throws Exception {
        Tab.server("iSmartDiag500", DownloadTest.BENZ);
        Tab.signIn(true);
        DownloadActivity d = DownloadTest.openList();
        Tab.answer(R.id.tvComfirm);
        // the account is closed from another phone meanwhile
        CloseAccountBuilder close = new CloseAccountBuilder();
        close.setVidUserLoginName(AppDriver.USER);
        close.setVidUserPassWods(AppDriver.PASSWORD);
        OkHttp.getInstance().postAccountCancellation(close);
        DownloadTest.row(d, "BENZ").findViewById(R.id.download_btn).performClick();
        Tab.answer(R.id.tvComfirm);
        AppDriver.waitFor(() -> !d.progressDialog.isShowing(), 10000);
        // The refused pick ends the wait with the net_error toast and leaves the server's picks
        // empty.
        assertEquals(d.getString(R.string.net_error), Tab.toast());
        assertTrue(Hosts.vendor.products().get(0).picks.isEmpty());
    }

    @Test
    public void tooLittleStorageStopsTheDownloadWithATip() throws Exception {
        Tab.server("iSmartDiag600", DownloadTest.BENZ);
        DownloadTest.serveCar("BENZ", "V10.20", "benz".getBytes(StandardCharsets.UTF_8));
        Tab.signIn(true);
        // about 40 MB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 10_000, 10_000, 10_000);
        DownloadActivity d = DownloadTest.openList();
        DownloadTask task = d.getDownLoadAdapter().getData().get(0);
        DownloadTest.row(d, "BENZ").findViewById(R.id.download_btn).performClick();
        // Waits for the task to reach state 8 and then for the out_memory_tips toast; the finish
        // marker must not be written.
        AppDriver.waitFor(() -> task.getState() == 8, 10000);
        AppDriver.waitFor(() -> d.getString(R.string.out_memory_tips).equals(Tab.toast()), 5000);
        assertFalse(DownloadTest.car("Scan/Vehicles/BENZ/finish").exists());
    }

    @Test
    public void aCatalogueRefusedForTheSerialSignsTheUserOut() throws Exception {
        Tab.server("iSmartDiag600", DownloadTest.BENZ);
        Tab.signIn(true);
        // Replaces the serial id that signIn stored with 99, so the catalogue request carries an
        // id the server refuses.
        SPUtils.put("KEY_SERIAL_ID", 99);
        MainActivity main = Tab.open();
        DownloadActivity d = (DownloadActivity) Tab.tile(main, 1);
        AppDriver.waitFor(() -> Tab.dialogText().equals(d.getString(R.string.account_error)), 10000);
        Tab.answer(R.id.tvComfirm);
        Activity login = Tab.next();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        // The default "x" tells a cleared value apart from a missing key; the stored user name
        // must be an empty string after the forced sign-out.
        assertEquals("", SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "x"));
    }
}
