/*
 * Follows one diagnosis session of the demo vehicle from start to end. The path runs from the main
 * screen, through a voltage frame fed to the link, the diagnosis start, a message box that refuses
 * back and the trouble code screen that allows it. Then come the history record and feedback log
 * written on the way, and finally the core's exit. A second test opens the diagnosis screen with
 * no car in the intent and expects it to finish at once with no core thread left. tearDown closes
 * whatever activity diag holds, so each test stores its activity there.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.Diag1Screens.CAR;
import static com.valsavia.ismartmobile.diag.Diag1Screens.VIN;
import static com.valsavia.ismartmobile.diag.Diag1Screens.click;
import static com.valsavia.ismartmobile.diag.Diag1Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.MenuCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.TroubleCodeCrtlFragment;
import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.diagcore.tools.diaghistorical.DiagRecordDbManager;
import com.valsavia.videntlibrary.diagcore.tools.diaghistorical.DiagRecordModel;
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedbackLogSaveHelper;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.SettingOperator;
import com.valsavia.videntlibrary.vci.LinkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The diagnosis session: start with the car, history record, feedback log, voltage, back, and the core's end. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * Each test sets this so that tearDown can close it.
     */
    private Activity diag;

    @After
    public void tearDown() {
        Diag1Screens.close(diag);
    }

    @Test
    public void aSessionHandsTheCarToTheCoreIsRecordedAndEndsWithTheCore() throws Exception {
        Activity main = Diag1Screens.main();
        // the VCI reports its voltage frame (0x052C) before the diagnosis starts
        LinkManager.getInstance().getLink().onReviceData(new byte[]{0x01, 0x40, 0x2C, 0x05, 0x72, 0x00}, 6);
        DiagnosisActivity d = Diag1Screens.start(main);
        diag = d;
        assertEquals("Demo vehicle", ((TextView) d.findViewById(R.id.diagnosisTitle)).getText().toString());
        assertTrue(AppDriver.texts(d).containsAll(List.of("Message box", "Input", "ECU information")));
        assertEquals("13.4V", FeedbackLogSaveHelper.getInstance().getCurVoltage());

        // what the core was given: the car's brand, the VIN and its data folder
        click(d, "Vehicle info");
        // The expected text lists what the core received, one field per line: the data path ends
        // in a slash, and the language is the number the settings hold.
        waitText(d, "Brand: BENZ\nModel: Demo\nVIN: " + VIN + "\nYear: 2019\nData: "
                + new File(GlobalVer.getPathData(), CAR).getAbsolutePath() + "/\nLanguage: "
                + SettingOperator.getLanguageNumber());
        // a box without an exit button takes no back
        assertFalse(d.allowBack());
        // Back is pressed anyway; the box must still be there for OK to be clicked, and OK then
        // leads to the menu.
        d.onBackPressed();
        click(d, "OK");
        AppDriver.waitFor(() -> d.getCurCtrFragment() instanceof MenuCtrlFragment, 10000);

        Diag1Screens.choose(d, 3, TroubleCodeCrtlFragment.class);
        waitText(d, "P0301");
        // back on a screen with an exit button goes to the core's menu
        assertTrue(d.allowBack());
        d.onBackPressed();
        AppDriver.waitFor(() -> d.getCurCtrFragment() instanceof MenuCtrlFragment, 10000);

        // Today as yyyy-MM-dd, compared with the record's year, month and the first two characters
        // of its day field.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The one-element array lets the lambda hand the newest record out of the wait.
        DiagRecordModel[] record = new DiagRecordModel[1];
        AppDriver.waitFor(() -> {
            List<DiagRecordModel> all = DiagRecordDbManager.getDiagRecordDb(d).recordDataDao().getAllRecord();
            record[0] = all.get(all.size() - 1);
            // The newest record is polled until its codes are filled in, because they may be
            // written after the record itself.
            return record[0].getCodes() != null;
        }, 5000);
        assertEquals(CAR, record[0].getCarItem().getCarDatePath());
        assertEquals(today, record[0].getYear() + "-" + record[0].getMonth() + "-" + record[0].getDay().substring(0, 2));
        assertEquals(VIN, record[0].getVin());
        assertEquals("2019", record[0].getCarYear());
        assertEquals("Demo model", record[0].getSubModel());
        // The five codes are joined with @ in list order.
        assertEquals("P0301@P0420@C0035@B1318@U0100", record[0].getCodes());

        File log = new File(GlobalVer.getFeedBackLogPath(), "diagnosis.txt");
        // Each screen shown adds a line of fragment name, >>> and the vehicle title. The later
        // trouble code line is awaited first, so the earlier message box line must be there by
        // then.
        AppDriver.waitFor(() -> read(log).contains("TroubleCodeCrtlFragment>>>Demo vehicle"), 5000);
        assertTrue(read(log), read(log).contains("MessageBoxCtrlFragment>>>Demo vehicle"));

        // Exit on the top menu: the core ends its thread (0x90) and the screen closes
        click(d, "Exit");
        AppDriver.waitFor(d::isFinishing, 10000);
        // With no old sub thread and no log saving left, both the core and the feedback log have
        // stopped.
        assertFalse(CommController.isHasOldSubThread());
        assertFalse(FeedbackLogSaveHelper.isSave());
    }

    @Test
    public void withoutACarTheScreenClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnosisActivity.class);
        // The intent has no extras, so no car is given. setup runs the whole lifecycle, after
        // which the activity is already finishing.
        diag = Robolectric.buildActivity(DiagnosisActivity.class, intent).setup().get();
        assertTrue(diag.isFinishing());
        assertFalse(CommController.isHasOldSubThread());
    }

    /**
     * A missing file reads as empty, so the log waits keep polling until the file exists; an IO
     * error fails the test.
     */
    private static String read(File f) {
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
