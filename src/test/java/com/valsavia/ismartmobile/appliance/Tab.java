package com.valsavia.ismartmobile.appliance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.MainActivity;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.utils.ProductMrg;
import com.valsavia.videntlibrary.diagcore.tools.net.OkHttp;
import com.valsavia.videntlibrary.update.task.DownloadManager;
import com.valsavia.videntlibrary.utils.SPUtils;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZMethod;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import stubs.Hosts;

/** The appliance tab as a signed-in user reaches it, against the vendor stand-in. */
final class Tab {
    static Path data;

    private Tab() {
    }

    /** The vendor stand-in with one product of that name bound to the demo account, and these catalogue lines. */
    static void server(String product, String... catalogue) throws IOException {
        data = AppDriver.hosts(product);
        Files.write(data.resolve("catalogue.txt"), String.join("\n", catalogue).getBytes(StandardCharsets.UTF_8));
        Hosts.start(data);
        DownloadManager.taskMap.clear();
        ProductMrg.Companion.setCurTask(null);
        // a phone with about 4 GB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000);
    }

    /** What a login that picked the product, then a link to its VCI, leave stored. */
    static void signIn(boolean vciLinked) throws IOException {
        AppDriver.storeLogin(AppDriver.USER, AppDriver.PASSWORD);
        ProductMrg.Companion.getInstance().setCurProductInfo(
                OkHttp.getInstance().getUserProductInfo(AppDriver.USER).getProductInfoList().get(0));
        SPUtils.put("KEY_SERIAL_NUMBER", AppDriver.SERIAL);
        SPUtils.put("KEY_SERIAL_ID", ProductMrg.Companion.getInstance().getCurProductInfo().getSerialId());
        if (vciLinked) {
            SPUtils.put("Activated_Code", AppDriver.CODE);
        }
    }

    /** Launcher, then the main screen's Appliance tab. */
    static MainActivity open() {
        MainActivity main = (MainActivity) AppDriver.launch();
        main.findViewById(R.id.tvApplication).performClick();
        idle();
        return main;
    }

    /** Taps the tile at position (0 data manager, 1 download) and follows the screen it opens. */
    static Activity tile(MainActivity main, int position) {
        row(main.findViewById(R.id.rcvFuncMenu), position).performClick();
        return next();
    }

    /** The last screen followed, to close it as Back does. */
    static ActivityController<?> shown;

    /** Like AppDriver.next, keeping the screen's controller; null when nothing was started. */
    @SuppressWarnings("unchecked")
    static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (int i = 0; intent == null && i < 150; i++) {
            idle();
            sleep(20);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        idle();
        return (Activity) shown.get();
    }

    /** Leaves the last screen followed. */
    static void back() {
        shown.pause().stop().destroy();
        idle();
    }

    static void tap(View parent, int id) {
        idle();
        parent.findViewById(id).performClick();
        idle();
    }

    /** The text of the latest dialog, "" when none is showing. */
    static String dialogText() {
        Dialog d = dialog();
        android.widget.TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.tvContent);
        return t == null ? "" : t.getText().toString();
    }

    /** Taps a button of the latest dialog. */
    static void answer(int button) {
        tap(dialog().getWindow().getDecorView(), button);
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static View row(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** A 7z archive as the vendor packs car data, each folder an entry before its files: name, content (one byte a char), ... */
    static byte[] sevenZ(String... entries) throws IOException {
        File f = File.createTempFile("car", ".7z");
        Set<String> folders = new HashSet<>();
        try (SevenZOutputFile out = new SevenZOutputFile(f)) {
            out.setContentCompression(SevenZMethod.COPY);
            for (int i = 0; i < entries.length; i += 2) {
                for (int slash = entries[i].indexOf('/'); slash > 0; slash = entries[i].indexOf('/', slash + 1)) {
                    if (folders.add(entries[i].substring(0, slash))) {
                        SevenZArchiveEntry dir = new SevenZArchiveEntry();
                        dir.setName(entries[i].substring(0, slash));
                        dir.setDirectory(true);
                        out.putArchiveEntry(dir);
                        out.closeArchiveEntry();
                    }
                }
                SevenZArchiveEntry e = new SevenZArchiveEntry();
                e.setName(entries[i]);
                out.putArchiveEntry(e);
                out.write(entries[i + 1].getBytes(StandardCharsets.ISO_8859_1));
                out.closeArchiveEntry();
            }
        }
        byte[] bytes = Files.readAllBytes(f.toPath());
        f.delete();
        return bytes;
    }

    /** Puts a download on the server under its catalogue file path. */
    static void serve(String path, byte[] bytes) throws IOException {
        Path p = data.resolve("files").resolve(path);
        Files.createDirectories(p.getParent());
        Files.write(p, bytes);
    }
}
