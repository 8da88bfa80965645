package com.valsavia.ismartmobile;

import android.app.Activity;

import com.valsavia.ismartmobile.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app in Robolectric, its host here, as a phone starts it. The manifest's Application,
 * then the launcher activity; each activity the app starts is followed to the next screen, whose visible
 * texts are printed and whose screenshot is saved under target/start/. -Dstart.login=true starts with a
 * stored login (the stand-in server's demo account).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppDriver.hosts("iSmartDiag510");
        if (Boolean.getBoolean("start.login")) {
            AppDriver.storeLogin(AppDriver.USER, AppDriver.PASSWORD);
        }
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        for (int n = 1; screen != null; n++) {
            String name = screen.getClass().getSimpleName();
            System.out.println("== " + name);
            AppDriver.texts(screen).forEach(t -> System.out.println("   " + t));
            File png = new File(System.getProperty("start.out", "target/start"), n + "-" + name + ".png");
            AppDriver.screenshot(screen, png);
            System.out.println("   (screenshot " + png + ")");
            screen = AppDriver.next(10000);
        }
    }
}
