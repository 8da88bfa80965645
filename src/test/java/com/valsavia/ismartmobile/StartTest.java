/*
 * Checks the launcher's first choice: without a stored login it opens the login screen, and with
 * one it opens the main screen. Each test starts its own hosts with the single demo account and
 * product.
 */
package com.valsavia.ismartmobile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valsavia.ismartmobile.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void withoutStoredLoginTheLauncherOpensLogin() {
        AppDriver.hosts("iSmartDiag510");
        Activity next = AppDriver.launch();
        // Passing the activity as the message shows which screen opened when the check fails,
        // including null.
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
    }

    @Test
    public void withStoredLoginTheLauncherOpensMainOnItsHomeTab() {
        AppDriver.hosts("iSmartDiag510");
        // The login is stored as a ticked "remember" leaves it, so the launcher skips the login
        // screen.
        AppDriver.storeLogin(AppDriver.USER, AppDriver.PASSWORD);
        Activity next = AppDriver.launch();
        assertTrue(String.valueOf(next), next instanceof MainActivity);
        // Seeing the maintenance text shows the home tab's content was drawn, not just that the
        // activity opened.
        assertTrue(AppDriver.texts(next).contains(next.getString(R.string.main_maintenance)));
    }
}
