/*
 * Shows a PDF in a PDFView, loaded either from an app asset or from a file path taken from the
 * intent. File documents are zoomed once loading has finished.
 */
package com.valsavia.videntlibrary;

import android.os.Bundle;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.valsavia.videntlibrary.base.BaseActivity;

import java.io.File;

/**
 * PDF 阅读页，支持应用内资源与外部文件两种加载模式，并可通过 intent extra 控制缩放比例。
 */
public class PdfViewActivity extends BaseActivity {
    private PDFView pdfView;

    /**
     * The intent supplies "pdffile_path" and "pdffile_ASSET" (default false); "pdf_zoom" applies
     * only to the file branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfview);
        String pdfPath = getIntent().getStringExtra("pdffile_path");
        boolean isInApp = getIntent().getBooleanExtra("pdffile_ASSET", false);

        // Without a "pdf_zoom" extra the file branch zooms to 2.0; the 1.0 fallback is reached
        // only when the extra is present but cannot be read as a float.
        float zoom = 2.0f;
        if (getIntent().hasExtra("pdf_zoom")) {
            zoom = getIntent().getFloatExtra("pdf_zoom", 1.0f);
        }

        pdfView = findViewById(R.id.pdfView);
        if (isInApp) {
            pdfView.fromAsset(pdfPath).load();
            // Asset mode always resets to scale 1.0 right after load() and ignores the requested
            // zoom.
            pdfView.zoomTo(1.0f);
        } else {
            // zoom is reassigned above, so the anonymous listener needs this final copy.
            final float fileZoom = zoom;
            pdfView.fromFile(new File(pdfPath)).onLoad(new OnLoadCompleteListener() {
                @Override
                public void loadComplete(int nbPages) {
                    pdfView.zoomTo(fileZoom);
                }
            }).load();
        }
    }

}
