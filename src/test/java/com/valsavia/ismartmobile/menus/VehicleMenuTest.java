/*
 * Robolectric tests that sign in through Menus.signIn with a product name and car data paths, open
 * a vehicle menu activity, and check three things: which car names the pager's current page lists,
 * how the search box and region buttons narrow that list, and what a tap on a car leads to. The
 * helpers form a chain. openDiagnosis reaches the menu, page finds the current page's
 * RecyclerView, names lays that list out and reads its rows, and search and tap act on it and wait
 * through AppDriver. The static lastTap and the valsavia.vci.sn property outlive a single test,
 * which is why tearDown clears the link and the property.
 */
package com.valsavia.ismartmobile.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.OdoVehicleMenuActivity;
import com.valsavia.ismartmobile.ui.VehicleMenuActivity;
import com.valsavia.ismartmobile.ui.vci.BluetoothVciActivity;
import com.valsavia.ismartmobile.ui.vehicle.VehicleListFragment;
import com.valsavia.ismartmobile.ui.vehicle.VehiclePageAdapter;
import com.valsavia.ismartmobile.utils.vehicle.MobileMenuParser;
import com.valsavia.videntlibrary.model.CarGroup;
import com.valsavia.videntlibrary.model.CarItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VehicleMenuTest {
    /**
     * Car data paths handed to Menus.signIn. The first test passes all three, yet its first page
     * lists only BMW and Mercedes-Benz.
     */
    static final String BENZ = "Scan/Vehicles/BENZ";
    static final String BMW = "Scan/Vehicles/BMW";
    static final String ODOMETER = "Scan/Vehicles/Maintenance/ODOMETER";

    /**
     * Runs after every test so that the VCI link and the serial property set in
     * withTheVciLinkedTheLicenceCheckRefusesTheCar do not leak into the next test.
     */
    @After
    public void tearDown() {
        Menus.idleLink();
        System.clearProperty("valsavia.vci.sn");
    }

    /**
     * Clicks the home diagnosis tile and casts whatever AppDriver.next returns, so a different
     * next activity fails here with a ClassCastException.
     */
    static VehicleMenuActivity openDiagnosis(MainActivity main) {
        main.findViewById(R.id.rlDiagnosis).performClick();
        return (VehicleMenuActivity) AppDriver.next(10000);
    }

    /** The list of the page the pager shows. */
    static RecyclerView page(Activity menu) {
        ViewPager pager = menu.findViewById(R.id.vehiclePage);
        // Takes the fragment from the adapter at the pager's current index and reads its view, so
        // the fragment must already have been created (getView non-null) before this is called.
        VehicleListFragment f = (VehicleListFragment) ((VehiclePageAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return f.getView().findViewById(R.id.resVehicles);
    }

    /**
     * Robolectric does not lay out views on its own, so the list is measured and laid out at an
     * exact 480 by 4000 pixels to make the RecyclerView bind its rows. Only rows that fit in that
     * height become children, and they are read top to bottom in adapter order.
     */
    static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.car_menu_list_name)).getText().toString());
        }
        return out;
    }

    static void search(Activity menu, String text, List<String> shown) {
        ((EditText) menu.findViewById(R.id.inputEditText)).setText(text);
        // The page is looked up again on each poll because a region click or a filter can change
        // which page and list are current.
        AppDriver.waitFor(() -> names(page(menu)).equals(shown), 5000);
    }

    /**
     * Time of the last tap in milliseconds, shared by every test in the JVM. It starts at 0, so
     * the first tap never sleeps.
     */
    private static long lastTap;

    /** A tap at least a second after the last one (the lists ignore faster taps). */
    static void tap(RecyclerView list, int position) {
        try {
            // Waits until 1100 ms have passed since lastTap, which is 100 ms beyond the one
            // second. For example, with lastTap at 10000 and now at 10400 it sleeps 700 ms; once
            // now is past 11100, Math.max turns the negative delay into 0.
            Thread.sleep(Math.max(0, lastTap + 1100 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            // Rethrows the interruption as an unchecked exception so that tap and the tests need
            // no throws clause.
            throw new IllegalStateException(e);
        }
        lastTap = System.currentTimeMillis();
        Menus.tapRow(list, position);
        AppDriver.waitFor(() -> true, 0);
    }

    /**
     * Builds a one-car group with fixed icon names. The car name is upper-cased for the data path
     * and vehicle name, so "Toyota" gives "Scan/Vehicles/TOYOTA" and "TOYOTA".
     */
    static CarGroup group(String id, String name, String car) {
        CarGroup g = new CarGroup();
        g.setGroupId(id);
        g.setGroupName(name);
        g.setIcon("europe.png");
        CarItem c = new CarItem();
        c.setCarIconName("benz.png");
        c.setCarDisplayName(car);
        c.setCarDatePath("Scan/Vehicles/" + car.toUpperCase());
        c.setCarVehicleName(car.toUpperCase());
        g.getCarItemList().add(c);
        return g;
    }

    @Test
    public void homeDiagnosisListsTheDownloadedCarsTheSearchFiltersThemAndATapAsksForTheVci() {
        MainActivity main = Menus.signIn("iSmartDiag510", BENZ, BMW, ODOMETER);
        VehicleMenuActivity menu = openDiagnosis(main);
        // With no filter, the first page shows both cars in alphabetical order, and the title menu
        // is hidden.
        assertEquals(List.of("BMW", "Mercedes-Benz"), names(page(menu)));
        assertEquals(View.GONE, menu.findViewById(R.id.titleMenu).getVisibility());

        search(menu, "merc", List.of("Mercedes-Benz"));
        // With no VCI linked, the tap opens a dialog instead of starting a diagnosis, and
        // confirming that dialog opens BluetoothVciActivity.
        tap(page(menu), 0);
        assertEquals(menu.getString(R.string.diagnosis_vci_disconnected_tips), Menus.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvComfirm).performClick();
        assertTrue(AppDriver.next(10000) instanceof BluetoothVciActivity);
    }

    @Test
    public void withTheVciLinkedTheLicenceCheckRefusesTheCar() {
        MainActivity main = Menus.signIn("iSmartDiag510", BENZ, BMW);
        // The serial property is set before Menus.link, and tearDown clears it again.
        System.setProperty("valsavia.vci.sn", com.valsavia.ismartmobile.AppDriver.SERIAL);
        Menus.link(Menus.pairedVci());
        VehicleMenuActivity menu = openDiagnosis(main);
        tap(page(menu), 0);
        assertEquals(menu.getString(R.string.license_error_tips), Menus.dialogText());
        // No started activity shows that the licence refusal stopped the flow at the dialog.
        assertNull(shadowOf(Menus.app()).getNextStartedActivity());
    }

    @Test
    public void regionsAfterMaintenanceKeepTheirPagesAndTheFifthTitleItsOwnPage() {
        MainActivity main = Menus.signIn("iSmartDiag510", BENZ, BMW, ODOMETER);
        // Adds four regions to the parsed menu's group list in place after sign-in but before the
        // menu opens. Collections.sort relies on CarGroup's own ordering, which decides that
        // "Oceania" lands on the fifth button.
        List<CarGroup> groups = MobileMenuParser.getCarMenu().getGroupList();
        groups.add(group("02", "Asia", "Toyota"));
        groups.add(group("03", "America", "Ford"));
        groups.add(group("04", "Oceania", "Holden"));
        groups.add(group("29", "China", "Geely"));
        Collections.sort(groups);
        VehicleMenuActivity menu = openDiagnosis(main);

        // The first page lists the cars of every group alphabetically, and the pager has six
        // pages.
        assertEquals(List.of("BMW", "Ford", "Geely", "Holden", "Mercedes-Benz", "Toyota"), names(page(menu)));
        assertEquals(6, ((ViewPager) menu.findViewById(R.id.vehiclePage)).getAdapter().getCount());
        TextView fifth = menu.findViewById(R.id.menuBtn5);
        assertEquals("Oceania", fifth.getText().toString());
        fifth.performClick();
        // Switching pages by button click is checked by polling, because the list shown changes
        // only after the click is handled.
        AppDriver.waitFor(() -> names(page(menu)).equals(List.of("Holden")), 5000);
        menu.findViewById(R.id.menuBtn2).performClick();
        AppDriver.waitFor(() -> names(page(menu)).equals(List.of("BMW", "Mercedes-Benz")), 5000);
        // The search filters only within the page the second button selected.
        search(menu, "bm", List.of("BMW"));
    }

    @Test
    public void anOdometerProductAdjustsThroughItsOwnMenu() {
        // For this product the odometer entry point is visible. Its own tile opens
        // OdoVehicleMenuActivity, whose first page lists Mercedes-Benz before BMW, unlike the
        // alphabetical list above.
        MainActivity main = Menus.signIn("iODO Master", BENZ, BMW);
        assertEquals(View.VISIBLE, main.findViewById(R.id.odotradRoot).getVisibility());
        main.findViewById(R.id.odorlDiagnosis).performClick();
        OdoVehicleMenuActivity menu = (OdoVehicleMenuActivity) AppDriver.next(10000);
        assertEquals("All", ((TextView) menu.findViewById(R.id.menuBtn1)).getText().toString());
        assertEquals("Odometer adjustment", ((TextView) menu.findViewById(R.id.menuBtn2)).getText().toString());
        assertEquals(List.of("Mercedes-Benz", "BMW"), names(page(menu)));
        search(menu, "bmw", List.of("BMW"));
    }
}
