/*
 * Checks the two battery screens. The first test waits until the four-row summary and the six-cell
 * grid are filled. It then checks value formats with patterns, the red colour of the flagged cell,
 * and that the voltage/temperature switch changes the grid at once and stays chosen across later
 * frames. The second test reads the module grid, taps the Temperature bottom button and waits for
 * the core to resend the values in °C.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.CoreScreens.button;
import static com.valsavia.ismartmobile.diag.CoreScreens.row;
import static com.valsavia.ismartmobile.diag.CoreScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.BatteryCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.BatteryListCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The battery screens: the battery test (demo menu row 14, six cells) and the battery modules (row 15, three modules of four cells). */
@RunWith(RobolectricTestRunner.class)
public class BatteryScreenTest {
    @After
    public void tearDown() {
        CoreScreens.stop();
    }

    /**
     * Builds a fresh cell view from the adapter rather than reading a laid-out child, so any cell
     * can be read whether or not it is on screen. Returns "name value", for example a string
     * matching "Cell 1 2.xxV".
     */
    private static String cell(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return text(cell, R.id.nameBtmItem) + " " + text(cell, R.id.valueBtmItem);
    }

    @Test
    public void batteryShowsSummaryAndCellsWithALocalVoltageTemperatureSwitch() throws Exception {
        DiagnosisActivity diag = CoreScreens.open();
        CoreScreens.choose(diag, 14, BatteryCtrlFragment.class);
        RecyclerView summary = diag.findViewById(R.id.recycler_view);
        GridView cells = diag.findViewById(R.id.bat_container);
        // Both adapters must be filled before any assertion, since they are fed separately.
        CoreScreens.waitFor(() -> summary.getAdapter().getItemCount() == 4 && cells.getCount() == 6, 5000);
        assertEquals("Battery voltage", text(row(summary, 0), R.id.nameItem));
        // Two decimals and the V unit are required, so "12.6V" would fail.
        assertTrue(text(row(summary, 0), R.id.valueItem).matches("12\\.\\d\\dV"));
        assertEquals("Voltage", ((TextView) diag.findViewById(R.id.v_textview)).getText().toString());
        // assertTrue's first argument is the failure message, so a mismatch reports the actual
        // cell text.
        assertTrue(cell(cells, 0), cell(cells, 0).matches("Cell 1 2\\.\\d\\dV"));
        View weak = cells.getAdapter().getView(5, null, cells);   // flagged by the core
        // Both sides are colour ints: the resource colour resolved against the activity, and the
        // text's current colour.
        assertEquals(ContextCompat.getColor(diag, R.color.main_hint_red), ((TextView) weak.findViewById(R.id.valueBtmItem)).getCurrentTextColor());

        // The next assertions follow the click with no wait, so the switch must happen on the
        // screen itself, without a round trip to the core.
        diag.findViewById(R.id.t_btnItem).performClick();
        assertEquals("Temperature", ((TextView) diag.findViewById(R.id.v_textview)).getText().toString());
        assertTrue(cell(cells, 0), cell(cells, 0).matches("Cell 1 \\d\\d°C"));
        assertEquals(View.GONE, diag.findViewById(R.id.error_tips).getVisibility());
        CoreScreens.pause(1200);   // the core's next frames keep the chosen list
        // The pause covers several of the core's frames; the cells must still end in °C, so
        // incoming frames do not reset the chosen list.
        assertTrue(cell(cells, 0), cell(cells, 0).endsWith("°C"));
    }

    @Test
    public void batteryModulesSwitchToTemperaturesThroughTheCore() throws Exception {
        DiagnosisActivity diag = CoreScreens.open();
        CoreScreens.choose(diag, 15, BatteryListCtrlFragment.class);
        RecyclerView grid = diag.findViewById(R.id.recyclerBtmView);
        // 15 items = 3 modules × (1 title + 4 cells), so module 2's title sits at position 5 and
        // its first cell at 6.
        CoreScreens.waitFor(() -> grid.getAdapter().getItemCount() == 15, 5000);
        assertEquals("Module 2", text(row(grid, 5), R.id.vl_textview));
        assertTrue(text(row(grid, 6), R.id.valueBtmItem).matches("3\\.\\d\\dV"));
        // The error tip shows on module 2's title while voltages are listed, and must be gone once
        // temperatures arrive.
        assertEquals(View.VISIBLE, row(grid, 5).findViewById(R.id.error_tips).getVisibility());

        button(diag, "Temperature").performClick();
        // Unlike the local switch above, this one goes through the core, so the test waits for the
        // new values.
        CoreScreens.waitFor(() -> text(row(grid, 6), R.id.valueBtmItem).endsWith("°C"), 5000);
        assertEquals(View.GONE, row(grid, 5).findViewById(R.id.error_tips).getVisibility());
        // button() throws AssertionError when no bottom button has this label, so this checks that
        // a Voltage button is offered after switching.
        button(diag, "Voltage");
    }
}
