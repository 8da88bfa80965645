/*
 * Runs the 5 s measurement on the demo core's time progress screen. OK stays disabled while the
 * bar advances, and the test records each distinct bar value it sees while polling. At 100, OK is
 * enabled and leads through a closing message box back to the menu.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.CoreScreens.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.MenuCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.TimeProgressCtrlFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The time progress screen (demo menu row 11): 5 s; the screen reports its position each second and the core shows it back. */
@RunWith(RobolectricTestRunner.class)
public class TimeProgressScreenTest {
    @After
    public void tearDown() {
        CoreScreens.stop();
    }

    @Test
    public void progressReportedEachSecondEnablesOkAtTheEnd() throws Exception {
        DiagnosisActivity diag = CoreScreens.open();
        CoreScreens.choose(diag, 11, TimeProgressCtrlFragment.class);
        CoreScreens.waitForText(diag, "Measuring, please wait...");
        assertTrue(AppDriver.texts(diag).containsAll(List.of("Keep the engine at idle.", "5s")));
        String ok = diag.getString(R.string.diagnosis_menu_btn_ok);
        assertFalse(button(diag, ok).isEnabled());

        ProgressBar bar = diag.findViewById(R.id.time_progress);
        // Only distinct values are kept: a value is added when it differs from the last one seen.
        // One step per second over 5 s gives 0, 20, 40, 60, 80, 100.
        List<Integer> seen = new ArrayList<>();
        CoreScreens.waitFor(() -> {
            // seen.get returns an Integer and getProgress an int, so != compares the values after
            // unboxing.
            if (seen.isEmpty() || seen.get(seen.size() - 1) != bar.getProgress()) {
                seen.add(bar.getProgress());
            }
            return bar.getProgress() >= 100;
        }, 10000);
        assertEquals(List.of(0, 20, 40, 60, 80, 100), seen);
        CoreScreens.waitForText(diag, "Measurement finished.");
        assertTrue(button(diag, ok).isEnabled());

        button(diag, ok).performClick();
        // The closing box text must appear and be answered before the menu returns.
        CoreScreens.answerBox(diag, "The idle measurement is complete.");
        CoreScreens.waitFor(() -> diag.getCurCtrFragment() instanceof MenuCtrlFragment, 5000);
    }
}
