package com.valsavia.ismartmobile.diag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagBaseFragment;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.MenuCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.MessageBoxCtrlFragment;
import com.valsavia.ismartmobile.ui.widgets.AlwaysMarqueeAppCompatButton;
import com.valsavia.videntlibrary.utils.SettingOperator;
import com.valsavia.videntlibrary.utils.UnitParse;


import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Opens the demo vehicle's menu as the app does and picks its screens (the native core's stand-in). */
final class CoreScreens {
    static final String CAR = "Scan/Vehicles/BENZ";

    private CoreScreens() {
    }

    /**
     * Launcher with a stored login -> main screen -> the diagnosis start as the vehicle menu makes it behind the licence
     * check (AppDriver.startDiagnosis); waits for the demo menu.
     */
    static DiagnosisActivity open() throws Exception {
        AppDriver.hosts("iSmartDiag510");
        AppDriver.storeLogin(AppDriver.USER, AppDriver.PASSWORD);
        UnitParse.getInstance().setUnitType(SettingOperator.getUnit());   // the unit cached by an earlier test's settings
        Activity main = AppDriver.launch();
        AppDriver.installVehicle(CAR, "BENZ");
        DiagnosisActivity diag = (DiagnosisActivity) AppDriver.startDiagnosis(main, CAR, "");
        waitFor(() -> diag.getCurCtrFragment() instanceof MenuCtrlFragment && list(diag, R.id.rcCtrlMenu).getAdapter().getItemCount() > 16, 10000);
        return diag;
    }

    /** Taps the menu row and waits for its screen. */
    @SuppressWarnings("unchecked")
    static <F extends DiagBaseFragment<?>> F choose(DiagnosisActivity diag, int row, Class<F> screen) {
        row(list(diag, R.id.rcCtrlMenu), row).performClick();
        waitFor(() -> screen.isInstance(diag.getCurCtrFragment()), 10000);
        return (F) diag.getCurCtrFragment();
    }

    /** The laid-out row at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // laid out and bound to the current data, as the rows a user taps are
        waitFor(() -> {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            return h != null && h.getAdapterPosition() == position && !list.isLayoutRequested();
        }, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The laid-out row at position of a ListView, scrolled into view. */
    static View row(ListView list, int position) {
        list.setSelection(position);
        waitFor(() -> !list.isLayoutRequested() && position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition(), 5000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The bottom button with this label. */
    static AlwaysMarqueeAppCompatButton button(DiagnosisActivity diag, String label) {
        for (AlwaysMarqueeAppCompatButton b : diag.getMBts()) {
            if (b != null && b.getText().toString().equals(label)) {
                return b;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Runs the main looper until the condition holds, its clock moving with the real one (the core's thread runs in real
     * time, and the screens' delayed work and animations follow the looper's clock).
     */
    static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            long start = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            long left = 20 - (System.currentTimeMillis() - start);
            if (left > 0) {
                try {
                    Thread.sleep(left);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Lets the screen run for a while. */
    static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end, millis + 1000);
    }

    /** Waits until the screen shows the text (visible text views). */
    static void waitForText(DiagnosisActivity diag, String text) {
        waitFor(() -> AppDriver.texts(diag).contains(text), 10000);
    }

    /** Waits for the core's next box (message box screen) with this text, then answers it with OK. */
    static void answerBox(DiagnosisActivity diag, String text) {
        waitFor(() -> diag.getCurCtrFragment() instanceof MessageBoxCtrlFragment && AppDriver.texts(diag).contains(text), 10000);
        button(diag, diag.getString(R.string.diagnosis_menu_btn_ok)).performClick();
    }

    /** The text of the view with this id in a row. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Ends the session as the core's thread end does, so the next test starts a new one. */
    static void stop() {
        AppDriver.endDiagnosis();
    }
}
