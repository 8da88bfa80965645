/*
 * Exercises the demo vehicle's trouble code screen through Diag1Screens. codes() opens a diagnosis
 * and picks menu row 3. shown() waits for the trouble code fragment's view and for all five codes,
 * and the tests call it again after coming back from help, a freeze frame or clearing. row()
 * scrolls a RecyclerView position into view before its holder is used. The report test saves a PDF
 * built from shop details stored in preferences, reads the first page's text, and fetches the mail
 * sent to a given address from the mail host.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.Diag1Screens.VIN;
import static com.valsavia.ismartmobile.diag.Diag1Screens.click;
import static com.valsavia.ismartmobile.diag.Diag1Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.SimpleTextExtractionStrategy;
import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.FreezeFrameCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.TroubleCodeCrtlFragment;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.SPUtils;
import com.valsavia.videntlibrary.utils.SettingOperator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import stubs.Hosts;

/** Trouble codes: the list, help and freeze frame per code, clearing, the PDF report and its mail. */
@RunWith(RobolectricTestRunner.class)
public class TroubleCodeScreenTest {
    /**
     * Set by codes() or by the test itself; tearDown closes it.
     */
    private DiagnosisActivity diag;

    @After
    public void tearDown() {
        Diag1Screens.close(diag);
    }

    private RecyclerView codes() throws Exception {
        diag = Diag1Screens.open();
        Diag1Screens.choose(diag, 3, TroubleCodeCrtlFragment.class);
        return shown();
    }

    /** The code list, once the core's five codes are in it. */
    private RecyclerView shown() {
        // The list is looked up again on each call, so callers coming back from another screen get
        // the current one.
        AppDriver.waitFor(() -> diag.getCurCtrFragment() instanceof TroubleCodeCrtlFragment && diag.getCurCtrFragment().getView() != null, 10000);
        RecyclerView list = diag.findViewById(R.id.rcTroublecodes);
        AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 5, 10000);
        return list;
    }

    /** A row scrolled into view. */
    private View row(RecyclerView list, int position) {
        // RecyclerView binds holders only for laid-out positions, so the position is scrolled to
        // and its holder awaited before its itemView is used.
        list.scrollToPosition(position);
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View row(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    private String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    @Test
    public void eachCodeShowsItsHelpAndFreezeFrame() throws Exception {
        RecyclerView list = codes();
        assertEquals("P0301", text(list, 0, R.id.cts_trouble_name1_txt));
        assertEquals("Current", text(list, 0, R.id.cts_trouble_name2_txt));
        assertEquals("Cylinder 1 misfire detected", text(list, 0, R.id.cts_trouble_name3_txt));
        assertEquals("U0100", text(list, 4, R.id.cts_trouble_name1_txt));
        assertEquals("Pending", text(list, 4, R.id.cts_trouble_name2_txt));
        Spanned code = (Spanned) ((TextView) row(list, 0, R.id.cts_trouble_name1_txt)).getText();
        assertEquals("https://" + SettingOperator.getSearchUrl() + "P0301", code.getSpans(0, code.length(), URLSpan.class)[0].getURL());
        // P0420 has no freeze frame: its row button is hidden
        assertEquals(View.GONE, row(list, 1, R.id.cts_trouble_freeze_btn).getVisibility());

        // Row 1 is P0420; its help text appears in a box that OK closes.
        row(list, 1, R.id.cts_trouble_help_btn).performClick();
        waitText(diag, "Check the catalytic converter and the oxygen sensors.");
        click(diag, "OK");
        list = shown();

        row(list, 0, R.id.cts_trouble_freeze_btn).performClick();
        AppDriver.waitFor(() -> diag.getCurCtrFragment() instanceof FreezeFrameCtrlFragment, 10000);
        waitText(diag, "Freeze frame P0301");
        click(diag, "Exit");
        list = shown();

        // the bottom buttons act on the selected row: C0035 has a freeze frame, B1318 none
        row(list, 3).performClick();
        // With B1318 selected, which has no freeze frame, the bottom Freeze frame button is
        // disabled; selecting C0035 enables it.
        assertFalse(Diag1Screens.button(diag, "Freeze frame").isEnabled());
        row(list, 2).performClick();
        assertTrue(Diag1Screens.button(diag, "Freeze frame").isEnabled());
        click(diag, "Freeze frame");
        waitText(diag, "Freeze frame C0035");
        click(diag, "Exit");
        shown();
        // Help acts on row 2, C0035, which is still selected.
        click(diag, "Help");
        waitText(diag, "Check the sensor, its wiring and the tone ring.");
    }

    @Test
    public void aThaiUsersCodeLinksSearchTheThaiGoogle() throws Exception {
        diag = Diag1Screens.open();
        // The language is switched after the diagnosis opens but before the code screen is chosen,
        // so the link is built for Thai.
        SettingOperator.setSimpleLanguage("th");
        Diag1Screens.choose(diag, 3, TroubleCodeCrtlFragment.class);
        Spanned code = (Spanned) ((TextView) row(shown(), 0, R.id.cts_trouble_name1_txt)).getText();
        // For Thai, the link is a fixed search address with the code as its query, not the
        // configured search URL.
        assertEquals("https://www.google.co.th/search?q=P0301", code.getSpans(0, code.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void clearingAsksFirstThenEmptiesTheList() throws Exception {
        codes();
        click(diag, "Clear DTCs");
        waitText(diag, "Clear the trouble codes shown?");
        click(diag, "Yes");
        // After Yes, the wait needs the current fragment's view with an empty list.
        AppDriver.waitFor(() -> diag.getCurCtrFragment() instanceof TroubleCodeCrtlFragment && diag.getCurCtrFragment().getView() != null
                && ((RecyclerView) diag.findViewById(R.id.rcTroublecodes)).getAdapter().getItemCount() == 0, 10000);
    }

    @Test
    public void theReportIsSavedAsPdfWithTheShopAndMailed() throws Exception {
        // the repair shop as the user-info screen saves it
        SPUtils.put("SP_Repair_Shop", "Garage Demo");
        SPUtils.put("SP_telePhone", "+31 20 555 0101");
        SPUtils.put("SP_fax", "+31 20 555 0102");
        SPUtils.put("SP_email", "garage@example.com");
        codes();
        File reports = new File(GlobalVer.getTestReportPath());
        click(diag, "Save");
        // Exactly one file must be in the report folder, so this test needs the folder to hold no
        // earlier report.
        AppDriver.waitFor(() -> reports.listFiles().length == 1, 10000);
        AppDriver.waitFor(() -> diag.getString(R.string.saved_successfully).equals(ShadowToast.getTextOfLatestToast()), 5000);
        File pdf = reports.listFiles()[0];
        // The report name starts with the vehicle brand and an underscore.
        assertTrue(pdf.getName(), pdf.getName().startsWith("Mercedes-Benz_") && pdf.getName().endsWith(".pdf"));
        // pdfText joins wrapped lines, so long values such as the code descriptions match as whole
        // strings.
        String text = pdfText(new PdfReader(pdf.getAbsolutePath()));
        for (String s : new String[]{"Garage Demo", "+31 20 555 0101", "+31 20 555 0102", "garage@example.com", VIN,
                "Mercedes-Benz", "P0301", "Cylinder 1 misfire detected", "U0100", "Lost communication with ECM/PCM",
                diag.getString(R.string.data_pdf)}) {
            assertTrue(s + " in " + text, text.contains(s));
        }

        click(diag, "E-mail");
        // The email dialog is taken as the latest dialog right after the click, without waiting.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etContent)).setText("owner@example.com");
        dialog.findViewById(R.id.btSure).performClick();
        MimeMessage[] mail = new MimeMessage[1];
        // Assigning inside the condition keeps the matching message once it arrives.
        AppDriver.waitFor(() -> (mail[0] = mailTo("owner@example.com")) != null, 10000);
        AppDriver.waitFor(() -> diag.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(mail[0].getSubject(), mail[0].getSubject().startsWith("valsavia-diagnosis-report-Mercedes-Benz_"));
        Multipart parts = (Multipart) mail[0].getContent();
        // Body part 1 is the PDF attachment; it is read back through its input stream and must
        // hold the shop and a code.
        String attached = parts.getBodyPart(1).getFileName();
        assertTrue(attached, attached.startsWith("Mercedes-Benz_") && attached.endsWith(".pdf"));
        String mailed = pdfText(new PdfReader(parts.getBodyPart(1).getInputStream()));
        assertTrue(mailed, mailed.contains("Garage Demo") && mailed.contains("P0301"));
    }

    /** The first page's text in drawing order, with the lines of each wrapped cell joined. */
    private static String pdfText(PdfReader pdf) throws java.io.IOException {
        // Only page 1 is read, so every value checked must sit on the first page.
        return PdfTextExtractor.getTextFromPage(pdf, 1, new SimpleTextExtractionStrategy()).replace("\n", "");
    }

    /**
     * Returns the first received message whose first recipient equals the address. It returns null
     * while none has arrived, so the caller's wait keeps polling; a messaging error fails the
     * test.
     */
    private static MimeMessage mailTo(String address) {
        for (MimeMessage m : Hosts.mail.greenMail.getReceivedMessages()) {
            try {
                if (m.getAllRecipients()[0].toString().equals(address)) {
                    return m;
                }
            } catch (javax.mail.MessagingException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
