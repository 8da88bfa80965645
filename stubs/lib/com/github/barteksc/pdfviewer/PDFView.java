// Stand-in for AndroidPdfViewer's PDFView (com.github.mhiew:android-pdf-viewer): its pdfium engine is native Android code that cannot load on this host, so pages are drawn with PdfRenderer where it works, else the file's name and page count are shown.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends ScrollView {
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        pages.setPivotX(0);
        pages.setPivotY(0);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    /** The asset is copied to the cache directory first, because pages are read from a file. */
    public Configurator fromAsset(String assetName) {
        return new Configurator(null, assetName);
    }

    /** Scales the shown pages; 1 is the page at the view's width. */
    public void zoomTo(float zoom) {
        pages.setScaleX(zoom);
        pages.setScaleY(zoom);
    }

    public class Configurator {
        private final File file;
        private final String assetName;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file, String assetName) {
            this.file = file;
            this.assetName = assetName;
        }

        /** Called once the pages are shown, with the page count. */
        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public void load() {
            pages.removeAllViews();
            File pdf = file;
            try {
                if (assetName != null) {
                    pdf = copyAsset(assetName);
                }
                int count = renderPages(pdf) ? pages.getChildCount() : -1;
                if (count < 0) {
                    count = new PdfReader(pdf.getAbsolutePath()).getNumberOfPages();
                    showSummary(pdf.getName(), count);
                }
                if (onLoadCompleteListener != null) {
                    onLoadCompleteListener.loadComplete(count);
                }
            } catch (IOException e) {
                showSummary(pdf != null ? pdf.getName() : assetName, -1);
            }
        }
    }

    private File copyAsset(String assetName) throws IOException {
        File out = new File(getContext().getCacheDir(), new File(assetName).getName());
        try (InputStream in = getContext().getAssets().open(assetName);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
        return out;
    }

    /** Draws every page with PdfRenderer; false when it cannot open the file or finds no page. */
    private boolean renderPages(File pdf) {
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            int count = renderer.getPageCount();
            if (count <= 0) {
                return false;
            }
            int density = Math.max(1, (int) getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * density, page.getHeight() * density,
                            Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            return true;
        } catch (Exception | LinkageError e) {
            pages.removeAllViews();
            return false;
        }
    }

    /** The plain form: the file's name and its page count (-1 when the file cannot be read). */
    private void showSummary(String name, int pageCount) {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.BLACK);
        text.setText(pageCount >= 0 ? name + "\n" + pageCount + " pages" : name);
        pages.addView(text);
    }
}
