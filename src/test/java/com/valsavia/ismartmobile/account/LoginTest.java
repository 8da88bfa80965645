package com.valsavia.ismartmobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.LoginActivity;
import com.valsavia.ismartmobile.ui.widgets.DialogProductSelect;
import com.valsavia.ismartmobile.utils.ProductMrg;
import com.valsavia.videntlibrary.utils.LicenseUtils;
import com.valsavia.videntlibrary.utils.SPUtils;
import com.valsavia.videntlibrary.utils.SecretUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A second serial, bound to the product iSmartDiag510Pro with code 654321 in the
     * several-products tests.
     */
    static final String SERIAL2 = "VD10000000002";

    /** The chosen product outlives the test in ProductMrg's singleton: leave none for the next. */
    @After
    public void forgetProduct() {
        ProductMrg.Companion.getInstance().setCurProductInfo(null);
    }

    /** The login screen as the launcher opens it without a stored login. */
    static LoginActivity openLogin() {
        // The cast holds only when nothing is stored that lets the launcher skip login; otherwise
        // it throws ClassCastException.
        return (LoginActivity) AppDriver.launch();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void signIn(LoginActivity login, String name, String password) {
        // The ids are the layout's own, including its spelling of etPasswrod.
        type(login, R.id.etAccount, name);
        type(login, R.id.etPasswrod, password);
        // The click starts the app's own login path, which finishes on background threads; callers
        // wait with AppDriver.next or waitFor.
        login.findViewById(R.id.btLogin).performClick();
    }

    /** The row of a list as it shows on a 480x800 screen. */
    static View row(RecyclerView list, int position) {
        View root = list.getRootView();
        // RecyclerView creates view holders only during layout. Measuring and laying out the whole
        // window at 480x800 makes the visible rows exist; without this,
        // findViewHolderForAdapterPosition returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void signsInWithTheServersAccountTakesItsProductAndRemembersTheLogin() {
        // One product bound to the one account, so the app takes it without showing the product
        // chooser.
        AppDriver.hosts("iSmartDiag510");
        LoginActivity login = openLogin();
        signIn(login, AppDriver.USER, AppDriver.PASSWORD);
        Activity next = AppDriver.next(10000);

        assertTrue(String.valueOf(next), next instanceof MainActivity);
        // The spinner must be closed once login succeeds, not left open behind the next screen.
        assertFalse(login.progressDialog.isShowing());
        assertEquals(AppDriver.SERIAL, SPUtils.getEx("KEY_SERIAL_NUMBER", ""));
        // The id follows the chosen serial: 1 here, and 2 for SERIAL2 in the several-products
        // test.
        assertEquals(1, (int) SPUtils.getEx("KEY_SERIAL_ID", -1));
        assertEquals("iSmartDiag510", ProductMrg.Companion.getInstance().getCurProductInfo().getProductName());
        // The remember box is left as the screen opens it, so the login is stored DES-encoded and
        // reads back as typed.
        assertEquals(AppDriver.USER, SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "")));
        assertEquals(AppDriver.PASSWORD, SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_PASSWORD_DES", "")));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersReasonAndAnEmptyOneIsNotSent() {
        AppDriver.hosts("iSmartDiag510");
        LoginActivity login = openLogin();

        signIn(login, AppDriver.USER, "wrong");
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        // The toast shows the server's reason string unchanged.
        assertEquals("PASSWORD_ERROR", ShadowToast.getTextOfLatestToast());
        assertFalse(login.progressDialog.isShowing());

        // Clearing the toast record lets the later null check prove that the empty password raised
        // no new toast.
        ShadowToast.reset();
        signIn(login, AppDriver.USER, "");
        assertFalse(login.progressDialog.isShowing());
        // The one-second wait is enough to show no screen opens, because nothing was sent.
        assertNull(AppDriver.next(1000));
        assertNull(ShadowToast.getTextOfLatestToast());
        // No serial stored confirms no login reached the server.
        assertTrue(SPUtils.getEx("KEY_SERIAL_NUMBER", "").isEmpty());
    }

    @Test
    public void aFailedProductFetchClosesTheSpinner() throws Exception {
        AppDriver.hosts("iSmartDiag510");
        LoginActivity login = openLogin();
        // While this block runs, the sign-in is made with UserProductInformation unreachable. The
        // spinner must show first and then close by itself within 5 seconds.
        Vendor.withoutNetworkFor("UserProductInformation", () -> {
            signIn(login, AppDriver.USER, AppDriver.PASSWORD);
            assertTrue(login.progressDialog.isShowing());
            AppDriver.waitFor(() -> !login.progressDialog.isShowing(), 5000);
        });
        // The login screen stays open, so the user can try again.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSerialTypedAsTheNameSignsInToTheAccountItIsBoundTo() {
        // Registering a serial again makes the account <serial>_1, _2...
        String account = AppDriver.SERIAL + "_2";
        // Accounts lines read name|password|mail|serials. Here the account is named SERIAL_2, uses
        // the activation code as its password and is bound to SERIAL.
        Vendor.hosts("iSmartDiag510", "accounts.txt", account + "|" + AppDriver.CODE + "|shop@example.com|" + AppDriver.SERIAL + "\n");
        LoginActivity login = openLogin();
        signIn(login, AppDriver.SERIAL, AppDriver.CODE);
        Activity next = AppDriver.next(10000);

        assertTrue(String.valueOf(next), next instanceof MainActivity);
        // The stored name is the account the serial is bound to, not the serial that was typed.
        assertEquals(account, SecretUtil.desDecode(SPUtils.getEx("KEY_LOGIN_USERNAME_DES", "")));
    }

    @Test
    public void withSeveralProductsTheChosenOneIsTakenAndAnotherSerialDropsTheOldActivationCode() {
        Vendor.hosts("iSmartDiag510",
                "products.txt", AppDriver.SERIAL + "|" + AppDriver.CODE + "|iSmartDiag510\n" + SERIAL2 + "|654321|iSmartDiag510Pro\n",
                "accounts.txt", AppDriver.USER + "|" + AppDriver.PASSWORD + "|" + AppDriver.USER + "|" + AppDriver.SERIAL + "," + SERIAL2 + "\n");
        LoginActivity login = openLogin();
        // An old serial and activation code are stored first, so the test can see them replaced
        // when another serial is chosen.
        SPUtils.put("KEY_SERIAL_NUMBER", AppDriver.SERIAL);
        SPUtils.put("Activated_Code", AppDriver.CODE);
        ((CheckBox) login.findViewById(R.id.cbRemember)).setChecked(false);

        // The remember box was unticked above, so this login must not be stored.
        signIn(login, AppDriver.USER, AppDriver.PASSWORD);
        // Two bound serials and no stored device make the app ask through the product chooser.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogProductSelect, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Row 1 is the second row; as the checks below show, it selects SERIAL2.
        row(dialog.findViewById(R.id.product_list), 1).performClick();
        Activity next = AppDriver.next(10000);

        assertTrue(String.valueOf(next), next instanceof MainActivity);
        assertEquals(SERIAL2, SPUtils.getEx("KEY_SERIAL_NUMBER", ""));
        assertEquals(2, (int) SPUtils.getEx("KEY_SERIAL_ID", -1));
        assertEquals("iSmartDiag510Pro", ProductMrg.Companion.getInstance().getCurProductInfo().getProductName());
        // Taking a different serial empties the old activation code.
        assertEquals("", SPUtils.getEx("Activated_Code", "x"));
        // not remembered: the next start asks for the login again
        assertEquals("", SPUtils.getEx("KEY_LOGIN_USERNAME_DES", ""));
        // Without a remembered login, a new launch lands on the login screen again.
        assertTrue(openLogin() instanceof LoginActivity);
    }

    @Test
    public void withSeveralProductsTheOneOfTheStoredDeviceIsTakenWithoutAsking() {
        Vendor.hosts("iSmartDiag510",
                "products.txt", AppDriver.SERIAL + "|" + AppDriver.CODE + "|iSmartDiag510\n" + SERIAL2 + "|654321|iSmartDiag510Pro\n",
                "accounts.txt", AppDriver.USER + "|" + AppDriver.PASSWORD + "|" + AppDriver.USER + "|" + AppDriver.SERIAL + "," + SERIAL2 + "\n");
        LoginActivity login = openLogin();
        // A saved device whose serial is SERIAL2 decides the product, so no chooser is shown.
        LicenseUtils.saveDeviceInfo("1.00&&" + SERIAL2 + "&&654321&&2020-05");
        signIn(login, AppDriver.USER, AppDriver.PASSWORD);
        Activity next = AppDriver.next(10000);

        assertTrue(String.valueOf(next), next instanceof MainActivity);
        assertEquals(SERIAL2, SPUtils.getEx("KEY_SERIAL_NUMBER", ""));
    }
}
