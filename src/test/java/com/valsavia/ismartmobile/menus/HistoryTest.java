/*
 * Robolectric tests of the diagnosis-history screen, fed by records written straight into the
 * record DAO rather than by a real diagnosis. Each test signs in, empties the record table,
 * inserts its records, then reaches the screen from the main screen through the vehicle menu. The
 * grid is read back by rendering every adapter position into a "name vin date" string, with " [x]"
 * for a selected card. The tests check the order of the cards, marking and deleting records, and
 * the VCI and then licence prompts on a tap.
 */
package com.valsavia.ismartmobile.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.VehicleMenuActivity;
import com.valsavia.ismartmobile.ui.feedback.HistoryActivity;
import com.valsavia.videntlibrary.diagcore.tools.diaghistorical.DiagRecordDbManager;
import com.valsavia.videntlibrary.diagcore.tools.diaghistorical.DiagRecordModel;
import com.valsavia.videntlibrary.diagcore.tools.diaghistorical.DiagRecordReViewDao;
import com.valsavia.videntlibrary.model.CarItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @After
    public void tearDown() {
        // The link singleton and the serial property outlive a test, so both are reset here and
        // the next test starts with no VCI linked.
        Menus.idleLink();
        System.clearProperty("valsavia.vci.sn");
    }

    static DiagRecordReViewDao records() {
        // Looked up again on every call through the application's database manager, so no handle
        // is kept between tests.
        return DiagRecordDbManager.getDiagRecordDb(Menus.app()).recordDataDao();
    }

    /** The menu's car at that data path. */
    static CarItem car(String carPath) {
        CarItem car = AppDriver.menuCar(carPath);
        // A wrong path fails the test here rather than inserting a record whose car is null.
        if (car == null) {
            throw new AssertionError(carPath);
        }
        return car;
    }

    /** A diagnosis record as the diagnosis screen leaves one (date split as it splits it). */
    static void diagnosed(String carPath, String date, String vin) {
        // An input shaped like YYYY-MM-DD_hh:mm splits on '-' into three parts, so the day field
        // keeps the time after the underscore; fewer than two dashes makes d[2] throw
        // ArrayIndexOutOfBoundsException.
        String[] d = date.split("-");
        DiagRecordModel m = new DiagRecordModel();
        m.setCarItem(car(carPath));
        m.setYear(d[0]);
        m.setMonth(d[1]);
        m.setDay(d[2]);
        m.setVin(vin);
        records().insert(m);
    }

    /** The vehicle menu's history icon opens the records. */
    static HistoryActivity open(MainActivity main) {
        main.findViewById(R.id.rlDiagnosis).performClick();
        // The cast fails at once if the click started some other screen.
        VehicleMenuActivity menu = (VehicleMenuActivity) AppDriver.next(10000);
        menu.findViewById(R.id.ivHis).performClick();
        HistoryActivity history = (HistoryActivity) AppDriver.next(10000);
        // cards and tapCard dereference the adapter, so the screen is handed back only once the
        // grid has one.
        AppDriver.waitFor(() -> grid(history).getAdapter() != null, 5000);
        return history;
    }

    static GridView grid(HistoryActivity history) {
        return history.findViewById(R.id.his_car_container);
    }

    static List<String> cards(HistoryActivity history) {
        GridView grid = grid(history);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh card, so the text reflects its
            // data even though the grid was never laid out.
            View card = grid.getAdapter().getView(i, null, grid);
            out.add(text(card, R.id.his_tv_name) + " " + text(card, R.id.his_tv_vin) + " " + text(card, R.id.his_tv_date)
                    + (card.findViewById(R.id.hisCheckBox).isSelected() ? " [x]" : ""));
        }
        return out;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void tapCard(HistoryActivity history, int position) {
        GridView grid = grid(history);
        // The position is also passed as the row id, and the view passed is a freshly built card
        // rather than a child of the grid.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // An already-true condition with no timeout, used to let work posted by the tap run before
        // the caller reads cards or dialogs.
        AppDriver.waitFor(() -> true, 0);
    }

    @Test
    public void recordsAreListedNewestFirstAndTheMarkedOnesDeleted() {
        MainActivity main = Menus.signIn("iSmartDiag510", VehicleMenuTest.BENZ, VehicleMenuTest.BMW);
        // Emptied after sign-in so only the two records inserted below are listed.
        records().deleteAllDiagRecords();
        diagnosed(VehicleMenuTest.BENZ, "2024-05-01_10:00", "WDB2030461A123456");
        diagnosed(VehicleMenuTest.BMW, "2024-05-03_09:30", "WBA3B5C50DF123456");
        HistoryActivity history = open(main);
        // The record inserted second comes first because its date is later.
        assertEquals(List.of("BMW VIN:WBA3B5C50DF123456 2024-05-03_09:30", "Mercedes-Benz VIN:WDB2030461A123456 2024-05-01_10:00"),
                cards(history));

        GridView grid = grid(history);
        // The long-click listener is called directly with a null view, which enters marking mode;
        // the visible top bar shows that mode.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.setting_top).getVisibility());
        tapCard(history, 0);
        assertEquals("BMW VIN:WBA3B5C50DF123456 2024-05-03_09:30 [x]", cards(history).get(0));
        // Delete has to remove the marked record from both the grid and the DAO, which the next
        // three checks confirm.
        history.findViewById(R.id.iv_delete).performClick();
        AppDriver.waitFor(() -> cards(history).size() == 1, 5000);
        assertEquals("Mercedes-Benz VIN:WDB2030461A123456 2024-05-01_10:00", cards(history).get(0));
        assertEquals(1, records().getAllRecord().size());
        assertEquals("WDB2030461A123456", records().getAllRecord().get(0).getVin());

        history.findViewById(R.id.iv_cancel).performClick();
        // Cancel leaves marking mode and hides the top bar again.
        assertEquals(View.GONE, history.findViewById(R.id.setting_top).getVisibility());
    }

    @Test
    public void aTapOnARecordAsksForTheVciThenTheLicence() {
        MainActivity main = Menus.signIn("iSmartDiag510", VehicleMenuTest.BENZ);
        records().deleteAllDiagRecords();
        diagnosed(VehicleMenuTest.BENZ, "2024-05-01_10:00", "WDB2030461A123456");
        HistoryActivity history = open(main);
        tapCard(history, 0);
        // With no VCI linked, the tap only brings up the disconnected prompt.
        assertEquals(history.getString(R.string.diagnosis_vci_disconnected_tips), Menus.dialogText());

        // The serial must be set before linking so the link's serial check passes.
        System.setProperty("valsavia.vci.sn", AppDriver.SERIAL);
        Menus.link(Menus.pairedVci());
        tapCard(history, 0);
        assertEquals(history.getString(R.string.license_error_tips), Menus.dialogText());
        // Even with a linked VCI, the licence prompt stops the tap before any activity is started.
        assertNull(shadowOf(Menus.app()).getNextStartedActivity());
    }
}
