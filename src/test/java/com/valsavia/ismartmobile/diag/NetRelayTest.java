/*
 * Tests the demo core's network paths. Menu row 16 makes the core send a command through the TCP
 * relay and show the relay's reply in a message box. With no active network the relay fails, the
 * core says so, and the app shows its network error toast. The third test points the country
 * lookup, which runs on screen changes, at a local HTTP server through the "valsavia.ipapi.url"
 * system property, and it checks that the lookup stops once a country is known.
 */
package com.valsavia.ismartmobile.diag;

import static com.valsavia.ismartmobile.diag.Diag1Screens.click;
import static com.valsavia.ismartmobile.diag.Diag1Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.ui.diag.DiagnosisActivity;
import com.valsavia.ismartmobile.ui.diag.EcuInfoCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.MenuCtrlFragment;
import com.valsavia.ismartmobile.ui.diag.MessageBoxCtrlFragment;
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedbackLogSaveHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** The core's network requests through the TCP relay, and the country lookup on screen changes. */
@RunWith(RobolectricTestRunner.class)
public class NetRelayTest {
    private DiagnosisActivity diag;

    @After
    public void tearDown() {
        Diag1Screens.close(diag);
    }

    @Test
    public void theCoresRequestGoesThroughTheRelayAndItsAnswerComesBack() throws Exception {
        diag = Diag1Screens.open();
        Diag1Screens.choose(diag, 16, MessageBoxCtrlFragment.class);
        // The whole reply text is matched, so the command, the byte count and each byte shown must
        // all agree.
        waitText(diag, "The relay answered command 0x21 with 8 bytes: 55 AA 00 21 44 45 4D 4F");
    }

    @Test
    public void offlineTheRelayFailsAndTheUserIsTold() throws Exception {
        diag = Diag1Screens.open();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how ConnectivityManager reports no connection; with it the
        // core's relay request fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        Diag1Screens.choose(diag, 16, MessageBoxCtrlFragment.class);
        waitText(diag, "The relay did not answer.");
        assertEquals(diag.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCountryIsAskedOnScreenChangesUntilTheServiceKnowsIt() throws Exception {
        // Clears any country that an earlier test left in the shared helper instance.
        FeedbackLogSaveHelper.getInstance().setCurWifiCode(null);
        diag = Diag1Screens.open();
        // the ip-api stand-in cannot place a loopback caller: nothing is kept
        AppDriver.waitFor(() -> !FeedbackLogSaveHelper.getInstance().isLoading(), 10000);
        // The first lookup ends without a country, so none is stored.
        assertNull(FeedbackLogSaveHelper.getInstance().getCurWifiCode());

        AtomicInteger asked = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back below to build the URL; a
        // backlog of 0 means the default.
        HttpServer service = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Counts each request and answers it with a fixed success JSON that names the country.
        service.createContext("/json", ex -> {
            asked.incrementAndGet();
            byte[] body = "{\"status\":\"success\",\"country\":\"Netherlands\"}".getBytes(StandardCharsets.UTF_8);
            // The content length is the number of encoded bytes, so the body is encoded before the
            // headers are sent.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        service.start();
        // Saves the earlier value, which is set back in finally so that later tests see the same
        // setting.
        String standIn = System.getProperty("valsavia.ipapi.url");
        System.setProperty("valsavia.ipapi.url", "http://127.0.0.1:" + service.getAddress().getPort() + "/json");
        try {
            // Entering the ECU screen is a screen change, which starts a lookup against the local
            // server.
            Diag1Screens.choose(diag, 2, EcuInfoCtrlFragment.class);
            AppDriver.waitFor(() -> "Netherlands".equals(FeedbackLogSaveHelper.getInstance().getCurWifiCode()), 10000);
            click(diag, "Exit");
            AppDriver.waitFor(() -> diag.getCurCtrFragment() instanceof MenuCtrlFragment, 10000);
            Diag1Screens.idle(300);
            // After the second change, back to the menu, the count is still 1: once the country is
            // known, the service is not asked again.
            assertEquals(1, asked.get());
            assertFalse(FeedbackLogSaveHelper.getInstance().isLoading());
        } finally {
            System.setProperty("valsavia.ipapi.url", standIn);
            // stop(0) shuts the server down without waiting for open exchanges.
            service.stop(0);
        }
    }
}
