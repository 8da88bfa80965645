/*
 * Drives the OBFCM screen of the demo core through its three outputs and checks each one against
 * the same core values. setUp opens the core screens, picks menu row 6 and waits for the nine
 * value rows, so every test starts on a filled screen; tearDown stops the core. The save test
 * counts the PDFs in the report folder before and after the tap and reads the newest one's text.
 * The email helper waits for the address dialog and the send toast, then returns the one new
 * message on the mail host. The upload tests compare the OBFCM host's accepted list before and
 * after a tap.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.CoreScreens.button;
import static com.valsavia.ismartmobile.diag.CoreScreens.row;
import static com.valsavia.ismartmobile.diag.CoreScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.ActTestObfCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.videntlibrary.utils.GlobalVer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import stubs.Hosts;

/** The OBFCM screen (demo menu row 6): the core's fuel consumption values, saved as a PDF, mailed, and uploaded as a signed token. */
@RunWith(RobolectricTestRunner.class)
public class ObfcmScreenTest {
    /**
     * The VIN the demo core shows in the first row; the PDF text and the uploaded token must carry
     * it too.
     */
    private static final String VIN = "VSDEM0VN123456789";
    private DiagnosisActivity diag;

    @Before
    public void setUp() throws Exception {
        diag = CoreScreens.open();
        CoreScreens.choose(diag, 6, ActTestObfCtrlFragment.class);
        ListView rows = diag.findViewById(R.id.rcActtest);
        // Nine rows is the full value list; reading rows before then would see a half-filled
        // ListView. The wait lasts up to 5 s.
        CoreScreens.waitFor(() -> rows.getCount() == 9, 5000);
        assertEquals(VIN, text(row(rows, 0), R.id.cts_act_test_item_value));
        assertEquals("Total fuel consumed (lifetime)", text(row(rows, 1), R.id.cts_act_test_item_name));
        assertEquals("1520.35", text(row(rows, 1), R.id.cts_act_test_item_value));
    }

    @After
    public void tearDown() {
        CoreScreens.stop();
    }

    /**
     * listFiles returns null when the folder is missing or can't be read; that case becomes an
     * empty array, so the counts start at 0.
     */
    private static File[] reports() {
        File[] files = new File(GlobalVer.getTestReportPath()).listFiles((d, n) -> n.endsWith(".pdf"));
        return files == null ? new File[0] : files;
    }

    /**
     * Joins the text of every page, numbered from 1 as PdfReader requires, then closes the reader
     * so the file is released.
     */
    private static String pdfText(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page));
        }
        reader.close();
        return text.toString();
    }

    @Test
    public void saveWritesTheValuesAsAPdfReport() throws Exception {
        // Counting before the tap lets the check hold even when earlier tests left reports in the
        // folder.
        int before = reports().length;
        button(diag, diag.getString(R.string.save)).performClick();
        CoreScreens.waitFor(() -> diag.getString(R.string.saved_successfully).equals(ShadowToast.getTextOfLatestToast()), 10000);
        File[] after = reports();
        assertEquals(before + 1, after.length);
        // The last listed PDF is read; the distance must carry its Km unit and the VIN line its
        // "VIN " prefix.
        String text = pdfText(after[after.length - 1]);
        assertTrue(text, text.contains("Total distance travelled") && text.contains("21034.8 Km") && text.contains("VIN " + VIN));
    }

    /** Taps Email, gives the address and returns the mail sent. */
    private MimeMessage email(String address) {
        // Baseline count on the mail host, so exactly one new message can be asserted whatever
        // earlier tests sent.
        int before = Hosts.mail.greenMail.getReceivedMessages().length;
        // Clearing the toasts stops the later wait from matching a send-success toast left by an
        // earlier email.
        ShadowToast.reset();
        button(diag, diag.getString(R.string.email)).performClick();
        // The address dialog appears asynchronously; it is then filled through etContent and
        // confirmed with btSure.
        CoreScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etContent)).setText(address);
        input.findViewById(R.id.btSure).performClick();
        CoreScreens.waitFor(() -> diag.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
        MimeMessage[] mails = Hosts.mail.greenMail.getReceivedMessages();
        assertEquals(before + 1, mails.length);
        // The newest received message is taken as the one just sent.
        return mails[mails.length - 1];
    }

    @Test
    public void emailSendsThePdfToTheAddressGiven() throws Exception {
        MimeMessage mail = email("garage@example.com");
        assertEquals("garage@example.com", mail.getAllRecipients()[0].toString());
        // The subject is the report's file name with a valsavia-diagnosis-report- prefix, so it
        // must end in .pdf.
        assertTrue(mail.getSubject(), mail.getSubject().startsWith("valsavia-diagnosis-report-") && mail.getSubject().endsWith(".pdf"));
        Multipart parts = (Multipart) mail.getContent();
        // The PDF is expected as the last body part of the multipart content.
        assertTrue(parts.getBodyPart(parts.getCount() - 1).getFileName().endsWith(".pdf"));

        // a second mail a second later carries that later export, not the first one
        CoreScreens.pause(1100);
        // After the 1.1 s pause the second export can get a later name than the first. Sorting the
        // saved files by name and taking the last one gives that newest export, and the subject
        // must carry its name.
        MimeMessage again = email("garage@example.com");
        File[] saved = reports();
        Arrays.sort(saved);
        assertEquals("valsavia-diagnosis-report-" + saved[saved.length - 1].getName(), again.getSubject());
        assertNotEquals(mail.getSubject(), again.getSubject());
    }

    @Test
    public void uploadPostsASignedTokenOfTheCoreValues() {
        List<String> before = Hosts.obfcm.accepted();
        button(diag, diag.getString(R.string.upload_pdf)).performClick();
        CoreScreens.waitFor(() -> diag.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
        List<String> accepted = Hosts.obfcm.accepted();
        assertEquals(before.size() + 1, accepted.size());
        // The accepted token is split on dots, and its second part, the payload, is URL-safe
        // Base64 decoded to JSON, as in a JSON Web Token; the third part, the signature, is not
        // checked.
        String payload = new String(Base64.getUrlDecoder().decode(accepted.get(accepted.size() - 1).split("\\.")[1]), StandardCharsets.UTF_8);
        JsonObject json = JsonParser.parseString(payload).getAsJsonObject();
        assertEquals(VIN, json.get("VehicleIdentificationNumber").getAsString());
        assertEquals("1520.35", json.get("totalFuelConsumed").getAsString());
        // The grid energy value is also compared as a string.
        assertEquals("301.55", json.get("totalGridEnergyConsumed").getAsString());
    }

    @Test
    public void withoutNetworkNothingIsUploaded() {
        List<String> before = Hosts.obfcm.accepted();
        ConnectivityManager cm = (ConnectivityManager) diag.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network set to null, the screen's connectivity check finds no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        button(diag, diag.getString(R.string.upload_pdf)).performClick();
        // The net_error toast is asserted straight after the click, with no wait, so it must be
        // raised synchronously.
        assertEquals(diag.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        // The one-second wait gives any late upload time to reach the host before the list is
        // compared with the baseline.
        CoreScreens.pause(1000);
        assertEquals(before, Hosts.obfcm.accepted());
    }
}
