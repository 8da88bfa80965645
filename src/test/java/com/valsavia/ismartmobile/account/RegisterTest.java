/*
 * Drives account registration from the Login screen under Robolectric against the vendor server
 * stub, and checks the stub's records and what the app shows and stores. Each test first writes
 * the stub's data files through products or Vendor.hosts. Then form opens Login, follows its
 * Register button and fills the fields, and commit submits the form and hands the result back to
 * Login. form must run before commit in the same test, because it sets the login and request
 * fields that commit replies to.
 */
package com.valsavia.ismartmobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.LoginActivity;
import com.valsavia.ismartmobile.ui.RegisterActivity;
import com.valsavia.ismartmobile.ui.widgets.BottomSelectDialog;
import com.valsavia.ismartmobile.utils.ProductMrg;
import com.valsavia.videntlibrary.utils.SPUtils;
import com.valsavia.videntlibrary.utils.SecretUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Hosts;
import stubs.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Serial and activation code of the product these tests register; products writes them as the
     * second row of products.txt, after AppDriver's own row.
     */
    static final String SERIAL = "VD10000000007";
    static final String CODE = "777777";

    /** The chosen product outlives the test in ProductMrg's singleton: leave none for the next. */
    @After
    public void forgetProduct() {
        ProductMrg.Companion.getInstance().setCurProductInfo(null);
    }

    /**
     * Set by form and read by commit: commit sends Register's result to this Login instance for
     * this captured request, so both must come from the same form call.
     */
    private LoginActivity login;
    private Intent request;

    /**
     * Scans the vendor stub's products for an exact serial match and returns null when none has
     * it; SettingTest also uses it to read a product's owner.
     */
    static VendorServer.Product product(String serial) {
        for (VendorServer.Product p : Hosts.vendor.products()) {
            if (p.serial.equals(serial)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Vendor.hosts writes products.txt over the one AppDriver.hosts made. AppDriver's own serial
     * and code are therefore written again as the first row, then SERIAL with the given name, each
     * row as serial|code|name.
     */
    private void products(String productName) {
        Vendor.hosts("iSmartDiag510", "products.txt",
                AppDriver.SERIAL + "|" + AppDriver.CODE + "|iSmartDiag510\n" + SERIAL + "|" + CODE + "|" + productName + "\n");
    }

    /** Register opened from Login, its form filled in. */
    private RegisterActivity form(String serial, String code, String email, boolean agree) {
        login = LoginTest.openLogin();
        login.findViewById(R.id.btRegister).performClick();
        // Keeps the intent that Login started for a result, so commit can answer that exact
        // request.
        request = shadowOf(login).peekNextStartedActivityForResult().intent;
        RegisterActivity register = (RegisterActivity) AppDriver.next(10000);
        LoginTest.type(register, R.id.register_user_id_edit, serial);
        LoginTest.type(register, R.id.register_user_activation_edit, code);
        LoginTest.type(register, R.id.register_user_email_edit, email);
        ((CheckBox) register.findViewById(R.id.cbAgree)).setChecked(agree);
        return register;
    }

    /** Commits the form and hands its result back to Login, as Android does when it finishes. */
    private void commit(RegisterActivity register) {
        register.findViewById(R.id.register_user_btn_commit).performClick();
        // Registration goes to the server before the screen finishes, so waiting on isFinishing,
        // not on a fixed pause, covers that round trip.
        AppDriver.waitFor(register::isFinishing, 10000);
        // The result code is the literal 200, and the same code is passed to Login together with
        // Register's result intent.
        assertEquals(200, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(request, 200, shadowOf(register).getResultIntent());
    }

    /**
     * Collects each row's tvName label in adapter order, so a test can compare the whole list at
     * once.
     */
    private static List<String> rows(BottomSelectDialog dialog) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < dialog.recyclerView.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) LoginTest.row(dialog.recyclerView, i).findViewById(R.id.tvName)).getText().toString());
        }
        return texts;
    }

    @Test
    public void registersTheSerialThenTheChosenSecondLanguageIsSetAndTheAccountSignsIn() {
        // The product name given here decides the second language offered; for this name the
        // picker lists English and Polski.
        products("iSmartDiag510Pro-PL");
        commit(form(SERIAL, CODE, "shop@example.com", true));

        // The stub keys accounts by lower-cased name, and the new account is named after the
        // serial, so the serial is lower-cased for the lookup.
        VendorServer.Account account = Hosts.vendor.accounts().get(SERIAL.toLowerCase());
        assertEquals("shop@example.com", account.email);
        assertEquals(SERIAL, product(SERIAL).owner);
        // Login's account field is filled from the result that Register returned.
        assertEquals(SERIAL, ((TextView) login.findViewById(R.id.etAccount)).getText().toString());

        // Receiving the result makes Login show the second-language picker, which is then the
        // latest dialog.
        BottomSelectDialog languages = (BottomSelectDialog) ShadowDialog.getLatestDialog();
        assertTrue(languages.isShowing());
        assertEquals(Arrays.asList("English", "Polski"), rows(languages));
        // Row 1 is Polski, per the list just checked; choosing it sets PL on the server product
        // and in the preferences, then opens the main screen.
        LoginTest.row(languages.recyclerView, 1).performClick();
        Activity next = AppDriver.next(10000);

        assertEquals("PL", product(SERIAL).secondLanguage);
        assertEquals("PL", SPUtils.getEx("SEC_Language", ""));
        assertTrue(String.valueOf(next), next instanceof MainActivity);
        // The stored user name is DES-encoded, so it is decoded before the compare.
        assertEquals(SERIAL, SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "")));
    }

    @Test
    public void theFormIsRefusedBeforeAnythingIsSent() {
        // Each commit breaks one rule, shows one toast and sends nothing. Fixing one field at a
        // time shows the order of the checks: serial, then email, then activation code, then the
        // agreement box.
        products("iSmartDiag510");
        // Dropping the first character leaves D10000000007, which the serial check refuses.
        RegisterActivity register = form(SERIAL.substring(1), CODE, "shop@example.com", true);
        register.findViewById(R.id.register_user_btn_commit).performClick();
        assertEquals(register.getString(R.string.username_error), ShadowToast.getTextOfLatestToast());

        LoginTest.type(register, R.id.register_user_id_edit, SERIAL);
        LoginTest.type(register, R.id.register_user_email_edit, "shop.example.com");
        register.findViewById(R.id.register_user_btn_commit).performClick();
        assertEquals(register.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());

        LoginTest.type(register, R.id.register_user_email_edit, "shop@example.com");
        LoginTest.type(register, R.id.register_user_activation_edit, "");
        register.findViewById(R.id.register_user_btn_commit).performClick();
        assertEquals(register.getString(R.string.activation_code_cannot_be_empty), ShadowToast.getTextOfLatestToast());

        LoginTest.type(register, R.id.register_user_activation_edit, CODE);
        ((CheckBox) register.findViewById(R.id.cbAgree)).setChecked(false);
        register.findViewById(R.id.register_user_btn_commit).performClick();
        assertEquals(register.getString(R.string.agree_privacy_policy_tips), ShadowToast.getTextOfLatestToast());

        assertFalse(register.isFinishing());
        assertNull(product(SERIAL).owner);
        // Only AppDriver's account is on the stub, so no registration got through.
        assertEquals(1, Hosts.vendor.accounts().size());
    }

    @Test
    public void aWrongActivationCodeIsRefusedWithTheServersReason() {
        products("iSmartDiag510");
        RegisterActivity register = form(SERIAL, "000000", "shop@example.com", true);
        register.findViewById(R.id.register_user_btn_commit).performClick();
        // The refusal arrives after a server round trip, so the test waits for a toast before
        // reading it.
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);

        // The toast shows the server's reason string as it came back, not a string resource.
        assertEquals("SERIAL_NUMBER_ERROR", ShadowToast.getTextOfLatestToast());
        assertFalse(register.progressDialog.isShowing());
        assertFalse(register.isFinishing());
        assertNull(product(SERIAL).owner);
    }

    @Test
    public void aSerialRegisteredBeforeMovesToANewNumberedAccount() {
        // Here products.txt holds only SERIAL, and accounts.txt already has an account named after
        // it. Registering again creates the name with _1 appended, so VD10000000007 becomes
        // VD10000000007_1, and the product's owner moves to that account.
        Vendor.hosts("iSmartDiag510",
                "products.txt", SERIAL + "|" + CODE + "|iSmartDiag510\n",
                "accounts.txt", SERIAL + "|" + CODE + "|old@example.com|" + SERIAL + "\n");
        commit(form(SERIAL, CODE, "new@example.com", true));

        assertEquals(SERIAL + "_1", product(SERIAL).owner);
        assertEquals("new@example.com", Hosts.vendor.accounts().get((SERIAL + "_1").toLowerCase()).email);
    }
}
