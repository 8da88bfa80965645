/*
 * Drives the actuation test screen through the CoreScreens helpers. Each run opens a session,
 * picks the menu row and waits for the four-row list. It then selects rows and taps the ON and OFF
 * bottom buttons, polling until a row's value text changes. The session is ended after the test,
 * so the next one starts with a new one.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.CoreScreens.button;
import static com.valsavia.ismartmobile.diag.CoreScreens.row;
import static com.valsavia.ismartmobile.diag.CoreScreens.text;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.ActTestCtrlFragment1;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The actuation test (demo menu row 5): ON / OFF ask the screen for its selected row and switch that one. */
@RunWith(RobolectricTestRunner.class)
public class ActTestScreenTest {
    /**
     * Runs even when an assertion fails, so a failed test still ends its session.
     */
    @After
    public void tearDown() {
        CoreScreens.stop();
    }

    private static String value(ListView rows, int position) {
        return text(row(rows, position), R.id.cts_act_test_item_value);
    }

    /**
     * performItemClick goes through the list's item-click listener, which is where the screen
     * learns its selected row. Passing position as both position and id works because row() has
     * already scrolled that row into view.
     */
    private static void select(ListView rows, int position) {
        rows.performItemClick(row(rows, position), position, position);
    }

    @Test
    public void onSwitchesTheSelectedRow() throws Exception {
        DiagnosisActivity diag = CoreScreens.open();
        CoreScreens.choose(diag, 5, ActTestCtrlFragment1.class);
        ListView rows = diag.findViewById(R.id.rcActtest);
        // Rows arrive from the core's thread, so the test polls for up to 5 s instead of reading
        // the list straight away.
        CoreScreens.waitFor(() -> rows.getCount() == 4, 5000);
        assertEquals("Cylinder 1 injector", text(row(rows, 2), R.id.cts_act_test_item_name));
        assertEquals("OFF", value(rows, 2));

        select(rows, 2);
        button(diag, "ON").performClick();
        // The value text changes only after the core answers the switch, hence a wait rather than
        // an assert.
        CoreScreens.waitFor(() -> value(rows, 2).equals("ON"), 5000);
        select(rows, 1);
        button(diag, "ON").performClick();
        CoreScreens.waitFor(() -> value(rows, 1).equals("ON"), 5000);
        // Row 0 was never selected and stays OFF. Row 2 keeps ON after the selection moved to row
        // 1, so ON switched only the selected row.
        assertEquals("OFF", value(rows, 0));
        assertEquals("ON", value(rows, 2));

        // No new select before OFF, so it acts on row 1, the last row selected, and row 2 must
        // stay ON.
        button(diag, "OFF").performClick();
        CoreScreens.waitFor(() -> value(rows, 1).equals("OFF"), 5000);
        assertEquals("ON", value(rows, 2));
    }
}
