/*
 * Drives the Download tile as a user does and checks the files, server state and screens that
 * result. Each test configures the server and its catalogue with Tab.server, publishes archives
 * with serveCar, stores a login, opens the list with openList and acts on rows found with row.
 * Downloads run in the background, so results are awaited through AppDriver.waitFor, by polling
 * for marker files under the data path or for task states. The watcher records each listener event
 * into seen; it is added only in the test that needs it and is always removed in tearDown.
 */
package com.valsavia.ismartmobile.appliance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;


import com.icegreen.greenmail.util.GreenMailUtil;
import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.appliance.DownLoadDetailActivity;
import com.valsavia.ismartmobile.ui.appliance.DownloadActivity;
import com.valsavia.videntlibrary.update.task.DownloadListener;
import com.valsavia.videntlibrary.update.task.DownloadManager;
import com.valsavia.videntlibrary.update.task.DownloadTask;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.mail.internet.MimeMessage;

import stubs.Hosts;
import stubs.VendorServer;

/** The software list of the Download tile, run as a user runs it against the vendor stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Catalogue lines as the server serves them, with '|'-separated fields. The sixth field is
     * true for BENZ, whose row offers a download, and false for BMW, whose row shows the price
     * 19.9 from the ninth field. The last field is the description the detail screen shows.
     */
    static final String BENZ = "*|BENZ|V10.20|EN|2024-01-01|true|Update/BENZ_V10.20_EN.zip|Scan/Vehicles/BENZ|0|Benz fixes";
    static final String BMW = "*|BMW|V5.00|EN|2024-01-01|false|Update/BMW_V5.00_EN.zip|Scan/Vehicles/BMW|19.9|BMW coding";

    /**
     * A copy-on-write list, so the listener can add events while an assertion streams over the
     * list.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * Each event is stored as "state:progress", for example "2:45" or "7:0".
     */
    private final DownloadListener watcher = t -> seen.add(t.getState() + ":" + t.getProgress());

    @After
    public void tearDown() {
        // The listener is registered through a static call on DownloadManager, so leaving it
        // registered would record events from later tests.
        DownloadManager.removeDownLoadListener(watcher);
    }

    /** The base package and language pack of a car, as the catalogue's file_path names them. */
    static void serveCar(String car, String version, byte[] program) throws Exception {
        // The base archive holds version.txt and the library under the running ABI's folder.
        // Decoding the bytes as ISO_8859_1 maps each byte to one char, which sevenZ turns back
        // into the same byte, so any binary program passes through unchanged.
        Tab.serve("Update/" + car + "_" + version + ".zip", Tab.sevenZ(car + "/version.txt", version, car + "/" + Build.CPU_ABI + "/libprogram.so", new String(program, StandardCharsets.ISO_8859_1)));
        // The language pack is served under the name with an _EN suffix and holds only en.cfg.
        Tab.serve("Update/" + car + "_" + version + "_EN.zip", Tab.sevenZ(car + "/en.cfg", "en"));
    }

    /**
     * Opens the main screen, taps tile 1 and returns once the loading dialog has hidden, failing
     * after 10 s.
     */
    static DownloadActivity openList() {
        MainActivity main = Tab.open();
        DownloadActivity d = (DownloadActivity) Tab.tile(main, 1);
        AppDriver.waitFor(() -> !d.progressDialog.isShowing(), 10000);
        return d;
    }

    /**
     * Finds the adapter index whose first update bean names the software, then lays out the
     * recycler to get that row's view; a missing name fails with the screen's texts.
     */
    static View row(DownloadActivity d, String software) {
        List<DownloadTask> rows = d.getDownLoadAdapter().getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getUpdateBeanList().get(0).getSoftware().equals(software)) {
                return Tab.row(d.findViewById(R.id.download_recycle), i);
            }
        }
        throw new AssertionError("no row " + software + " in " + AppDriver.texts(d));
    }

    /**
     * Resolves a path relative to the app's data directory, where downloads are saved and
     * unpacked.
     */
    static File car(String path) {
        return new File(GlobalVer.getPathData(), path);
    }

    /**
     * Reports whether the diagnostics menu has an entry for that car path.
     */
    static boolean inMenu(String carPath) {
        return AppDriver.menuCar(carPath) != null;
    }

    @Test
    public void downloadUnpacksTheCarWritesItsMarkersAndTheMenuShowsIt() throws Exception {
        Tab.server("iSmartDiag600", BENZ, BMW);
        serveCar("BENZ", "V10.20", "program".getBytes(StandardCharsets.UTF_8));
        Tab.signIn(true);
        DownloadActivity d = openList();
        // BENZ must be absent from the menu before the download, so the final check shows that the
        // download added it.
        assertFalse(inMenu("Scan/Vehicles/BENZ"));
        // the unlocked row offers its download; the other shows its price and no download
        assertEquals(View.VISIBLE, row(d, "BENZ").findViewById(R.id.download_btn).getVisibility());
        assertEquals(View.GONE, row(d, "BMW").findViewById(R.id.download_btn).getVisibility());
        assertTrue(AppDriver.texts(d).contains("$19.9"));

        // Added right before the click, so seen holds only this download's events.
        DownloadManager.addDownLoadListener(watcher);
        row(d, "BENZ").findViewById(R.id.download_btn).performClick();
        // The .ctv marker is the file checked to decide that unpacking has finished; the other
        // checks run after it appears.
        AppDriver.waitFor(() -> car("Scan/Vehicles/BENZ/valsavia_vehicle_file.ctv").exists(), 20000);

        // the row followed the download's progress to the end
        assertTrue(seen.toString(), seen.stream().anyMatch(s -> s.matches("2:[1-9][0-9]?")) && seen.contains("7:0"));
        assertEquals("V10.20", new String(Files.readAllBytes(car("Scan/Vehicles/BENZ/version.txt").toPath())));
        assertTrue(car("Scan/Vehicles/BENZ/en.cfg").exists());
        assertTrue(car("Scan/Vehicles/BENZ/finish").exists());
        assertEquals("benz@@", new String(Files.readAllBytes(car("Scan/Vehicles/BENZ/valsavia_vehicle_file.ctv").toPath())));
        // The downloaded .7z must be deleted after unpacking.
        assertFalse("archives removed", car("Update/BENZ_V10.20.7z").exists());
        // Only the BMW row remains, and the stored download count has gone from 0 to 1.
        assertEquals(1, d.getDownLoadAdapter().getData().size());
        assertEquals(1, (int) SPUtils.getEx("KEY_Down_Number", 0));

        // Closing the download screen returns to the main screen, whose menu must now list BENZ.
        Tab.back();
        assertTrue(inMenu("Scan/Vehicles/BENZ"));
    }

    @Test
    public void pauseKeepsThePartAndDownloadGoesOnFromItByRange() throws Exception {
        Tab.server("iSmartDiag600", BENZ);
        // 48 << 20 is 50,331,648 bytes, large enough for the pause to land mid-transfer. The seed
        // 7 makes the content repeatable, so the byte-for-byte comparison below is stable.
        byte[] program = new byte[48 << 20];
        new Random(7).nextBytes(program);
        serveCar("BENZ", "V10.20", program);
        Tab.signIn(true);
        DownloadActivity d = openList();
        DownloadTask task = d.getDownLoadAdapter().getData().get(0);
        row(d, "BENZ").findViewById(R.id.download_btn).performClick();
        // caught mid-download: the row's pause button shows while the bytes come in
        long end = System.currentTimeMillis() + 10000;
        while (task.getDownProgress() == 0 && System.currentTimeMillis() < end) {
            Tab.idle();
        }
        View pause = row(d, "BENZ").findViewById(R.id.down_pause_btn);
        assertEquals(View.VISIBLE, pause.getVisibility());
        pause.performClick();
        // After the pause the task must reach state 4, and the partial .7z must be non-empty and
        // shorter than the program.
        AppDriver.waitFor(() -> task.getState() == 4, 10000);
        long part = car("Update/BENZ_V10.20.7z").length();
        assertTrue("part " + part, part > 0 && part < program.length);
        assertFalse(car("Scan/Vehicles/BENZ/finish").exists());

        // The same button resumes. The unpacked library must equal the program byte for byte,
        // which holds only if the resumed bytes join the kept part exactly.
        row(d, "BENZ").findViewById(R.id.download_btn).performClick();
        AppDriver.waitFor(() -> car("Scan/Vehicles/BENZ/valsavia_vehicle_file.ctv").exists(), 30000);
        assertArrayEquals(program, Files.readAllBytes(car("Scan/Vehicles/BENZ/" + Build.CPU_ABI + "/libprogram.so").toPath()));
    }

    @Test
    public void updateAllRunsEveryUnlockedRowAndLeavesTheLockedOne() throws Exception {
        // BMW is unlocked by the replace, while ODOMETER stays locked with a price of 9 and is
        // never served.
        Tab.server("iSmartDiag600", BENZ, BMW.replace("false", "true"),
                "*|ODOMETER|V3.00|EN|2024-01-01|false|Update/ODOMETER_V3.00_EN.zip|Scan/Vehicles/Maintenance/ODOMETER|9|Odo");
        serveCar("BENZ", "V10.20", "benz".getBytes(StandardCharsets.UTF_8));
        serveCar("BMW", "V5.00", "bmw".getBytes(StandardCharsets.UTF_8));
        Tab.signIn(true);
        DownloadActivity d = openList();
        Tab.tap(d.getWindow().getDecorView(), R.id.download_update_all);
        AppDriver.waitFor(() -> car("Scan/Vehicles/BENZ/valsavia_vehicle_file.ctv").exists() && car("Scan/Vehicles/BMW/valsavia_vehicle_file.ctv").exists(), 20000);
        // Finished rows leave the list, so only the locked ODOMETER row should remain, and its
        // folder must not exist.
        AppDriver.waitFor(() -> d.getDownLoadAdapter().getData().size() == 1, 5000);
        assertEquals("ODOMETER", d.getDownLoadAdapter().getData().get(0).getUpdateBeanList().get(0).getSoftware());
        assertFalse(car("Scan/Vehicles/Maintenance/ODOMETER").exists());
    }

    @Test
    public void freePickOf500FeeBindsTheCarOnTheServerAndDownloadsIt() throws Exception {
        // Both lines are locked, BENZ by the replace and BMW as given. On this product the free
        // picks still turn every row into a download.
        Tab.server("iSmartDiag500-EU", BENZ.replace("true", "false"), BMW);
        serveCar("BENZ", "V10.20", "benz".getBytes(StandardCharsets.UTF_8));
        Tab.signIn(true);
        MainActivity main = Tab.open();
        DownloadActivity d = (DownloadActivity) Tab.tile(main, 1);
        // Waits for both rows instead of the loading dialog, because the free-pick tip opens over
        // the list.
        AppDriver.waitFor(() -> d.getDownLoadAdapter().getData().size() == 2, 10000);
        Dialog tip = Tab.dialog();
        assertTrue(AppDriver.texts(d).toString(), tip.isShowing());
        Tab.tap(tip.getWindow().getDecorView(), R.id.tvComfirm);
        // three picks left: every row offers a download, none a price
        assertEquals(View.VISIBLE, row(d, "BMW").findViewById(R.id.download_btn).getVisibility());
        assertEquals(View.GONE, row(d, "BMW").findViewById(R.id.tvPrice).getVisibility());

        row(d, "BENZ").findViewById(R.id.download_btn).performClick();
        // Confirms binding BENZ as a pick before the download starts.
        Tab.answer(R.id.tvComfirm);
        AppDriver.waitFor(() -> car("Scan/Vehicles/BENZ/valsavia_vehicle_file.ctv").exists(), 20000);
        // The server's first product must hold exactly one pick, BENZ.
        VendorServer.Product p = Hosts.vendor.products().get(0);
        assertTrue(p.picks.toString(), p.picks.contains("BENZ") && p.picks.size() == 1);
        assertEquals("benz@@", new String(Files.readAllBytes(car("Scan/Vehicles/BENZ/valsavia_vehicle_file.ctv").toPath())));
    }

    @Test
    public void payOrdersTheCarAndMailsTheLinkWhileTheRowStaysLocked() throws Exception {
        Tab.server("iSmartDiag600", BENZ, BMW);
        Tab.signIn(true);
        // Clears the mail server, so the later count of exactly one message refers to this order.
        Hosts.mail.greenMail.purgeEmailFromAllMailboxes();
        DownloadActivity d = openList();
        // The price opens a pay dialog whose text names BMW.
        row(d, "BMW").findViewById(R.id.tvPrice).performClick();
        Dialog pay = Tab.dialog();
        assertTrue(((android.widget.TextView) pay.findViewById(R.id.tvContent)).getText().toString().contains("BMW"));
        Tab.tap(pay.getWindow().getDecorView(), R.id.tvComfirm);
        // The order is placed when a new dialog replaces the pay dialog and is showing.
        AppDriver.waitFor(() -> Tab.dialog() != pay && Tab.dialog().isShowing(), 10000);
        assertEquals(1, Hosts.vendor.orders().size());
        VendorServer.Order order = Hosts.vendor.orders().get(0);
        assertEquals("BMW", order.software);
        // The server holds one unpaid order for BMW.
        assertFalse(order.paid);

        Dialog mailTo = Tab.dialog();
        ((EditText) mailTo.findViewById(R.id.etContent)).setText("buyer@example.com");
        // Submits the address typed into the second dialog. The wait needs both the single mail
        // and the dialog's replacement.
        Tab.tap(mailTo.getWindow().getDecorView(), R.id.btSure);
        AppDriver.waitFor(() -> Hosts.mail.greenMail.getReceivedMessages().length == 1 && Tab.dialog() != mailTo, 20000);
        MimeMessage mail = Hosts.mail.greenMail.getReceivedMessages()[0];
        assertEquals("buyer@example.com", mail.getAllRecipients()[0].toString());
        // The mailed link carries the order's id as an order= parameter.
        assertTrue(GreenMailUtil.getBody(mail), GreenMailUtil.getBody(mail).contains("order=" + order.id));

        // unpaid: after the refresh the row still offers only its price
        Tab.answer(R.id.tvComfirm);
        // After the confirm the list refreshes, and the unpaid row must still show only its price.
        AppDriver.waitFor(() -> !d.progressDialog.isShowing(), 10000);
        assertEquals(View.GONE, row(d, "BMW").findViewById(R.id.download_btn).getVisibility());
        assertEquals(View.VISIBLE, row(d, "BMW").findViewById(R.id.tvPrice).getVisibility());
    }

    @Test
    public void expiredProductGetsNoListButTheRenewalOrder() throws Exception {
        Tab.server("iODO Master", BENZ);
        // Overwrites the generated product file so the product expired in 2020 with a renewal
        // price of 49, and restarts the hosts so they read it.
        Files.write(Tab.data.resolve("products.txt"), (AppDriver.SERIAL + "|" + AppDriver.CODE + "|iODO Master|3|49|2020-01-01 00:00:00\n").getBytes(StandardCharsets.UTF_8));
        Hosts.start(Tab.data);
        Tab.signIn(true);
        DownloadActivity d = openList();
        List<String> texts = AppDriver.texts(d);
        // The screen shows the product name with its serial, the price as $49.0 and the expiry
        // after the Tips9 label, and it lists no rows.
        assertTrue(texts.toString(), texts.contains("iODO Master " + AppDriver.SERIAL) && texts.contains("$49.0")
                && texts.contains(d.getString(R.string.Tips9) + ":2020-01-01 00:00:00"));
        assertTrue(d.getDownLoadAdapter().getData().isEmpty());
        // Confirming the renewal places an order whose software field is Renew_License.
        Tab.answer(R.id.tvComfirm);
        AppDriver.waitFor(() -> Hosts.vendor.orders().size() == 1, 10000);
        assertEquals("Renew_License", Hosts.vendor.orders().get(0).software);
    }

    @Test
    public void rowOpensItsDetails() throws Exception {
        Tab.server("iSmartDiag600", BMW);
        Tab.signIn(true);
        DownloadActivity d = openList();
        // Tapping the row itself, not its button, opens the detail screen with the name and the
        // description field.
        row(d, "BMW").performClick();
        Activity detail = Tab.next();
        assertTrue(detail instanceof DownLoadDetailActivity);
        assertTrue(AppDriver.texts(detail).containsAll(List.of("BMW", "BMW coding")));
    }

    @Test
    public void newerAppOpensTheStoreAndTheOsPackageIsNotListedOnThisChannel() throws Exception {
        // Two lines for the app and the OS package: neither may become a row, and the empty-list
        // view shows.
        Tab.server("iSmartDiag600",
                "*|ANDROID-SOFTWARE|V9.00|EN|2024-01-01|true|app/app.apk||0|new app",
                "*|OS-SOFTWARE|V9.00|EN|2024-01-01|true|os/os.apk||0|new os");
        Tab.signIn(true);
        DownloadActivity d = openList();
        assertTrue(d.getDownLoadAdapter().getData().isEmpty());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tvUpdate_none).getVisibility());
        Dialog update = Tab.dialog();
        assertTrue(AppDriver.texts(d).toString(), update.isShowing());
        // Confirming the update dialog starts a VIEW intent aimed at the com.android.vending
        // package with the update_url string.
        Tab.tap(update.getWindow().getDecorView(), R.id.tvComfirm);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(d.getString(R.string.update_url), store.getDataString());
    }
}
