package com.valsavia.ismartmobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.valsavia.ismartmobile.ui.LauncherActivity;
import com.valsavia.ismartmobile.utils.vehicle.MobileMenuParser;
import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.model.CarItem;
import com.valsavia.videntlibrary.utils.DiagnosisUtils;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.SPUtils;
import com.valsavia.videntlibrary.utils.SettingOperator;
import com.valsavia.videntlibrary.utils.SecretUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.Hosts;

/** Drives the app in Robolectric as a phone runs it: hosts on this machine, the main looper idled, started activities followed. */
public final class AppDriver {
    public static final String USER = "demo@example.com";
    public static final String PASSWORD = "demo1234";
    public static final String SERIAL = "VD10000000001";
    public static final String CODE = "123456";

    private AppDriver() {
    }

    /** Starts the stand-ins on a fresh data folder: one account bound to one product of the given name. */
    public static Path hosts(String productName) {
        try {
            Path data = Files.createTempDirectory("vendor");
            Files.write(data.resolve("products.txt"), (SERIAL + "|" + CODE + "|" + productName + "\n").getBytes(StandardCharsets.UTF_8));
            Files.write(data.resolve("accounts.txt"), (USER + "|" + PASSWORD + "|" + USER + "|" + SERIAL + "\n").getBytes(StandardCharsets.UTF_8));
            Hosts.start(data);
            return data;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The login as LoginPresenter.saveLoginInfo stores it when "remember" is ticked. */
    public static void storeLogin(String user, String password) {
        SPUtils.put("KEY_LOGIN_USERNAME_DES", SecretUtil.desEncode(user));
        SPUtils.put("KEY_LOGIN_PASSWORD_DES", SecretUtil.desEncode(password));
        SPUtils.put("KEY_LOGIN_PASSWORD_RECORD", true);
    }

    /** Leaves a car's data as a finished download does: finish marker, language file, version, vehicle list, program file. */
    public static File installVehicle(String carPath, String vehicle) {
        File dir = new File(GlobalVer.getPathData(), carPath);
        try {
            write(new File(dir, "finish"), "");
            write(new File(dir, SettingOperator.getSimpleLanguage() + ".cfg"), "");
            write(new File(dir, "version.txt"), "V10.00");
            write(new File(dir, "valsavia_vehicle_file.ctv"), vehicle);
            write(new File(dir, Build.CPU_ABI + "/libprogram.so"), "program");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return dir;
    }

    public static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The parsed menu's car at this data path, or null when the menu doesn't list it. */
    public static CarItem menuCar(String carPath) {
        for (CarItem c : MobileMenuParser.getAllVehicle()) {
            if (c.getCarDatePath().equals(carPath)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Opens DiagnosisActivity as the vehicle menu does once the licence check has passed: the stand-in's
     * licence check always refuses, so tests begin behind it, at DiagnosisUtils.startDiagnosis.
     */
    public static Activity startDiagnosis(Activity from, String carPath, String vin) throws Exception {
        MobileMenuParser.parseMenu(from, SettingOperator.getSimpleLanguage());
        CarItem car = menuCar(carPath);
        if (car == null) {
            throw new AssertionError("no menu car at " + carPath);
        }
        // storage was granted on an earlier run
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DiagnosisUtils.getInstance().startDiagnosis(from, car, vin);
        Activity started = next(10000);
        diagnosis = started == null ? null : last;
        return started;
    }

    /**
     * Ends the session startDiagnosis opened: the screen is destroyed and the core's thread stopped, so no
     * listener of this test hears the next test's core, and the next start is a new session, not a replay.
     */
    public static void endDiagnosis() {
        if (diagnosis != null && !diagnosis.get().isDestroyed()) {
            diagnosis.pause().stop().destroy();
        }
        diagnosis = null;
        CommController.instance().SetVehicleCoreAppStatus(false);
        CommController.setHasOldSubThread(false, null);
    }

    /** Idles the main looper until the condition holds; background work runs on its own threads meanwhile. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the app at its launcher, as a phone does, and returns the screen the launcher opens. */
    public static Activity launch() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        return next(10000);
    }

    /** The next activity the app started, created as Android creates it (null if none within the time). */
    public static Activity next(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        try {
            waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
        } catch (AssertionError timeout) {
            return null;
        }
        return start(found[0]);
    }

    /** The controller of the activity start() created last. */
    public static ActivityController<? extends Activity> last;
    private static ActivityController<? extends Activity> diagnosis;

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            last = Robolectric.buildActivity(c, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return last.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (h != null && h.length() > 0) {
                out.add("[" + h + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** A PNG of the activity's window, drawn by Robolectric's native graphics. */
    public static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
