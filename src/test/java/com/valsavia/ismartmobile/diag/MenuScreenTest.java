/*
 * Checks the core's menu: row 2 is not marked at first, opening it shows the ECU information
 * screen with its title, and Exit returns to the menu. Back on the menu, row 2 carries the mark
 * and rows 0 and 3 do not. checked scrolls a row into view before it reads the row's checkbox.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.Diag1Screens.click;
import static com.valsavia.ismartmobile.diag.Diag1Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.EcuInfoCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.MenuCtrlFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The core's menu: a row opens its screen, and the menu marks the row chosen last when it comes back. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
    private DiagnosisActivity diag;

    @After
    public void tearDown() {
        Diag1Screens.close(diag);
    }

    /**
     * The mark is the checkbox view's selected state; the row is scrolled to and its holder waited
     * for, because RecyclerView binds only rows it has laid out.
     */
    private boolean checked(int row) {
        RecyclerView list = diag.findViewById(R.id.rcCtrlMenu);
        list.scrollToPosition(row);
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null, 5000);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.menu_CheckBox).isSelected();
    }

    @Test
    public void aRowOpensItsScreenAndIsMarkedWhenTheMenuComesBack() throws Exception {
        diag = Diag1Screens.open();
        assertFalse(checked(2));
        Diag1Screens.choose(diag, 2, EcuInfoCtrlFragment.class);
        waitText(diag, "Part number");
        assertEquals("ECU information", ((TextView) diag.findViewById(R.id.diagnosisTitle)).getText().toString());

        click(diag, "Exit");
        // Waits for the "Vehicle info" text as well as the fragment, so the rows are bound before
        // checked reads them.
        AppDriver.waitFor(() -> diag.getCurCtrFragment() instanceof MenuCtrlFragment && Diag1Screens.has(diag, "Vehicle info"), 10000);
        assertTrue(checked(2));
        assertFalse(checked(0));
        assertFalse(checked(3));
    }
}
