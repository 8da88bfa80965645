/*
 * Robolectric tests of the maintenance screen opened from the main screen. The first test checks
 * the listed cars, filtering through the search box, and the VCI and then licence prompts on a
 * tap. The second removes a group from the parsed car menu before opening and checks that the
 * empty-state text is shown.
 */
package com.valsavia.ismartmobile.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.MaintenanceActivity;
import com.valsavia.ismartmobile.utils.vehicle.MobileMenuParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {
    @After
    public void tearDown() {
        Menus.idleLink();
        System.clearProperty("valsavia.vci.sn");
    }

    static MaintenanceActivity open(MainActivity main) {
        // The cast on the next screen fails at once if a different activity was started.
        main.findViewById(R.id.rlMaintenance).performClick();
        return (MaintenanceActivity) AppDriver.next(10000);
    }

    @Test
    public void maintenanceListsItsCarsSearchesAndAsksForTheVciThenTheLicence() {
        MainActivity main = Menus.signIn("iSmartDiag510", VehicleMenuTest.BENZ, VehicleMenuTest.ODOMETER);
        MaintenanceActivity screen = open(main);
        RecyclerView list = screen.findViewById(R.id.rcvMaintenanceMenu);
        // Both cars are installed, yet only the odometer entry is listed on this screen.
        assertEquals(List.of("Odometer"), VehicleMenuTest.names(list));

        ((TextView) screen.findViewById(R.id.inputEditText)).setText("benz");
        // The filter is applied after the text changes, so the list is polled until it empties
        // rather than checked at once.
        AppDriver.waitFor(() -> VehicleMenuTest.names(list).isEmpty(), 5000);
        ((TextView) screen.findViewById(R.id.inputEditText)).setText("");
        // Clearing the box brings the full list back.
        AppDriver.waitFor(() -> VehicleMenuTest.names(list).equals(List.of("Odometer")), 5000);

        VehicleMenuTest.tap(list, 0);
        assertEquals(screen.getString(R.string.diagnosis_vci_disconnected_tips), Menus.dialogText());

        // Without the serial property the link's serial check would not pass; with it, the tap
        // gets as far as the licence prompt.
        System.setProperty("valsavia.vci.sn", AppDriver.SERIAL);
        Menus.link(Menus.pairedVci());
        VehicleMenuTest.tap(list, 0);
        assertEquals(screen.getString(R.string.license_error_tips), Menus.dialogText());
        // No activity is started while the licence prompt is shown.
        assertNull(shadowOf(Menus.app()).getNextStartedActivity());
    }

    @Test
    public void aMenuWithoutMaintenanceShowsNoVehicles() {
        MainActivity main = Menus.signIn("iSmartDiag510", VehicleMenuTest.BENZ);
        // The parsed menu is changed after sign-in but before the screen opens, so the screen is
        // built from the menu without the group whose id is "28".
        MobileMenuParser.getCarMenu().getGroupList().removeIf(g -> g.getGroupId().equals("28"));
        MaintenanceActivity screen = open(main);
        TextView none = screen.findViewById(R.id.mainten_none);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(screen.getString(R.string.noVehicles), none.getText().toString());
    }
}
