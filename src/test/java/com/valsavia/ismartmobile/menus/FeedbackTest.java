/*
 * Covers the feedback form opened from a diagnosis. openForm signs in, clears the stored feedback
 * records, starts a diagnosis of a fixed car with a fixed VIN, taps its log icon and returns the
 * form that opens. The tests then confirm, save or mistype the VIN and check three places: the
 * form's fields and toasts, the vendor host's uploads (each a zip that unzip reads), and the
 * feedback record table. tearDown ends the diagnosis and idles the link.
 */
package com.valsavia.ismartmobile.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.feedback.MobileFeedBacKActivity;
import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedBackRecordDbManager;
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedBackRecordModel;
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedBackRecordReViewDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipInputStream;

import stubs.Hosts;
import stubs.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * A 17-character VIN; the wrong-length test cuts it to 8.
     */
    static final String VIN = "WDB2030461A123456";

    @After
    public void tearDown() {
        AppDriver.endDiagnosis();
        Menus.idleLink();
    }

    /**
     * Fetches the DAO from the app's feedback database on each call; the tests use it to clear and
     * read records.
     */
    static FeedBackRecordReViewDao records() {
        return FeedBackRecordDbManager.getFeedbackRecordDb(Menus.app()).FeedBackRecordReViewDao();
    }

    /** A diagnosis of the demo car, then its log icon: the feedback form. */
    static MobileFeedBacKActivity openForm() throws Exception {
        MainActivity main = Menus.signIn("iSmartDiag510", VehicleMenuTest.BENZ);
        // Records are deleted before the diagnosis, so the record counts in the tests cover only
        // this run.
        records().deleteRecord();
        // as the vehicle menu starts it once the licence check passed (the stand-in refuses it)
        Activity diag = AppDriver.startDiagnosis(main, VehicleMenuTest.BENZ, VIN);
        diag.findViewById(R.id.diagnosis_log).performClick();
        // The activity the log tap started, expected to be the feedback form.
        return (MobileFeedBacKActivity) AppDriver.next(10000);
    }

    static String field(MobileFeedBacKActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the first entry of the zip as UTF-8 text, where the upload is expected to hold
     * the log.
     */
    static String unzip(byte[] zip) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            in.getNextEntry();
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theFormFilledFromTheDiagnosisIsUploadedAndRecorded() throws Exception {
        MobileFeedBacKActivity form = openForm();
        assertEquals(VIN, field(form, R.id.etVin));
        assertEquals(CommController.instance().GetVehicleYear(), field(form, R.id.etVehicleYear));
        assertEquals(CommController.instance().GetVehicleEngine(), field(form, R.id.etEngineType));
        assertEquals("Mercedes-Benz", field(form, R.id.etTestVehicle));
        assertEquals("V10.00", field(form, R.id.etSoftwareInfo));

        form.findViewById(R.id.rlProblem).performClick();
        Dialog causes = ShadowDialog.getLatestDialog();
        // Row 3 of the cause list is the read-code problem; the chosen text shows in
        // tvCauseSelect.
        Menus.tapRow(causes.findViewById(R.id.rcvMenus), 3);
        String cause = form.getString(R.string.feedback_read_code_problem);
        assertEquals(cause, field(form, R.id.tvCauseSelect));

        form.findViewById(R.id.tvConfirm).performClick();
        // The success toast is awaited before the form is expected to be finishing.
        AppDriver.waitFor(() -> form.getString(R.string.uploaded_successfully).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(form.isFinishing());
        List<VendorServer.Upload> uploads = Hosts.vendor.uploads();
        assertEquals(1, uploads.size());
        String log = unzip(uploads.get(0).data);
        // Log lines have the form "Label : value" and end in a newline.
        assertTrue(log, log.contains("VIN : " + VIN + "\n"));
        assertTrue(log, log.contains("Problem type : " + cause + "\n"));
        List<FeedBackRecordModel> saved = records().getAllFeedBackRecords();
        assertEquals(1, saved.size());
        // isSend 1 marks the record as uploaded.
        assertEquals(1, saved.get(0).getIsSend());
        assertTrue(saved.get(0).getFileName().startsWith("BENZ_"));
    }

    @Test
    public void savingKeepsTheLogHereWithoutUploading() throws Exception {
        MobileFeedBacKActivity form = openForm();
        // tvConcel finishes the form at once. The record appears later with isSend 0 and a
        // non-empty log file, and nothing is uploaded.
        form.findViewById(R.id.tvConcel).performClick();
        assertTrue(form.isFinishing());
        AppDriver.waitFor(() -> !records().getAllFeedBackRecords().isEmpty(), 10000);
        FeedBackRecordModel saved = records().getAllFeedBackRecords().get(0);
        assertEquals(0, saved.getIsSend());
        assertTrue(new java.io.File(saved.getRecordPath()).length() > 0);
        assertTrue(Hosts.vendor.uploads().isEmpty());
    }

    @Test
    public void aVinOfTheWrongLengthIsRefusedAndTheFormStays() throws Exception {
        MobileFeedBacKActivity form = openForm();
        ((EditText) form.findViewById(R.id.etVin)).setText("WDB20304");
        form.findViewById(R.id.tvConfirm).performClick();
        // The length check runs on the click itself, so the toast is there without waiting and the
        // form stays open.
        assertEquals(form.getString(R.string.vin_length_error), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.etVin)).setText(VIN);
        // With the full VIN, the same confirm goes through and exactly one upload arrives.
        form.findViewById(R.id.tvConfirm).performClick();
        AppDriver.waitFor(() -> form.isFinishing(), 10000);
        List<VendorServer.Upload> uploads = Hosts.vendor.uploads();
        assertEquals(1, uploads.size());
        assertTrue(unzip(uploads.get(0).data).contains("VIN : " + VIN + "\n"));
    }
}
