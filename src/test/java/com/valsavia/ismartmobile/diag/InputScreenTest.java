/*
 * Drives the demo core's input screen (menu row 1), which has a read-only option field at position
 * 0, a number field at position 1 with a four-digit mask and a range of 600 to 1200, and a
 * 60-second countdown. The helper input waits for the screen, row scrolls a field into view, type
 * enters text and lets one simulated second pass, popup reads the popup list and taps a row in it,
 * and box waits for the core's answer text. The tests check what the core receives for a chosen
 * option and a typed value, that the typed value comes back as history, the refusals of empty or
 * out-of-range input, that leaving the screen ends its countdown thread, and what the core shows
 * when the countdown runs out.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.Diag1Screens.click;
import static com.valsavia.ismartmobile.diag.Diag1Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.InputCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.MenuCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.MessageBoxCtrlFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Input: option list, typed value with its mask and range, history, countdown; what the core receives. */
@RunWith(RobolectricTestRunner.class)
public class InputScreenTest {
    /**
     * Shared by the helpers and closed in tearDown.
     */
    private DiagnosisActivity diag;

    @After
    public void tearDown() {
        Diag1Screens.close(diag);
    }

    /**
     * Waits for the fragment, its view and the list's adapter, because row() fails on a null
     * adapter; the label of row 1 then confirms that this is the expected input screen.
     */
    private void input() {
        AppDriver.waitFor(() -> diag.getCurCtrFragment() instanceof InputCtrlFragment && diag.getCurCtrFragment().getView() != null
                && ((RecyclerView) diag.findViewById(R.id.input_list)).getAdapter() != null, 10000);
        assertEquals("Target idle speed (rpm)", ((TextView) row(1, R.id.input_item_prop)).getText().toString());
    }

    /** A field's part, its row scrolled into view. */
    private View row(int position, int id) {
        // A RecyclerView makes holders only for rows it has laid out, so the list is scrolled
        // first and the test waits for the holder; after that any position can be read.
        RecyclerView list = diag.findViewById(R.id.input_list);
        list.scrollToPosition(position);
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Types into the field and pauses, as a user does before tapping a button. */
    private void type(String text) {
        ((EditText) row(1, R.id.item_input)).setText(text);
        // Advances the main looper by one second of simulated time, so UI work posted after the
        // text change runs before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The rows of the popup list now shown; taps the one with this text. */
    private List<String> popup(String pick) {
        // The latest popup is the one that the tap on ivListMore or item_more has just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rows = popup.getContentView().findViewById(R.id.rcSelect);
        List<String> names = new ArrayList<>();
        // Each row is waited for in turn, because the popup's list may not have bound it yet.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            int p = i;
            AppDriver.waitFor(() -> rows.findViewHolderForAdapterPosition(p) != null, 5000);
            View item = rows.findViewHolderForAdapterPosition(p).itemView;
            names.add(((TextView) item.findViewById(R.id.tvName)).getText().toString());
        }
        if (pick != null) {
            // The index comes from the names read above, so pick must be one of them; picking a
            // row has to close the popup.
            rows.findViewHolderForAdapterPosition(names.indexOf(pick)).itemView.performClick();
            assertFalse(popup.isShowing());
        }
        return names;
    }

    private String box(String start) {
        // A one-element array lets the lambda hand the match out; when several texts start with
        // the prefix, the loop keeps the last one.
        String[] found = new String[1];
        AppDriver.waitFor(() -> {
            for (String t : AppDriver.texts(diag)) {
                if (t.startsWith(start)) {
                    found[0] = t;
                }
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    @Test
    public void theChosenOptionAndTheTypedValueReachTheCoreAndTheValueIsKept() throws Exception {
        diag = Diag1Screens.open();
        Diag1Screens.choose(diag, 1, InputCtrlFragment.class);
        input();
        assertEquals("Petrol", ((EditText) row(0, R.id.item_input)).getText().toString());
        // The countdown label shows the full 60 seconds right after the screen opens.
        assertTrue(Diag1Screens.has(diag, diag.getString(R.string.cts_input_timer) + "60"));

        row(0, R.id.ivListMore).performClick();
        // The four options appear in this order; LPG is index 2, as the core's answer "option 2"
        // confirms.
        assertEquals(List.of("Petrol", "Diesel", "LPG", "Electric"), popup("LPG"));
        assertEquals("LPG", ((EditText) row(0, R.id.item_input)).getText().toString());
        type("900");
        click(diag, "OK");
        String answer = box("Fuel type: ");
        assertTrue(answer, answer.startsWith("Fuel type: LPG (option 2)\nTarget idle speed: 900 rpm\nAnswered with "));
        // Takes the seconds from the answer's last line; e.g. "...Answered with 55 s left." gives
        // 55, and the range of 40 to 60 leaves room for the time the steps above took.
        int left = Integer.parseInt(answer.replaceAll("(?s).*with (\\d+) s left\\.", "$1"));
        assertTrue(answer, left > 40 && left <= 60);

        // the value typed before is offered again from the history
        click(diag, "OK");
        input();
        // The earlier value is only offered from the history; the field starts empty.
        assertEquals("", ((EditText) row(1, R.id.item_input)).getText().toString());
        row(1, R.id.item_more).performClick();
        assertEquals(List.of("900"), popup("900"));
        assertEquals("900", ((EditText) row(1, R.id.item_input)).getText().toString());
        click(diag, "OK");
        // The option is not kept between visits: it is back at Petrol, option 0.
        assertTrue(box("Fuel type: ").startsWith("Fuel type: Petrol (option 0)\nTarget idle speed: 900 rpm"));
    }

    @Test
    public void anEmptyOrOutOfRangeValueIsRefusedAndNothingIsSent() throws Exception {
        diag = Diag1Screens.open();
        // Timer threads that are alive before the screen opens are removed below, so countdown
        // holds only threads started while the input screen came up.
        Set<Thread> before = timers();
        Diag1Screens.choose(diag, 1, InputCtrlFragment.class);
        input();
        Set<Thread> countdown = timers();
        countdown.removeAll(before);
        assertFalse(countdown.isEmpty());

        // the option field is read-only; the number field takes at most its mask's four digits
        assertFalse(row(0, R.id.item_input).isEnabled());
        row(1, R.id.item_more).performClick();
        // With no history yet, the history button only shows a toast.
        assertEquals(diag.getString(R.string.cts_input_history_no), ShadowToast.getTextOfLatestToast());

        click(diag, "OK");
        // An empty field is refused with a dialog before anything is sent.
        assertEquals(diag.getString(R.string.cts_input_empty_tips), Diag1Screens.dialogMessage());
        type("12345");
        // 12345 has more digits than the four the mask allows, so the field keeps 1234.
        assertEquals("1234", ((EditText) row(1, R.id.item_input)).getText().toString());
        click(diag, "OK");
        // 1234 is above the maximum, so the dialog names 1200; below, 599 is under the minimum and
        // the dialog names 600.
        assertEquals(diag.getString(R.string.cts_input_max_tips) + "1200", Diag1Screens.dialogMessage());
        type("599");
        click(diag, "OK");
        assertEquals(diag.getString(R.string.cts_input_min_tips) + "600", Diag1Screens.dialogMessage());
        Diag1Screens.idle(500);
        // After the refusals the screen is still the input screen, so no value went to the core.
        assertTrue(diag.getCurCtrFragment() instanceof InputCtrlFragment);

        click(diag, "Cancel");
        // the next screen is chosen one task at a time, so that a countdown tick is posted behind the change
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one main-looper task at a time, with a ten-second limit, so that the fragment
        // change and a countdown tick can interleave; when the looper is idle it sleeps to let
        // other threads post work.
        long end = System.currentTimeMillis() + 10000;
        while (!(diag.getCurCtrFragment() instanceof MenuCtrlFragment)) {
            assertTrue(System.currentTimeMillis() < end);
            if (looper.isIdle()) {
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
        }
        // Waits a little over one second, the step at which the label went from 60 to 59, so that
        // a tick queued before the screen left gets a chance to run.
        Thread.sleep(1100);
        // leaving the screen stops its countdown, and a tick that comes after it left is harmless
        AppDriver.waitFor(() -> countdown.stream().noneMatch(Thread::isAlive), 3000);
    }

    @Test
    public void theCountdownRunningOutTellsTheCore() throws Exception {
        diag = Diag1Screens.open();
        Diag1Screens.choose(diag, 1, InputCtrlFragment.class);
        input();
        String left = diag.getString(R.string.cts_input_timer);
        // The label reaching 59 proves the countdown is running; the next wait allows 70 seconds
        // for the full 60.
        waitText(diag, left + "59");
        AppDriver.waitFor(() -> Diag1Screens.has(diag, "The countdown ended before a value was entered."), 70000);
        assertTrue(diag.getCurCtrFragment() instanceof MessageBoxCtrlFragment);
    }

    /**
     * Collects live threads whose names start with "Timer-", the default name of java.util.Timer
     * threads.
     */
    private static Set<Thread> timers() {
        Set<Thread> out = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("Timer-") && t.isAlive()) {
                out.add(t);
            }
        }
        return out;
    }
}
