/*
 * Drives the ECU information screen of the demo core (menu row 2) through the app's UI under
 * Robolectric and checks what the core answers. One test keeps a fixed order: it reads rows at two
 * scroll positions, taps a row, confirms with OK, then uses Clear all and checks that OK no longer
 * brings the confirmation. After each of the core's answer boxes, backToEcu returns to the ECU
 * screen. The activity is kept in a field so that tearDown can close it even when an assertion
 * fails partway.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.Diag1Screens.VIN;
import static com.valsavia.ismartmobile.diag.Diag1Screens.click;
import static com.valsavia.ismartmobile.diag.Diag1Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.EcuInfoCtrlFragment;
import com.valsavia.videntlibrary.diagcore.bean.EcuInfoCtrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** ECU information: the core's rows, a row tap, OK, and OK refused once ClearAll emptied the values. */
@RunWith(RobolectricTestRunner.class)
public class EcuInfoScreenTest {
    /**
     * Set by the test and read by tapName, backToEcu and tearDown; it is still null if open threw,
     * and it is passed to close as it is.
     */
    private DiagnosisActivity diag;

    @After
    public void tearDown() {
        Diag1Screens.close(diag);
    }

    /** Taps the name cell of a row of the list now shown. */
    private void tapName(int row) {
        // A ListView's children are only the rows laid out now, so the adapter position is turned
        // into a child index by subtracting the first visible position; e.g. row 4 with row 2
        // first visible is child 2, and child 0 of that row is its name cell.
        ListView list = diag.findViewById(R.id.rcEcuinfo);
        ((ViewGroup) list.getChildAt(row - list.getFirstVisiblePosition())).getChildAt(0).performClick();
    }

    /**
     * Answers the box with OK, then waits for both the ECU fragment and its "Clear all" text, so
     * the next click finds the screen's buttons and not only the fragment.
     */
    private void backToEcu() {
        click(diag, "OK");
        AppDriver.waitFor(() -> diag.getCurCtrFragment() instanceof EcuInfoCtrlFragment && Diag1Screens.has(diag, "Clear all"), 10000);
    }

    @Test
    public void rowsShowTheCoresValuesAndTheButtonsAnswerIt() throws Exception {
        diag = Diag1Screens.open();
        Diag1Screens.choose(diag, 2, EcuInfoCtrlFragment.class);
        waitText(diag, "Part number");
        ListView list = diag.findViewById(R.id.rcEcuinfo);
        // Scrolls down so the lower rows are laid out; the VIN row and the ME17.5.21 value are
        // only checked after this scroll.
        list.setSelection(5);
        AppDriver.waitFor(() -> Diag1Screens.has(diag, VIN), 5000);
        assertTrue(AppDriver.texts(diag).containsAll(Arrays.asList("ME17.5.21", "VIN")));
        list.setSelection(0);
        AppDriver.waitFor(() -> Diag1Screens.has(diag, "04E906016DE"), 5000);
        // getItemAtPosition reads the adapter rather than the views, so this check holds whichever
        // rows are on screen.
        assertEquals("Hardware version", ((EcuInfoCtrl.EcuItem) list.getItemAtPosition(2)).name);

        // Row 0 is Part number; the core answers the tap with a box naming the row and its value.
        tapName(0);
        waitText(diag, "Part number: 04E906016DE");
        backToEcu();
        // OK on the ECU screen sends the values to the core, which answers with the confirmation
        // box.
        click(diag, "OK");
        waitText(diag, "The ECU information was confirmed.");
        backToEcu();

        click(diag, "Clear all");
        // The part number value has gone from the list once the core has cleared the values.
        AppDriver.waitFor(() -> !Diag1Screens.has(diag, "04E906016DE"), 10000);
        // with every value empty, OK is not sent: the core stays on this screen and still answers a row
        click(diag, "OK");
        // Gives the core one second in which a confirmation box would show up if OK had been sent.
        Diag1Screens.idle(1000);
        assertFalse(Diag1Screens.has(diag, "The ECU information was confirmed."));
        // Row 4 is the Coding row; its answer shows that the core still handles this screen after
        // the refused OK.
        tapName(4);
        waitText(diag, "Coding: (cleared)");
        assertFalse(Diag1Screens.has(diag, "The ECU information was confirmed."));
    }
}
