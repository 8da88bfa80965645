package com.valsavia.ismartmobile.diag;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagBaseFragment;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.MenuCtrlFragment;
import com.valsavia.ismartmobile.ui.widgets.AlwaysMarqueeAppCompatButton;

import org.robolectric.shadows.ShadowDialog;

/** diag-1's way into the demo vehicle (the native core's stand-in) as the app opens it, and its screens' parts. */
final class Diag1Screens {
    static final String CAR = "Scan/Vehicles/BENZ";
    static final String VIN = "WDD2050461A123456";

    private Diag1Screens() {
    }

    /** Launcher with a stored login, up to the main screen, with the car's data installed. */
    static Activity main() {
        AppDriver.hosts("iSmartDiag510");
        AppDriver.storeLogin(AppDriver.USER, AppDriver.PASSWORD);
        Activity main = AppDriver.launch();
        assertNotNull(main);
        AppDriver.installVehicle(CAR, "BENZ");
        return main;
    }

    /** Opens the car from the main screen as the vehicle menu does; waits for the demo vehicle's menu. */
    static DiagnosisActivity start(Activity main) throws Exception {
        DiagnosisActivity diag = (DiagnosisActivity) AppDriver.startDiagnosis(main, CAR, VIN);
        assertNotNull(diag);
        AppDriver.waitFor(() -> diag.getCurCtrFragment() instanceof MenuCtrlFragment && has(diag, "Vehicle info"), 10000);
        return diag;
    }

    static DiagnosisActivity open() throws Exception {
        return start(main());
    }

    /** Taps a menu row (scrolled into view) and waits for its screen. */
    @SuppressWarnings("unchecked")
    static <F extends DiagBaseFragment<?>> F choose(DiagnosisActivity diag, int row, Class<F> screen) {
        RecyclerView list = diag.findViewById(R.id.rcCtrlMenu);
        list.scrollToPosition(row);
        AppDriver.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null, 5000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        AppDriver.waitFor(() -> screen.isInstance(diag.getCurCtrFragment()) && diag.getCurCtrFragment().getView() != null, 10000);
        return (F) diag.getCurCtrFragment();
    }

    static boolean has(Activity a, String text) {
        return AppDriver.texts(a).contains(text);
    }

    static void waitText(Activity a, String text) {
        try {
            AppDriver.waitFor(() -> has(a, text), 10000);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + AppDriver.texts(a));
        }
    }

    /** The bottom button with this label. */
    static AlwaysMarqueeAppCompatButton button(DiagnosisActivity diag, String label) {
        for (AlwaysMarqueeAppCompatButton b : diag.getMBts()) {
            if (b != null && b.getText().toString().equals(label)) {
                return b;
            }
        }
        throw new AssertionError("no button " + label + " in " + AppDriver.texts(diag));
    }

    static void click(DiagnosisActivity diag, String label) {
        button(diag, label).performClick();
    }

    /** The message of the latest dialog (an AlertDialog's android:id/message). */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        TextView message = d.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Ends the core's thread and the screen, so no listener of this test hears the next test's core. */
    static void close(Activity diag) {
        AppDriver.endDiagnosis();
        // a screen the test built itself, not through AppDriver.startDiagnosis
        if (diag != null && !diag.isDestroyed()) {
            Instrumentation i = InstrumentationRegistry.getInstrumentation();
            i.callActivityOnPause(diag);
            i.callActivityOnStop(diag);
            i.callActivityOnDestroy(diag);
        }
    }

    /** Lets the core and the main looper run for a while. */
    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        AppDriver.waitFor(() -> System.currentTimeMillis() > end, millis + 5000);
    }
}
