/*
 * Runs the Setting tab and its screens after a sign-in under Robolectric: the profile summary, the
 * language and unit pickers, About with its privacy-policy PDF, the repair shop's contacts,
 * signing out and closing the account. The helpers open the tab through MainTest.signedIn and idle
 * the main looper before reading views or dialogs, so work that the clicks posted has already run.
 * A language change ends in a process exit. untilExit turns that exit into a caught
 * SecurityException, so the test can still inspect what the app did before it.
 */
package com.valsavia.ismartmobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.presenter.MobilePdfViewActivity;
import com.valsavia.ismartmobile.ui.LauncherActivity;
import com.valsavia.ismartmobile.ui.LoginActivity;
import com.valsavia.ismartmobile.ui.appliance.UserInfoSettingActivity;
import com.valsavia.ismartmobile.ui.setting.AboutUsActivity;
import com.valsavia.ismartmobile.ui.widgets.BottomSelectDialog;
import com.valsavia.ismartmobile.ui.widgets.CustomDialog;
import com.valsavia.ismartmobile.utils.ProductMrg;
import com.valsavia.videntlibrary.multilang.LangHelper;
import com.valsavia.videntlibrary.utils.SPUtils;
import com.valsavia.videntlibrary.utils.SecretUtil;
import com.valsavia.videntlibrary.utils.SettingOperator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import stubs.Hosts;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /** The chosen product outlives the test in ProductMrg's singleton: leave none for the next. */
    @After
    public void forgetProduct() {
        ProductMrg.Companion.getInstance().setCurProductInfo(null);
    }


    /** The Setting tab after a sign-in. */
    private static MainActivity settingTab() {
        return settingTab(MainTest.signedIn());
    }

    private static MainActivity settingTab(MainActivity main) {
        main.findViewById(R.id.tvSetting).performClick();
        // Idling the main looper runs the work the tab click posted, so the Setting views are
        // filled before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Reads from the window's decor view, the root that holds the activity's whole layout.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static Dialog latestDialog() {
        // Idles first, so a dialog shown by posted work is already the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static UserInfoSettingActivity userInfo() {
        // Opens the user-info screen from the tab's user-info row; AppDriver.next returns the
        // activity that click started.
        settingTab().findViewById(R.id.settingUserInfoLayout).performClick();
        return (UserInfoSettingActivity) AppDriver.next(10000);
    }

    /** Runs the action as far as the app's own exit: the process exit that ends it is refused here. */
    private static void untilExit(Runnable action) {
        // The previous manager is kept so the finally block can put it back, even when the action
        // fails.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Both checkPermission overrides allow every permission, so restoring the old manager
            // in finally and any other guarded call still pass; only the exit is refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit before the process ends. The exception unwinds
                // out of the action to the catch below, with the exit status in its message.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only if the action returned without trying to exit; AssertionError is not a
            // SecurityException, so it passes through and fails the test.
            throw new AssertionError("the app did not exit");
        } catch (SecurityException exit) {
            // the process would end here
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void showsTheUserTheSerialAndTheActivationCode() {
        AppDriver.hosts("iSmartDiag510");
        MainActivity main = MainTest.signedIn();
        // as the linked VCI of this serial leaves it
        SPUtils.put("Activated_Code", AppDriver.CODE);
        // The tab is opened only after the code is stored, so the summary can read it when it is
        // shown.
        settingTab(main);

        assertEquals(AppDriver.USER, text(main, R.id.tvUserName));
        // The serial line is the hint string with the serial appended and no separator; the
        // activation line puts ':' between label and code.
        assertEquals(main.getString(R.string.update_download_sn_hint) + AppDriver.SERIAL, text(main, R.id.tvSn));
        assertEquals(main.getString(R.string.update_register_user_activation) + ":" + AppDriver.CODE, text(main, R.id.tvOBDPassword));
    }

    @Test
    public void aNewLanguageIsStoredAndTheAppRestartsFromTheLauncher() {
        AppDriver.hosts("iSmartDiag510");
        MainActivity main = settingTab();
        main.findViewById(R.id.settingLanguageLayout).performClick();
        BottomSelectDialog languages = (BottomSelectDialog) latestDialog();
        assertEquals(main.getString(R.string.setting_select_language), languages.layoutButtonSelectDialogTvTitle.getText().toString());
        // Row 11 of the language list is Deutsch, which the next check confirms before the row is
        // clicked.
        View deutsch = LoginTest.row(languages.recyclerView, 11);
        assertEquals("Deutsch", text(deutsch, R.id.tvName));

        // The click stores the language, starts the launcher and then exits; the exit is refused,
        // so the checks below can run.
        untilExit(deutsch::performClick);

        assertEquals("de", SettingOperator.getSimpleLanguage());
        assertEquals("de", LangHelper.getLangFromSp(main));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is tested by bit mask, so other flags on the intent do not
        // affect the check.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Removes the kill that ShadowProcess recorded for this pid, so the record does not carry
        // past this test.
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void withNoLanguageChosenATraditionalChineseOrFinnishPhoneGetsItsOwnLanguage() {
        AppDriver.hosts("iSmartDiag510");
        MainActivity main = MainTest.signedIn();
        // With no language stored yet, a zh-rTW device gets the app's code hk, both from
        // SettingOperator and from LangHelper.
        assertEquals("hk", SettingOperator.getSimpleLanguage());
        assertEquals("hk", LangHelper.getLangFromSp(main));

        // Switching the qualifiers to Finnish mid-test makes the next read return su, so
        // SettingOperator follows the current locale rather than a value fixed by its first read.
        RuntimeEnvironment.setQualifiers("fi");
        assertEquals("su", SettingOperator.getSimpleLanguage());
    }

    @Test
    public void theUnitDialogIsTitledAndTheChosenUnitIsStored() {
        AppDriver.hosts("iSmartDiag510");
        MainActivity main = settingTab();
        main.findViewById(R.id.settingUnitLayout).performClick();
        BottomSelectDialog units = (BottomSelectDialog) latestDialog();

        assertEquals(main.getString(R.string.setting_select_unit), units.layoutButtonSelectDialogTvTitle.getText().toString());
        // Row 1 is the English unit; choosing it stores unit 1 and closes the dialog.
        assertEquals(main.getString(R.string.setting_unit_english), text(LoginTest.row(units.recyclerView, 1), R.id.tvName));
        LoginTest.row(units.recyclerView, 1).performClick();
        assertEquals(1, SettingOperator.getUnit());
        assertFalse(units.isShowing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPolicy() throws Exception {
        AppDriver.hosts("iSmartDiag510");
        settingTab().findViewById(R.id.settingAboutLayout).performClick();
        AboutUsActivity about = (AboutUsActivity) AppDriver.next(10000);
        // The expected version is read from the package manager, which reports the manifest's
        // versionName.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        // Checked first, because two empty strings would also pass the equality below.
        assertFalse("no android:versionName in the manifest", text(about, R.id.appVersion).isEmpty());
        assertEquals(version, text(about, R.id.appVersion));

        about.findViewById(R.id.tvPrivacyPolicy).performClick();
        Activity pdf = AppDriver.next(10000);
        assertTrue(String.valueOf(pdf), pdf instanceof MobilePdfViewActivity);
        // pdfView's first child holds the pages, and its own first child is the first page.
        ViewGroup pages = (ViewGroup) ((ViewGroup) pdf.findViewById(R.id.pdfView)).getChildAt(0);
        View first = pages.getChildAt(0);
        // Any view other than a TextView passes. A TextView must show the file name, a newline and
        // a page count with no leading zero: privacy_policy.pdf then 12 pages passes, while 0
        // pages fails.
        assertTrue(String.valueOf(first), !(first instanceof TextView) || ((TextView) first).getText().toString().matches("privacy_policy.pdf\\n[1-9]\\d* pages"));
    }

    @Test
    public void theRepairShopsContactsAreSaved() {
        AppDriver.hosts("iSmartDiag510");
        UserInfoSettingActivity info = userInfo();
        // The shop name field starts with the signed-in user name and the serial field with the
        // product's serial.
        assertEquals(AppDriver.USER, text(info, R.id.edit_repair_shop));
        assertEquals(AppDriver.SERIAL, text(info, R.id.edit_repair_sn));
        LoginTest.type(info, R.id.edit_repair_shop_telephone, "+31 20 555 0101");
        LoginTest.type(info, R.id.edit_repair_shop_fax, "+31 20 555 0102");
        LoginTest.type(info, R.id.edit_repair_shop_email, "garage@example.com");
        info.findViewById(R.id.save_top).performClick();

        assertEquals(info.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        // Saving writes the four fields to these preference keys, the shop name unchanged as it
        // was filled in.
        assertEquals(AppDriver.USER, SPUtils.getEx("SP_Repair_Shop", ""));
        assertEquals("+31 20 555 0101", SPUtils.getEx("SP_telePhone", ""));
        assertEquals("+31 20 555 0102", SPUtils.getEx("SP_fax", ""));
        assertEquals("garage@example.com", SPUtils.getEx("SP_email", ""));
        // shown again on the next visit
        assertEquals("garage@example.com", text(AppDriver.start(new Intent(info, UserInfoSettingActivity.class)), R.id.edit_repair_shop_email));
    }

    @Test
    public void signingOutForgetsTheLoginAndOpensLogin() {
        AppDriver.hosts("iSmartDiag510");
        UserInfoSettingActivity info = userInfo();
        info.findViewById(R.id.btSignOut).performClick();
        CustomDialog ask = (CustomDialog) latestDialog();
        assertEquals(info.getString(R.string.exit_logout_tips), text(ask.getWindow().getDecorView(), R.id.tvContent));
        ask.findViewById(R.id.tvComfirm).performClick();

        assertTrue(AppDriver.next(10000) instanceof LoginActivity);
        assertTrue(info.isFinishing());
        // Sign-out leaves both stored credentials empty; the non-empty fallback keeps a fallback
        // value from passing the check.
        assertEquals("", SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "x"));
        assertEquals("", SPUtils.getEx("KEY_LOGIN_PASSWORD_DES", "x"));
        // Signing out works only on the device: the server account stays.
        assertTrue(Hosts.vendor.accounts().containsKey(AppDriver.USER));
    }

    @Test
    public void closingTheAccountDeletesItOnTheServerAndSignsOut() {
        AppDriver.hosts("iSmartDiag510");
        UserInfoSettingActivity info = userInfo();
        info.findViewById(R.id.btCloseAccount).performClick();
        CustomDialog ask = (CustomDialog) latestDialog();
        assertEquals(info.getString(R.string.cancel_account_tips), text(ask.getWindow().getDecorView(), R.id.tvContent));
        ask.findViewById(R.id.tvComfirm).performClick();

        assertTrue(AppDriver.next(10000) instanceof LoginActivity);
        // Unlike signing out, closing deletes the account on the stub and clears the product's
        // owner.
        assertFalse(Hosts.vendor.accounts().containsKey(AppDriver.USER));
        assertNull(RegisterTest.product(AppDriver.SERIAL).owner);
        assertEquals("", SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "x"));
    }

    @Test
    public void closingIsRefusedWhenTheServerRefusesAndForProductsSoldWithTheirAccount() {
        AppDriver.hosts("iSmartDiag510");
        UserInfoSettingActivity info = userInfo();
        // A different DES-encoded password makes the server refuse the close request, which the
        // app reports as net_error.
        SPUtils.put("KEY_LOGIN_PASSWORD_DES", SecretUtil.desEncode("changed elsewhere"));
        info.findViewById(R.id.btCloseAccount).performClick();
        latestDialog().findViewById(R.id.tvComfirm).performClick();
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(info.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        assertTrue(Hosts.vendor.accounts().containsKey(AppDriver.USER));

        // Second case, per the test's name a product sold with its account: closing shows a
        // refusal dialog instead of the confirm dialog.
        AppDriver.hosts("iSmartDiag500Pro");
        // The stored credentials are emptied before userInfo signs in again against the new data.
        SPUtils.put("KEY_LOGIN_USERNAME_DES", "");
        SPUtils.put("KEY_LOGIN_PASSWORD_DES", "");
        info = userInfo();
        info.findViewById(R.id.btCloseAccount).performClick();
        CustomDialog refusal = (CustomDialog) latestDialog();
        // The refusal text joins account_tips, ': ' and ourEmail. Its cancel button is hidden, so
        // confirm only dismisses it.
        assertEquals(info.getString(R.string.account_tips) + ": " + info.getString(R.string.ourEmail),
                text(refusal.getWindow().getDecorView(), R.id.tvContent));
        assertEquals(View.GONE, refusal.findViewById(R.id.tvCancel).getVisibility());
        refusal.findViewById(R.id.tvComfirm).performClick();
        assertFalse(refusal.isShowing());
        assertTrue(Hosts.vendor.accounts().containsKey(AppDriver.USER));
    }
}
