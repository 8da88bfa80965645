/*
 * Checks the data manager's two lists: recorded data streams and saved feedback logs. The tests
 * seed the databases directly, writing through the DAOs that streams and feedback open, and they
 * seed the log files through record and log. They then open tile 0 and one of its two entries
 * through streamList or feedbackList, and act on rows found by their name text. Stream frames that
 * share a save time form one list entry labelled vehicle_saveTime, and the review screen replays
 * those frames. Feedback logs are grouped by their send flag, and sending or deleting one changes
 * both the database and, on delete, the file.
 */
package com.valsavia.ismartmobile.appliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.appliance.MobileDataStreamReviewActivity;
import com.valsavia.videntlibrary.diagcore.bean.DataStreamItem;
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedBackRecordDbManager;
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedBackRecordModel;
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedBackRecordReViewDao;
import com.valsavia.videntlibrary.diagcore.tools.stream.DataStreamFrameModel;
import com.valsavia.videntlibrary.diagcore.tools.stream.StreamDbManager;
import com.valsavia.videntlibrary.diagcore.tools.stream.StreamReViewDao;
import com.valsavia.videntlibrary.utils.GlobalVer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.Hosts;

/** Recorded data streams and saved feedback logs in the data manager. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Save times that group frames into recordings and form part of each entry's label.
     */
    static final String BENZ_TIME = "2024-01-02 10:00:00";
    static final String BMW_TIME = "2024-01-03 11:00:00";

    static StreamReViewDao streams() {
        // Opens the stream review database by its file name on each call.
        return StreamDbManager.getStreamReviewDb(RuntimeEnvironment.getApplication(), "StreamReview.db").StreamReViewDao();
    }

    static FeedBackRecordReViewDao feedback() {
        return FeedBackRecordDbManager.getFeedbackRecordDb(RuntimeEnvironment.getApplication()).FeedBackRecordReViewDao();
    }

    /** Frames as StreamSaveHelper stores them while a recording runs: one row per frame, one save time. */
    static void record(String vehicle, String saveTime, String... rpm) {
        for (String value : rpm) {
            DataStreamFrameModel frame = new DataStreamFrameModel();
            frame.setVehicleName(vehicle);
            frame.setSaveTime(saveTime);
            List<DataStreamItem> items = new ArrayList<>();
            // Each frame carries a single data item holding the engine speed value.
            items.add(new DataStreamItem(0, "Engine speed", "rpm", "600-900", value, false, false, ""));
            frame.setDataStreamFrame(items);
            streams().insertDataStream(frame);
        }
    }

    /** A log saved as the feedback form leaves it: the file and its record. */
    static File log(String name, int isSend) throws Exception {
        // Writes a small log file under the feedback path and inserts a record pointing at it,
        // whose isSend flag of 0 or 1 decides its group.
        File f = new File(GlobalVer.getFeedBackLogPath(), name);
        AppDriver.write(f, "TX 7E0 02 10 03\nRX 7E8 02 50 03\n");
        FeedBackRecordModel m = new FeedBackRecordModel();
        m.setRecordPath(f.getAbsolutePath());
        m.setFileName(name);
        m.setIsSend(isSend);
        feedback().insertFeedBackRecord(m);
        return f;
    }

    static Activity streamList() throws Exception {
        Tab.server("iSmartDiag600");
        Tab.signIn(true);
        // Clears earlier streams, then seeds a three-frame Mercedes-Benz recording and a one-frame
        // BMW recording.
        streams().deleteAllDataStreams();
        record("Mercedes-Benz", BENZ_TIME, "800", "900", "1000");
        record("BMW", BMW_TIME, "700");
        Activity manager = Tab.tile(Tab.open(), 0);
        Tab.tap(manager.getWindow().getDecorView(), R.id.tvDataReView);
        Activity list = Tab.next();
        // Returns once the list shows the BMW label, "BMW_" followed by its save time.
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("BMW_" + BMW_TIME), 5000);
        return list;
    }

    static Activity feedbackList() throws Exception {
        Tab.server("iSmartDiag600");
        Tab.signIn(true);
        // Clears earlier records, then seeds one unsent log and one sent log.
        feedback().deleteRecord();
        log("BENZ_20240102.txt", 0);
        log("BMW_20240103.txt", 1);
        Activity manager = Tab.tile(Tab.open(), 0);
        Tab.tap(manager.getWindow().getDecorView(), R.id.tvDataFeedback);
        Activity list = Tab.next();
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("BMW_20240103.txt"), 5000);
        return list;
    }

    /** The row of the list whose name view shows text. */
    static View row(Activity screen, int list, String text) {
        RecyclerView rows = screen.findViewById(list);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView name = Tab.row(rows, i).findViewById(R.id.tvName);
            if (name != null && name.getText().toString().equals(text)) {
                return Tab.row(rows, i);
            }
        }
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(screen));
    }

    @Test
    public void recordedStreamsAreListedOnePerRecordingAndTheTickedOneIsDeleted() throws Exception {
        Activity list = streamList();
        assertTrue(AppDriver.texts(list).contains("Mercedes-Benz_" + BENZ_TIME));
        // Ticks only the BMW recording, then deletes.
        row(list, R.id.rcDataStreamReview, "BMW_" + BMW_TIME).findViewById(R.id.cbCheckBox).performClick();
        Tab.tap(list.getWindow().getDecorView(), R.id.tvDelete);
        assertTrue(streams().getRecordStreamsWithSaveTime(BMW_TIME).isEmpty());
        // All three Benz frames survive, so the delete removed only the ticked recording.
        assertEquals(3, streams().getRecordStreamsWithSaveTime(BENZ_TIME).size());
        assertFalse(AppDriver.texts(list).contains("BMW_" + BMW_TIME));
    }

    @Test
    public void untickingARowAfterSelectAllKeepsIt() throws Exception {
        Activity list = streamList();
        View benz = row(list, R.id.rcDataStreamReview, "Mercedes-Benz_" + BENZ_TIME);
        // Ticks Benz, selects all, then unticks Benz; the delete must take only BMW.
        benz.findViewById(R.id.cbCheckBox).performClick();
        Tab.tap(list.getWindow().getDecorView(), R.id.tvSelectAll);
        row(list, R.id.rcDataStreamReview, "Mercedes-Benz_" + BENZ_TIME).findViewById(R.id.cbCheckBox).performClick();
        Tab.tap(list.getWindow().getDecorView(), R.id.tvDelete);
        assertEquals(3, streams().getRecordStreamsWithSaveTime(BENZ_TIME).size());
        assertTrue(streams().getRecordStreamsWithSaveTime(BMW_TIME).isEmpty());
    }

    @Test
    public void aRecordingPlaysBackFrameByFrameAndFollowsTheSeekBar() throws Exception {
        Activity list = streamList();
        row(list, R.id.rcDataStreamReview, "Mercedes-Benz_" + BENZ_TIME).performClick();
        MobileDataStreamReviewActivity review = (MobileDataStreamReviewActivity) Tab.next();
        // The review opens on the first frame: 800 rpm at time 00:00/00:01.
        assertTrue(AppDriver.texts(review).containsAll(List.of("Mercedes-Benz_" + BENZ_TIME, "Engine speed", "800", "rpm", "00:00/00:01")));
        SeekBar seek = review.findViewById(R.id.review_seekbar);
        // Three frames give positions 0 to 2.
        assertEquals(2, seek.getMax());
        // dragged to the last frame
        seek.setProgress(2);
        // The listener is called directly with fromUser true, as a drag reports it, then the
        // looper runs so the screen updates to the last frame.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 2, true);
        Tab.idle();
        assertTrue(AppDriver.texts(review).containsAll(List.of("1000", "00:01/00:01")));
        // play runs on from there to the end, then rewinds to the first frame and stops
        Tab.tap(review.getWindow().getDecorView(), R.id.review_play);
        // The play button's tag is TRUE while playing and FALSE once playback has stopped. By then
        // the seek bar is back at 0 and the first frame shows again.
        assertEquals(Boolean.TRUE, review.findViewById(R.id.review_play).getTag());
        AppDriver.waitFor(() -> Boolean.FALSE.equals(review.findViewById(R.id.review_play).getTag()), 5000);
        assertEquals(0, seek.getProgress());
        assertTrue(AppDriver.texts(review).toString(), AppDriver.texts(review).containsAll(List.of("800", "00:00/00:01")));
    }

    @Test
    public void resentFeedbackMovesToSentAndADeletedOneGoesWithItsFile() throws Exception {
        Activity list = feedbackList();
        // The first text is skipped. The unsent group comes first with a Send button beside BENZ,
        // then the sent group with BMW.
        assertEquals(List.of("Not sent", "Send", "BENZ_20240102.txt", "Sent", "Sent", "BMW_20240103.txt"),
                AppDriver.texts(list).subList(1, 7));
        row(list, R.id.rcFeedBackRecord, "BENZ_20240102.txt").findViewById(R.id.btSend).performClick();
        // Sending uploads one file to the server, empties the unsent group and shows the
        // uploaded_successfully toast; both records then carry send status 1.
        AppDriver.waitFor(() -> Hosts.vendor.uploads().size() == 1 && !AppDriver.texts(list).contains("Not sent"), 10000);
        AppDriver.waitFor(() -> list.getString(R.string.uploaded_successfully).equals(Tab.toast()), 5000);
        assertEquals(2, feedback().getAllFeedBackRecords().size());
        assertEquals(2, feedback().getFeedBackRecordBySendStatus(1).size());

        File bmw = new File(GlobalVer.getFeedBackLogPath(), "BMW_20240103.txt");
        // Tapping the name selects the log; the delete removes both its file and its record,
        // leaving one record.
        row(list, R.id.rcFeedBackRecord, "BMW_20240103.txt").findViewById(R.id.tvName).performClick();
        Tab.tap(list.getWindow().getDecorView(), R.id.tvDelete);
        AppDriver.waitFor(() -> !bmw.exists() && !AppDriver.texts(list).contains("BMW_20240103.txt"), 5000);
        assertEquals(1, feedback().getAllFeedBackRecords().size());
    }

    @Test
    public void unselectingALogAfterSelectAllKeepsIt() throws Exception {
        Activity list = feedbackList();
        // Selects BENZ, selects all, then deselects BENZ, so the delete removes only BMW and
        // leaves one record.
        row(list, R.id.rcFeedBackRecord, "BENZ_20240102.txt").findViewById(R.id.tvName).performClick();
        Tab.tap(list.getWindow().getDecorView(), R.id.tvSelectAll);
        row(list, R.id.rcFeedBackRecord, "BENZ_20240102.txt").findViewById(R.id.tvName).performClick();
        Tab.tap(list.getWindow().getDecorView(), R.id.tvDelete);
        AppDriver.waitFor(() -> !AppDriver.texts(list).contains("BMW_20240103.txt"), 5000);
        assertTrue(AppDriver.texts(list).contains("BENZ_20240102.txt"));
        assertEquals(1, feedback().getAllFeedBackRecords().size());
    }
}
