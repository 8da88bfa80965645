/*
 * Exercises the Appliance tab under Robolectric. It covers the download tile's refusal without an
 * activated serial and, inside the data manager, the tutorials link, listing, mailing and deleting
 * test reports, vehicle uninstall and the complaint form. Each test sets the server stub and
 * sign-in through Tab, opens the tab, enters a tile and follows the screens it starts. It then
 * checks files on disk, the stub's records or the mail server. entry strings these steps together
 * for tests that need one data-manager entry, and report writes PDFs for the report list to find.
 */
package com.valsavia.ismartmobile.appliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.appliance.MobileComplaintActivity;
import com.valsavia.ismartmobile.ui.appliance.MobileTestReportActivity;
import com.valsavia.ismartmobile.ui.appliance.MobileTestReportsActivity;
import com.valsavia.ismartmobile.ui.appliance.UninstallActivity;
import com.valsavia.ismartmobile.ui.vci.BluetoothVciActivity;
import com.valsavia.videntlibrary.utils.GlobalVer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import stubs.Hosts;

/** The Appliance tab's download gate and the data manager's screens, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /** Signed in, on the tab, into the data manager, then the entry with that id. */
    static Activity entry(String product, int id) throws Exception {
        Tab.server(product);
        Tab.signIn(true);
        MainActivity main = Tab.open();
        // Tile 0 opens the data manager; the tap on the given id then starts the entry's screen,
        // which Tab.next returns.
        Activity manager = Tab.tile(main, 0);
        Tab.tap(manager.getWindow().getDecorView(), id);
        return Tab.next();
    }

    static File report(String name) throws Exception {
        // Written under GlobalVer's test-report path, where the report list finds it, under the
        // given file name.
        File f = new File(GlobalVer.getTestReportPath(), name);
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(f));
        doc.open();
        // One paragraph naming the file is enough for a PDF that the app can list, show and
        // attach.
        doc.add(new Paragraph("Fault codes of " + name));
        doc.close();
        return f;
    }

    @Test
    public void downloadTileWithoutAnActivatedSerialOffersTheVciLink() throws Exception {
        Tab.server("iSmartDiag600");
        Tab.signIn(false);
        MainActivity main = Tab.open();
        // Tile 1 is the download tile. Signed in without an activated serial, it starts no screen,
        // so Tab.tile returns null, and a dialog points to the VCI link instead.
        assertNull(Tab.tile(main, 1));
        assertEquals(main.getString(R.string.diagnosis_vci_disconnected_tips), Tab.dialogText());
        Tab.answer(R.id.tvComfirm);
        // Confirming starts the Bluetooth VCI screen, read from the application's record of
        // started intents.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BluetoothVciActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tutorialsOpenInTheBrowser() throws Exception {
        Tab.server("iSmartDiag600");
        Tab.signIn(true);
        Activity manager = Tab.tile(Tab.open(), 0);
        Tab.tap(manager.getWindow().getDecorView(), R.id.tvDataVideo);
        // The tutorials entry starts a browser VIEW intent rather than an app screen, so it is
        // read from the application's started intents.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://video.example/channel/tutorials", browser.getDataString());
    }

    @Test
    public void reportsAreListedAndOneIsMailedThenDeleted() throws Exception {
        Tab.server("iSmartDiag600");
        Tab.signIn(true);
        File a = report("BENZ_20240102.pdf");
        report("BMW_20240103.pdf");
        // Empties the mail server's boxes, so the single message awaited below can only come from
        // this test.
        Hosts.mail.greenMail.purgeEmailFromAllMailboxes();
        MainActivity main = Tab.open();
        Activity manager = Tab.tile(main, 0);
        Tab.tap(manager.getWindow().getDecorView(), R.id.tvDataPDF);
        MobileTestReportsActivity list = (MobileTestReportsActivity) Tab.next();
        // Read right after Tab.next, so it holds the list screen's controller, which is used later
        // to pause and resume that screen.
        org.robolectric.android.controller.ActivityController<?> listScreen = Tab.shown;
        // The list is filled after the screen opens, so the test waits for both reports before
        // reading rows.
        AppDriver.waitFor(() -> list.getAdapter().getData().size() == 2, 5000);
        RecyclerView rows = list.findViewById(R.id.rcReports);
        View first = Tab.row(rows, 0);
        assertTrue(AppDriver.texts(list).containsAll(List.of("BENZ_20240102.pdf", "BMW_20240103.pdf")));

        first.performClick();
        MobileTestReportActivity shown = (MobileTestReportActivity) Tab.next();
        // Row 0 is the first report written, so the viewer opens with a's path.
        assertEquals(a.getAbsolutePath(), shown.getPath());
        Tab.tap(shown.getWindow().getDecorView(), R.id.ivEmail);
        ((EditText) Tab.dialog().findViewById(R.id.etContent)).setText("shop@example.com");
        Tab.answer(R.id.btSure);
        AppDriver.waitFor(() -> Hosts.mail.greenMail.getReceivedMessages().length == 1, 20000);
        MimeMessage mail = Hosts.mail.greenMail.getReceivedMessages()[0];
        // The subject is a fixed prefix followed by the report's file name, and the PDF is the
        // second body part.
        assertEquals("valsavia-diagnosis-report-BENZ_20240102.pdf", mail.getSubject());
        MimeMultipart parts = (MimeMultipart) mail.getContent();
        assertEquals("BENZ_20240102.pdf", parts.getBodyPart(1).getFileName());
        // the toast follows the mail on the main thread
        AppDriver.waitFor(() -> shown.getString(R.string.send_success).equals(Tab.toast()), 5000);

        Tab.tap(shown.getWindow().getDecorView(), R.id.ivDelete);
        assertFalse(a.exists());
        assertTrue(shown.isFinishing());
        // Pausing and resuming the list makes it read the folder again, after which only the
        // second report is left.
        listScreen.pause().resume();
        AppDriver.waitFor(() -> list.getAdapter().getData().size() == 1, 5000);
        assertEquals("BMW_20240103.pdf", list.getAdapter().getData().get(0).getName());
    }

    @Test
    public void uninstallRemovesTheCarsDataAndTheMenuDropsIt() throws Exception {
        Tab.server("iSmartDiag600");
        Tab.signIn(true);
        File benz = AppDriver.installVehicle("Scan/Vehicles/BENZ", "benz@@");
        AppDriver.installVehicle("Scan/Vehicles/BMW", "bmw@@");
        MainActivity main = Tab.open();
        Activity manager = Tab.tile(main, 0);
        Tab.tap(manager.getWindow().getDecorView(), R.id.tvUninstall);
        UninstallActivity screen = (UninstallActivity) Tab.next();
        RecyclerView rows = screen.findViewById(R.id.uninstall_recycle);
        // Row 0 shows the first installed folder under its display name, not its folder name.
        assertEquals("Mercedes-Benz", ((android.widget.TextView) Tab.row(rows, 0).findViewById(R.id.tvCarName)).getText().toString());
        Tab.row(rows, 0).findViewById(R.id.uninstall_item_btn).performClick();
        // Uninstall deletes the folder in the background; the wait ends once the folder is gone
        // and the progress dialog has closed.
        AppDriver.waitFor(() -> !benz.exists() && !screen.progressDialog.isShowing(), 5000);
        assertTrue(AppDriver.texts(screen).contains("BMW") && !AppDriver.texts(screen).contains("Mercedes-Benz"));
        // Back on the main screen, the vehicle menu still lists the second folder and no longer
        // the first.
        Tab.back();
        assertTrue(DownloadTest.inMenu("Scan/Vehicles/BMW"));
        assertFalse(DownloadTest.inMenu("Scan/Vehicles/BENZ"));
    }

    @Test
    public void singleBrandProductUninstallsOneCarOfASharedFolder() throws Exception {
        // For this single-brand product, a folder whose list file names two entries is trimmed
        // rather than deleted.
        Tab.server("iSmartDiag500");
        Tab.signIn(true);
        File benz = AppDriver.installVehicle("Scan/Vehicles/BENZ", "benz@@smart@@");
        MainActivity main = Tab.open();
        Activity manager = Tab.tile(main, 0);
        Tab.tap(manager.getWindow().getDecorView(), R.id.tvUninstall);
        UninstallActivity screen = (UninstallActivity) Tab.next();
        Tab.row(screen.findViewById(R.id.uninstall_recycle), 0).findViewById(R.id.uninstall_item_btn).performClick();
        Tab.idle();
        // The list file keeps only the second entry, here smart@@, and the folder stays with its
        // finish file.
        assertEquals("smart@@", new String(Files.readAllBytes(new File(benz, "valsavia_vehicle_file.ctv").toPath())));
        assertTrue(new File(benz, "finish").exists());
        // With its only row removed, the screen shows its empty-list view.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.unins_none).getVisibility());
    }

    @Test
    public void complaintFormReachesTheServer() throws Exception {
        MobileComplaintActivity form = (MobileComplaintActivity) entry("iSmartDiag600", R.id.tvSuggestions);
        assertTrue(AppDriver.texts(form).contains("iSmartDiag600"));
        ((EditText) form.findViewById(R.id.etTheme)).setText("No start");
        ((EditText) form.findViewById(R.id.tvVehicleModel)).setText("BENZ");
        ((EditText) form.findViewById(R.id.etVechicleYear)).setText("2015");
        ((EditText) form.findViewById(R.id.etDesc)).setText("ECU not found");
        ((EditText) form.findViewById(R.id.etVin)).setText("WDB1234567890ABCD");
        Tab.tap(form.getWindow().getDecorView(), R.id.btSubmit);
        // Submitting posts to the server stub, which keeps each complaint as JSON; the test waits
        // until one arrives.
        AppDriver.waitFor(() -> Hosts.vendor.complaints().size() == 1, 10000);
        JsonObject sent = Hosts.vendor.complaints().get(0);
        // Form fields map to request keys: etTheme to title, tvVehicleModel to software_name,
        // etDesc to problem and etVin to vin, while user_name and product_name come from the
        // sign-in.
        assertEquals(AppDriver.USER, sent.get("user_name").getAsString());
        assertEquals("No start", sent.get("title").getAsString());
        assertEquals("iSmartDiag600", sent.get("product_name").getAsString());
        assertEquals("BENZ", sent.get("software_name").getAsString());
        assertEquals("ECU not found", sent.get("problem").getAsString());
        assertEquals("WDB1234567890ABCD", sent.get("vin").getAsString());
        // The success toast comes after the server's reply, so the test waits for it too.
        AppDriver.waitFor(() -> form.getString(R.string.send_success).equals(Tab.toast()), 5000);
    }
}
