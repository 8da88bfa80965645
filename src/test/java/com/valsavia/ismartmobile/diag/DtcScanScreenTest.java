/*
 * Drives the system scan screen. setUp opens the session and chooses the scan. Helpers read the
 * progress text, read the list rows as "name: value" strings, and wait for the scan to finish or
 * for the trouble code screen with a given title. Tests cover pause and continue, the order of
 * results, and opening a system's codes by selection plus button or by a second tap. They also
 * cover erase with its confirm dialog and the graphic page grouped by bus.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.CoreScreens.button;
import static com.valsavia.ismartmobile.diag.CoreScreens.row;
import static com.valsavia.ismartmobile.diag.CoreScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.DtcScanParentFragment;
import com.valsavia.ismartmobile.ui.diag.TroubleCodeCrtlFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The system scan (demo menu row 8): eight systems, one more every 400 ms; codes in Engine (2), ABS, Body control and Gateway. */
@RunWith(RobolectricTestRunner.class)
public class DtcScanScreenTest {
    private DiagnosisActivity diag;

    @Before
    public void setUp() throws Exception {
        diag = CoreScreens.open();
        CoreScreens.choose(diag, 8, DtcScanParentFragment.class);
    }

    @After
    public void tearDown() {
        CoreScreens.stop();
    }

    private String progress() {
        return ((TextView) diag.findViewById(R.id.dtc_scan_progress_msg)).getText().toString();
    }

    private RecyclerView list() {
        return diag.findViewById(R.id.rc_dtc_scan_list);
    }

    /**
     * row() scrolls each position into view before reading, so every item is read whatever the
     * screen height. Each item is fetched twice, once for its name and once for its value.
     */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            out.add(text(row(list(), i), R.id.cts_dtc_scan_item_name) + ": " + text(row(list(), i), R.id.cts_dtc_scan_item_value));
        }
        return out;
    }

    /**
     * Finished means both the "100.00%" progress text and the Show DTCs label on screen, within 10
     * s.
     */
    private void finished() {
        CoreScreens.waitFor(() -> progress().equals("100.00%") && AppDriver.texts(diag).contains(diag.getString(R.string.diagnosis_btn_dtc)), 10000);
    }

    /**
     * Both the screen type and its title must match, so the codes of the right system are on
     * screen.
     */
    private void codesShown(String title) {
        CoreScreens.waitFor(() -> diag.getCurCtrFragment() instanceof TroubleCodeCrtlFragment && AppDriver.texts(diag).contains(title), 5000);
    }

    @Test
    public void pauseHoldsTheScanAndTheResultListsSystemsWithCodesFirst() {
        // 25.00% is 2 of 8 systems, reached about 800 ms in at one system every 400 ms.
        CoreScreens.waitFor(() -> progress().equals("25.00%"), 5000);
        button(diag, diag.getString(R.string.diagnosis_btn_pause)).performClick();
        // The Continue button being enabled shows the pause took effect; progress is read only
        // after that.
        CoreScreens.waitFor(() -> button(diag, diag.getString(R.string.diagnosis_btn_continue)).isEnabled(), 5000);
        String held = progress();
        CoreScreens.pause(1200);
        // Progress must be unchanged across 1200 ms, about three scan intervals.
        assertEquals(held, progress());
        assertFalse(button(diag, diag.getString(R.string.diagnosis_btn_pause)).isEnabled());

        button(diag, diag.getString(R.string.diagnosis_btn_continue)).performClick();
        finished();
        // Systems with codes come first, and a count of one is written in the singular, "1 DTC".
        assertEquals(List.of("Engine: 2 DTCs", "ABS: 1 DTC", "Body control: 1 DTC", "Gateway: 1 DTC", "Transmission: No DTC",
                "Airbag: No DTC", "Instrument: No DTC", "Climate: No DTC"), rows());
    }

    @Test
    public void theSelectedSystemOpensItsCodes() {
        finished();
        // With no system selected, Show DTCs answers with a message box, which answerBox confirms
        // with OK.
        button(diag, diag.getString(R.string.diagnosis_btn_dtc)).performClick();
        CoreScreens.answerBox(diag, "Select a system first.");

        CoreScreens.waitFor(() -> diag.getCurCtrFragment() instanceof DtcScanParentFragment, 5000);
        finished();
        row(list(), 1).performClick();   // ABS, sorted second: selected for "Show DTCs"
        button(diag, diag.getString(R.string.diagnosis_btn_dtc)).performClick();
        codesShown("Trouble codes: ABS");
        // The ABS code is shown and the engine code is not, so only the selected system's codes
        // are listed.
        assertTrue(AppDriver.texts(diag).contains("C0035"));
        assertFalse(AppDriver.texts(diag).contains("P0301"));

        // Back from the code list returns to the scan screen, which must report finished again
        // before rows are tapped.
        diag.onBackPressed();
        CoreScreens.waitFor(() -> diag.getCurCtrFragment() instanceof DtcScanParentFragment, 5000);
        finished();
        row(list(), 3).performClick();   // Gateway: a second tap opens it
        row(list(), 3).performClick();
        codesShown("Trouble codes: Gateway");
        assertTrue(AppDriver.texts(diag).contains("U0100"));
    }

    @Test
    public void eraseAsksBeforeClearingEveryCode() {
        finished();
        // Cancelling the confirm dialog must leave the codes untouched, checked after a 600 ms
        // pause.
        button(diag, diag.getString(R.string.diagnosis_btn_eraser)).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        CoreScreens.pause(600);
        assertEquals("Engine: 2 DTCs", rows().get(0));

        button(diag, diag.getString(R.string.diagnosis_btn_eraser)).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming clears every system, so all rows must end with ": No DTC".
        CoreScreens.waitFor(() -> rows().stream().allMatch(r -> r.endsWith(": No DTC")), 5000);
        assertEquals("Engine: No DTC", rows().get(0));
    }

    @Test
    public void graphicPageGroupsSystemsByBusAndOpensTheOneTappedTwice() {
        finished();
        // The first two bus groups are titled PT-CAN and CH-CAN; the title is polled because the
        // page fills after the switch.
        diag.findViewById(R.id.scan_newgraphic).performClick();
        TextView bus = diag.findViewById(R.id.datalist1).findViewById(R.id.dataTitle);
        CoreScreens.waitFor(() -> "PT-CAN".equals(bus.getText().toString()), 5000);
        assertEquals("CH-CAN", ((TextView) diag.findViewById(R.id.datalist2).findViewById(R.id.dataTitle)).getText().toString());
        // exit, then cancel on the confirm dialog: the scan keeps its page
        diag.onBackPressed();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The first bus group holds two systems, and the second one's label is "02".
        RecyclerView systems = diag.findViewById(R.id.datalist1).findViewById(R.id.dtcList);
        assertEquals(2, systems.getAdapter().getItemCount());
        assertEquals("02", text(row(systems, 1), R.id.dtc_menu_txt));
        row(systems, 1).performClick();
        row(systems, 1).performClick();
        codesShown("Trouble codes: Transmission");
        diag.onBackPressed();
        CoreScreens.waitFor(() -> diag.getCurCtrFragment() instanceof DtcScanParentFragment, 5000);
        finished();
        // After returning from the codes, the graphic page must still be the selected one.
        assertTrue("back on the graphic page", diag.findViewById(R.id.scan_newgraphic).isSelected());
    }
}
