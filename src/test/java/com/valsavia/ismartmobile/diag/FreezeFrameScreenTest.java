/*
 * Opens the demo vehicle's freeze frame screen through menu row 7 and checks that its list shows
 * the frame of the first stored code, P0301. The frame has five rows, and each row has its name,
 * value and unit in separate cells. Back then returns to the core's menu, which is recognised by
 * its "Demo vehicle" text. CoreScreens.stop runs after the test whatever its outcome.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.CoreScreens.row;
import static com.valsavia.ismartmobile.diag.CoreScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.FreezeFrameCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.MenuCtrlFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The freeze frame screen (demo menu row 7): the first stored code's frame. */
@RunWith(RobolectricTestRunner.class)
public class FreezeFrameScreenTest {
    @After
    public void tearDown() {
        CoreScreens.stop();
    }

    @Test
    public void showsTheFrameOfTheFirstCodeAndExitsToTheMenu() throws Exception {
        DiagnosisActivity diag = CoreScreens.open();
        CoreScreens.choose(diag, 7, FreezeFrameCtrlFragment.class);
        CoreScreens.waitForText(diag, "Freeze frame P0301");
        RecyclerView rows = diag.findViewById(R.id.rcvFreezeFrame);
        // The adapter is filled after the title appears, so the test waits for all five rows
        // before reading any; row 4 is the last.
        CoreScreens.waitFor(() -> rows.getAdapter().getItemCount() == 5, 5000);
        View speed = row(rows, 0);
        assertEquals("Engine speed", text(speed, R.id.cts_freeze_item_name_txt));
        assertEquals("1850", text(speed, R.id.cts_freeze_item_value_txt));
        assertEquals("rpm", text(speed, R.id.cts_freeze_item_unit_txt));
        // Row 4 holds the value 13.9; only its value cell is checked.
        assertEquals("13.9", text(row(rows, 4), R.id.cts_freeze_item_value_txt));

        // Back leaves the screen, but the menu fragment becomes current only once the core has
        // handled the exit, hence the wait.
        diag.onBackPressed();
        CoreScreens.waitFor(() -> diag.getCurCtrFragment() instanceof MenuCtrlFragment, 5000);
        assertTrue(AppDriver.texts(diag).contains("Demo vehicle"));
    }
}
