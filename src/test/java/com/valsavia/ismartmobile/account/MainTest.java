/*
 * Checks the main screen after sign-in: tab switching with titles, and the app-update offer taken
 * from the hosts' catalogue. signedIn reuses LoginTest's helpers, so each test must start the
 * hosts first, either with AppDriver.hosts or with Vendor.hosts and its file overrides.
 * forgetProduct clears the product singleton after each test.
 */
package com.valsavia.ismartmobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.appliance.ApplianceFragment;
import com.valsavia.ismartmobile.ui.home.HomeFragment;
import com.valsavia.ismartmobile.ui.setting.SettingFragment;
import com.valsavia.ismartmobile.ui.widgets.CustomDialog;
import com.valsavia.ismartmobile.utils.ProductMrg;
import com.valsavia.videntlibrary.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /** The chosen product outlives the test in ProductMrg's singleton: leave none for the next. */
    @After
    public void forgetProduct() {
        ProductMrg.Companion.getInstance().setCurProductInfo(null);
    }


    /** Main as a sign-in opens it: the product chosen, the login remembered. */
    static MainActivity signedIn() {
        LoginTest.signIn(LoginTest.openLogin(), AppDriver.USER, AppDriver.PASSWORD);
        // The cast fails if sign-in leads anywhere other than MainActivity, for example to the
        // product chooser.
        return (MainActivity) AppDriver.next(10000);
    }

    private static Fragment tab(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        // Idling the main looper lets the tab's fragment change finish before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The clicked tab must show as selected, so the returned fragment belongs to it.
        assertTrue(main.findViewById(tabId).isSelected());
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theTabsSwitchBetweenHomeApplianceAndSetting() {
        AppDriver.hosts("iSmartDiag510");
        AppDriver.storeLogin(AppDriver.USER, AppDriver.PASSWORD);
        // The stored login makes the launcher open main directly, without a sign-in.
        MainActivity main = (MainActivity) AppDriver.launch();
        // Main opens on the home tab.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HomeFragment);

        assertTrue(tab(main, R.id.tvApplication) instanceof ApplianceFragment);
        // Each tab also sets the shared title: management, setting, then diagnosis for home.
        assertEquals(main.getString(R.string.main_management), title(main));
        // Selecting one tab clears the selected state of the others.
        assertFalse(main.findViewById(R.id.tvHome).isSelected());
        assertTrue(tab(main, R.id.tvSetting) instanceof SettingFragment);
        assertEquals(main.getString(R.string.main_setting), title(main));
        assertTrue(tab(main, R.id.tvHome) instanceof HomeFragment);
        assertEquals(main.getString(R.string.main_diagnosis), title(main));
    }

    @Test
    public void aNewerAppOnTheServerIsOfferedAndOpensTheStore() {
        // A catalogue entry for this product with version V99.00, above the installed app's
        // version. Its last field, "Faster scans", is the note the offer shows.
        Vendor.hosts("iSmartDiag510", "catalogue.txt", "iSmartDiag510|ANDROID-SOFTWARE|V99.00|EN|2025-01-01|true|apk/app.apk|apk|0|Faster scans\n");
        MainActivity main = signedIn();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog, 10000);
        Dialog offer = ShadowDialog.getLatestDialog();

        // The offer text is the update tip, then a newline, then the catalogue note.
        assertEquals(main.getString(R.string.updateTips) + "\nFaster scans", ((TextView) offer.findViewById(R.id.tvContent)).getText().toString());
        // The menu badge counts the one update found.
        assertEquals("1", ((TextView) main.findViewById(R.id.tvMenuNumber)).getText().toString());
        offer.findViewById(R.id.tvComfirm).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        // Confirming opens the store address with ACTION_VIEW and closes the offer.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(main.getString(R.string.update_url), store.getDataString());
        assertFalse(offer.isShowing());
    }

    @Test
    public void anAppNotNewerThanTheInstalledOneIsNotOffered() throws Exception {
        // The installed versionName is read from the package manager, so the catalogue offers
        // exactly the same version.
        String installed = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        Vendor.hosts("iSmartDiag510", "catalogue.txt", "iSmartDiag510|ANDROID-SOFTWARE|" + installed + "|EN|2025-01-01|true|apk/app.apk|apk|0|Same\n");
        MainActivity main = signedIn();
        // The check is taken as finished once KEY_Down_Number is written. The extra idle then runs
        // anything it posted to the main thread, so a late offer would still show before the
        // checks.
        AppDriver.waitFor(() -> SPUtils.contains("KEY_Down_Number"), 10000);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // With nothing to offer, the menu badge is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tvMenuNumber).getVisibility());
    }
}
