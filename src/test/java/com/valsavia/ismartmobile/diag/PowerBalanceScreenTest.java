/*
 * Runs the power balance screen of the demo core from menu row 12. It builds one row per cylinder
 * in power_progress_container, each with a name, a unit, scale labels, a number and a progress bar
 * that must agree. The test waits for the number to change to see the refresh. It then pages the
 * bottom bar to reach Cut 4, checks that the fourth cylinder drops to 0, pages back, and leaves
 * through Esc to the menu.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.CoreScreens.button;
import static com.valsavia.ismartmobile.diag.CoreScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.MenuCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.PowerBalanceProgressCrtlFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The power balance screen (demo menu row 12): four cylinders, 40..60 % of 0..100, refreshed every second. */
@RunWith(RobolectricTestRunner.class)
public class PowerBalanceScreenTest {
    @After
    public void tearDown() {
        CoreScreens.stop();
    }

    @Test
    public void showsEachCylindersShareAndFollowsTheCore() throws Exception {
        DiagnosisActivity diag = CoreScreens.open();
        CoreScreens.choose(diag, 12, PowerBalanceProgressCrtlFragment.class);
        ViewGroup cylinders = diag.findViewById(R.id.power_progress_container);
        // Four children means every cylinder row is built.
        CoreScreens.waitFor(() -> cylinders.getChildCount() == 4, 5000);
        View third = cylinders.getChildAt(2);
        assertEquals("Cylinder 3", text(third, R.id.power_name));
        assertEquals("(%)", text(third, R.id.power_unit));
        // Only the first, second and fourth scale labels are checked.
        assertEquals("0", text(third, R.id.power_progress1));
        assertEquals("25", text(third, R.id.power_progress2));
        assertEquals("100", text(third, R.id.power_progress4));
        int value = Integer.parseInt(text(third, R.id.power_value));
        assertTrue(value >= 40 && value <= 60);
        // The bar must equal the shown number, so text and bar come from the same value.
        assertEquals(value, ((ProgressBar) third.findViewById(R.id.power_bar)).getProgress());
        // value was captured once, so this waits until the shown number differs from that first
        // reading, which proves the periodic refresh.
        CoreScreens.waitFor(() -> !text(third, R.id.power_value).equals(String.valueOf(value)), 5000);

        // ten buttons: the third row (Cut 4, Restore 4) is on the bottom bar's second page
        View firstRows = diag.findViewById(R.id.cts_fragment_lay), thirdRow = diag.findViewById(R.id.cts_fragment_lay3);
        assertEquals(View.GONE, thirdRow.getVisibility());
        // ivPickDown shows the bar's second page and hides the first rows; ivPickUp below brings
        // them back.
        diag.findViewById(R.id.ivPickDown).performClick();
        CoreScreens.waitFor(() -> thirdRow.getVisibility() == View.VISIBLE && firstRows.getVisibility() == View.GONE, 5000);
        button(diag, "Cut 4").performClick();
        View fourth = cylinders.getChildAt(3);
        // After Cut 4, the fourth cylinder's share must read 0.
        CoreScreens.waitFor(() -> text(fourth, R.id.power_value).equals("0"), 5000);
        diag.findViewById(R.id.ivPickUp).performClick();
        CoreScreens.waitFor(() -> firstRows.getVisibility() == View.VISIBLE && thirdRow.getVisibility() == View.GONE, 5000);

        button(diag, diag.getString(R.string.diagnosis_menu_btn_esc)).performClick();
        // Esc hands control back to the core's menu fragment.
        CoreScreens.waitFor(() -> diag.getCurCtrFragment() instanceof MenuCtrlFragment, 5000);
    }
}
