// Stand-in for AndroidPdfViewer's listener of the same name (see PDFView.java beside it).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
