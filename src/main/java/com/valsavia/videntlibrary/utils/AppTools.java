package com.valsavia.videntlibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppTools {

    public static void threadSleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Now as yyyy-MM-dd_HH-mm-ss, the form used in saved file names and record keys.
     */
    public static String getFormatDate() {
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
    }

    /**
     * Now to the hour, as yyyyMMddHH.
     */
    public static String getFormatDateYMDH() {
        return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
    }

    /**
     * A count of seconds as HH:mm:ss, e.g. 3725 gives "01:02:05".
     */
    public static String getFormatTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * The first page of a PDF file drawn on white, or null when the file cannot be rendered.
     */
    public static Bitmap pdf2Bitmap(File file) {
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            if (renderer.getPageCount() <= 0) {
                return null;
            }
            try (PdfRenderer.Page page = renderer.openPage(0)) {
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            }
        } catch (Exception | LinkageError e) {
            DLog.e("AppTools", "pdf2Bitmap " + file + ": " + e);
            return null;
        }
    }
}
