/*
 * Checks the multi-select screen of the demo core (menu row 9), which has six rows and a limit of
 * three picks. With nothing chosen, OK and Clear all start disabled. Select all marks only the
 * first three rows because of the limit, and a tap on a fourth row is refused. Clear all removes
 * every mark and disables OK again. Finally OK reports the rows and the core answers with a box
 * naming the chosen ones, after which the screen comes back.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.CoreScreens.button;
import static com.valsavia.ismartmobile.diag.CoreScreens.row;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.MultSelectCtrlFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The multi-select screen (demo menu row 9): six systems, at most three; OK reports every row, then the core names the chosen ones. */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectScreenTest {
    @After
    public void tearDown() {
        CoreScreens.stop();
    }

    /**
     * The mark is the checkbox's selected state, read after row() brings the row into view.
     */
    private static boolean checked(RecyclerView rows, int position) {
        return row(rows, position).findViewById(R.id.cts_mult_select_checkbox).isSelected();
    }

    @Test
    public void selectAllTakesTheFirstThreeClearEmptiesAndOkSendsEveryRow() throws Exception {
        DiagnosisActivity diag = CoreScreens.open();
        CoreScreens.choose(diag, 9, MultSelectCtrlFragment.class);
        RecyclerView rows = diag.findViewById(R.id.rcvMultSelect);
        CoreScreens.waitFor(() -> rows.getAdapter().getItemCount() == 6, 5000);
        // The button labels come from the app's resources, so these lookups by text follow the
        // app's strings.
        String ok = diag.getString(R.string.diagnosis_menu_btn_ok);
        String all = diag.getString(R.string.diagnosis_select_all);
        String clear = diag.getString(R.string.diagnosis_clear_all);
        assertFalse(button(diag, ok).isEnabled());
        assertFalse(button(diag, clear).isEnabled());

        button(diag, all).performClick();
        assertTrue(checked(rows, 0) && checked(rows, 1) && checked(rows, 2));
        // Row 3 stays unmarked because the limit of three has been reached.
        assertFalse(checked(rows, 3));
        row(rows, 4).findViewById(R.id.cts_mult_select_checkbox).performClick();   // a fourth is refused
        assertFalse(checked(rows, 4));

        button(diag, clear).performClick();
        assertFalse(checked(rows, 0) || checked(rows, 1) || checked(rows, 2));
        assertFalse(button(diag, ok).isEnabled());
        // Select all is enabled again once no row is marked.
        assertTrue(button(diag, all).isEnabled());

        button(diag, all).performClick();
        button(diag, ok).performClick();
        CoreScreens.answerBox(diag, "Selected: Engine, Transmission, ABS");
        // The core returns to this screen once its box has been answered.
        CoreScreens.waitFor(() -> diag.getCurCtrFragment() instanceof MultSelectCtrlFragment, 5000);
    }
}
