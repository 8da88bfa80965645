/*
 * Exercises the data stream screen. setUp stops any recording left running, opens the session,
 * chooses the screen and waits for the first value name. The tests read either laid-out rows or
 * the text adapter's data list, and compare readings over time to see which rows the core
 * refreshes. They also drive help, pin-to-top, the graphic page, merge slots and recording through
 * bottom buttons, dialogs and the stream database. tearDown ends the session and stops recording
 * again, so the StreamSaveHelper instance does not carry a recording into the next test.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.CoreScreens.button;
import static com.valsavia.ismartmobile.diag.CoreScreens.row;
import static com.valsavia.ismartmobile.diag.CoreScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DataStreamCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.adapter.DataStreamTextAdapter;
import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem;
import com.valsavia.videntlibrary.diagcore.tools.stream.DataStreamFrameModel;
import com.valsavia.videntlibrary.diagcore.tools.stream.StreamDbManager;
import com.valsavia.videntlibrary.diagcore.tools.stream.StreamReViewDao;
import com.valsavia.videntlibrary.diagcore.tools.stream.StreamSaveHelper;
import com.valsavia.videntlibrary.utils.GlobalVer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The data stream screen (demo menu row 4): 20 values, re-sent every 500 ms; only the rows last reported visible are read again. */
@RunWith(RobolectricTestRunner.class)
public class DataStreamScreenTest {
    /**
     * Set anew by setUp before each test.
     */
    private DiagnosisActivity diag;

    @Before
    public void setUp() throws Exception {
        // StreamSaveHelper is reached through getInstance and outlives a single test, so recording
        // is stopped before the session opens.
        StreamSaveHelper.getInstance().stopRecord();
        diag = CoreScreens.open();
        CoreScreens.choose(diag, 4, DataStreamCtrlFragment.class);
        CoreScreens.waitForText(diag, "Engine speed");
    }

    @After
    public void tearDown() {
        CoreScreens.stop();
        StreamSaveHelper.getInstance().stopRecord();
    }

    private RecyclerView list(int id) {
        return diag.findViewById(id);
    }

    /**
     * Reads the adapter's data instead of a view, so it works for rows scrolled off screen. It
     * throws AssertionError with the name when the list has no such item.
     */
    private String value(String name) {
        for (DataStreamItem item : ((DataStreamTextAdapter) list(R.id.rcvDataStreamText).getAdapter()).getData()) {
            if (item.name.equals(name)) {
                return item.value;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void textPageShowsTheCoreValuesAndReportsTheRowsScrolledTo() {
        View first = row(list(R.id.rcvDataStreamText), 0);
        assertEquals("Engine speed", text(first, R.id.cts_data_stream_name));
        assertEquals("650...3000", text(first, R.id.cts_data_stream_refrence));
        assertEquals("rpm", text(first, R.id.cts_data_stream_unit));
        // the last row is off screen: the core does not read it again, so it keeps its first reading
        CoreScreens.pause(1500);
        // 1500 ms spans about three 500 ms re-sends, so a value still at "0" shows that the core
        // skipped this row.
        assertEquals("0", value("Run time since start"));

        row(list(R.id.rcvDataStreamText), 19);   // scrolled to the end: the rows now shown are reported to the core
        // After the scroll reports the new rows, the core is given up to 5 s to read the last row
        // again.
        CoreScreens.waitFor(() -> !value("Run time since start").equals("0"), 5000);
        // The row is fetched again after the value changed; row() waits until the view is bound to
        // the current data, so the text shown matches the adapter.
        View last = row(list(R.id.rcvDataStreamText), 19);
        assertEquals("Run time since start", text(last, R.id.cts_data_stream_name));
        assertEquals(value("Run time since start"), text(last, R.id.cts_data_stream_value));
    }

    @Test
    public void helpOfTheSelectedRowAndPinToTop() {
        // Help stays disabled until a row that has help text is selected.
        assertFalse(button(diag, diag.getString(R.string.diagnosis_data_btn_help)).isEnabled());
        row(list(R.id.rcvDataStreamText), 2).performClick();   // vehicle speed has no help
        // The wait gives any delayed enabling time to happen before the button is checked again.
        CoreScreens.pause(700);
        assertFalse(button(diag, diag.getString(R.string.diagnosis_data_btn_help)).isEnabled());

        // Row 9 is selected and then pinned. After 1200 ms it must be at position 0, which pushes
        // Engine speed down to 1.
        row(list(R.id.rcvDataStreamText), 9).performClick();
        button(diag, diag.getString(R.string.diagnosis_data_btn_top)).performClick();
        CoreScreens.pause(1200);
        assertEquals("Short term fuel trim", text(row(list(R.id.rcvDataStreamText), 0), R.id.cts_data_stream_name));
        assertEquals("Engine speed", text(row(list(R.id.rcvDataStreamText), 1), R.id.cts_data_stream_name));

        // The pinned row has help, so the button becomes enabled; polled because the change is not
        // immediate.
        CoreScreens.waitFor(() -> button(diag, diag.getString(R.string.diagnosis_data_btn_help)).isEnabled(), 3000);
        button(diag, diag.getString(R.string.diagnosis_data_btn_help)).performClick();
        // answerBox waits for the message box with this text and taps OK; the screen must then
        // return to the data stream.
        CoreScreens.answerBox(diag, "Fuel correction the engine is applying now.");
        CoreScreens.waitFor(() -> diag.getCurCtrFragment() instanceof DataStreamCtrlFragment, 5000);
    }

    @Test
    public void graphicRowsCanBeSelectedForHelp() {
        // The graphic list's adapter can still be null right after the page switch, hence the null
        // check inside the wait.
        diag.findViewById(R.id.data_stream_graphic).performClick();
        RecyclerView graphic = list(R.id.rcvDataStreamGraphic);
        CoreScreens.waitFor(() -> graphic.getAdapter() != null && graphic.getAdapter().getItemCount() == 20, 5000);
        View battery = row(graphic, 3);
        assertEquals("Battery voltage", text(battery, R.id.cts_data_stream_item1));
        // Selecting a graphic row must enable help just as a text row does.
        battery.performClick();
        CoreScreens.waitFor(() -> button(diag, diag.getString(R.string.diagnosis_data_btn_help)).isEnabled(), 3000);
        button(diag, diag.getString(R.string.diagnosis_data_btn_help)).performClick();
        CoreScreens.answerBox(diag, "Supply voltage at the engine control module.");
    }

    @Test
    public void mergeSlotShowsTheChosenValueAndReportsIt() {
        // On the merge page, slot 1 fills with Engine speed by default; item4 holds the value
        // followed by a space and the unit.
        diag.findViewById(R.id.data_stream_merge).performClick();
        View slot1 = diag.findViewById(R.id.data_stream_merge_1);
        View slot2 = diag.findViewById(R.id.data_stream_merge_2);
        CoreScreens.waitFor(() -> text(slot1, R.id.cts_data_stream_item1).equals("Engine speed"), 5000);
        assertTrue(text(slot1, R.id.cts_data_stream_item4).endsWith(" rpm"));

        // Tapping slot 2's text area opens the choice dialog, which getLatestDialog picks up as
        // the most recent dialog.
        slot2.findViewById(R.id.text_container).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView choices = dialog.findViewById(R.id.recyclerView);
        CoreScreens.waitFor(() -> choices.getAdapter().getItemCount() == 20, 3000);
        row(choices, 0).performClick();   // already in slot 1: refused
        // The last row is chosen and confirmed with the dialog's confirm view.
        row(choices, 19).performClick();
        dialog.findViewById(R.id.tvComfirm).performClick();

        // The slot's name is set at once on confirm; its value comes from the core later.
        assertEquals("Run time since start", text(slot2, R.id.cts_data_stream_item1));
        // The first reading is "0 s". The pattern then needs a positive whole number with no
        // leading zero.
        CoreScreens.waitFor(() -> !text(slot2, R.id.cts_data_stream_item4).equals("0 s"), 5000);
        assertTrue(text(slot2, R.id.cts_data_stream_item4), text(slot2, R.id.cts_data_stream_item4).matches("[1-9][0-9]* s"));
    }

    @Test
    public void recordWritesFramesUntilStopped() {
        // The database is emptied first, so every frame counted below comes from this recording.
        StreamReViewDao dao = StreamDbManager.getStreamReviewDb(GlobalVer.getApp(), "StreamReview.db").StreamReViewDao();
        dao.deleteAllDataStreams();
        button(diag, diag.getString(R.string.record)).performClick();
        // At least two frames must be written within 5 s of pressing record.
        CoreScreens.waitFor(() -> dao.getAllDataStreams().size() >= 2, 5000);
        // While recording, the screen shows a text starting with " [Recording "; the message lists
        // all visible texts on failure.
        assertTrue(AppDriver.texts(diag).toString(), AppDriver.texts(diag).stream().anyMatch(t -> t.startsWith(" [Recording ")));
        button(diag, diag.getString(R.string.stop)).performClick();
        // The first pause lets writes already in progress land; the count taken after it must not
        // grow during the second pause.
        CoreScreens.pause(1200);
        int frames = dao.getAllDataStreams().size();
        CoreScreens.pause(1200);

        List<DataStreamFrameModel> saved = dao.getAllDataStreams();
        assertEquals(frames, saved.size());
        // One recording entry stands for the whole session, however many frames it holds.
        assertEquals(1, dao.getDataStreamsRecord().size());
        DataStreamFrameModel frame = saved.get(0);
        // Each frame carries the vehicle's display name and all 20 items in screen order, with
        // Battery voltage at index 3 and its V unit.
        assertEquals(diag.getCarItem().getCarDisplayName(), frame.getVehicleName());
        assertEquals(20, frame.getDataStreamFrame().size());
        assertEquals("Battery voltage", frame.getDataStreamFrame().get(3).name);
        assertEquals("V", frame.getDataStreamFrame().get(3).unit);
        // button() throws if no bottom button has this label, so this checks that Record is
        // offered again after stopping.
        button(diag, diag.getString(R.string.record));
    }
}
