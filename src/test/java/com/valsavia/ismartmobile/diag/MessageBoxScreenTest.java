/*
 * Covers the kinds of message box the demo core offers from menu row 0, which opens a chooser box
 * whose buttons each start one kind. chooser opens the app and this box; each test then taps a
 * kind, answers it and reads the core's reply, which names the value the box returned. The
 * progress test also checks the bar's visibility and value while the box runs and after Cancel. OK
 * on a reply goes back to the chooser, and Exit on the chooser goes back to the menu.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.Diag1Screens.click;
import static com.valsavia.ismartmobile.diag.Diag1Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.MenuCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.MessageBoxCtrlFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Message boxes: the core's custom buttons, the standard buttons and their answers, the progress box. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxScreenTest {
    private DiagnosisActivity diag;

    @After
    public void tearDown() {
        Diag1Screens.close(diag);
    }

    /**
     * Both tests start here; it sets diag so that tearDown can close the activity.
     */
    private void chooser() throws Exception {
        diag = Diag1Screens.open();
        Diag1Screens.choose(diag, 0, MessageBoxCtrlFragment.class);
        waitText(diag, "Choose a kind of message box.");
    }

    @Test
    public void eachButtonAnswersTheCoreWithItsValue() throws Exception {
        chooser();
        // The progress bar is part of every box, but it is visible only for the progress kind.
        assertEquals(View.INVISIBLE, diag.findViewById(R.id.message_progress).getVisibility());
        // the chooser's own Exit button leaves it, so back is off
        assertFalse(diag.allowBack());

        click(diag, "Yes / No");
        waitText(diag, "Do you want to continue?");
        // the title shows the path of screens to this box
        assertEquals("Message box/Yes / No", ((TextView) diag.findViewById(R.id.diagnosisTitle)).getText().toString());
        click(diag, "No");
        // No returns 7, the same value the core's reply gives for cancel.
        waitText(diag, "The box returned 7 (no / cancel).");
        click(diag, "OK");
        waitText(diag, "Choose a kind of message box.");

        click(diag, "OK / Cancel");
        waitText(diag, "Accept the demo terms?");
        // The core's own labels appear as the buttons: Reject beside Accept.
        assertTrue(AppDriver.texts(diag).contains("Reject"));
        click(diag, "Accept");
        // Accept returns 5, the value the reply shares with yes, OK and done.
        waitText(diag, "The box returned 5 (yes / OK / done).");
    }

    @Test
    public void theProgressBoxFollowsThePercentUntilCancelled() throws Exception {
        chooser();
        click(diag, "Progress");
        waitText(diag, "Working... 30%");
        ProgressBar bar = diag.findViewById(R.id.message_progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar's value matches the percent in the box's text.
        assertEquals(30, bar.getProgress());
        assertEquals(View.VISIBLE, diag.findViewById(R.id.msg_progress).getVisibility());
        // The Cancel label comes from the app's resources, not from the core.
        click(diag, diag.getString(R.string.diagnosis_menu_btn_cancel));
        waitText(diag, "The box returned 7 (no / cancel).");
        // After Cancel the bar is INVISIBLE, so it keeps its space, while msg_progress is GONE and
        // leaves the layout.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(View.GONE, diag.findViewById(R.id.msg_progress).getVisibility());
        click(diag, "OK");
        waitText(diag, "Choose a kind of message box.");
        click(diag, "Exit");
        AppDriver.waitFor(() -> diag.getCurCtrFragment() instanceof MenuCtrlFragment, 10000);
    }
}
