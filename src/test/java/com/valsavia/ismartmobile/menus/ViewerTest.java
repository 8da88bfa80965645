package com.valsavia.ismartmobile.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.valsavia.ismartmobile.AppDriver;
import com.valsavia.ismartmobile.R;
import com.valsavia.ismartmobile.presenter.MobilePdfViewActivity;
import com.valsavia.ismartmobile.ui.BigImageViewActivity;
import com.valsavia.videntlibrary.PdfViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    @Test
    public void aLandscapePictureIsShownTurnedUpright() throws Exception {
        File png = new File(Menus.app().getFilesDir(), "Scan/Vehicles/BENZ/picture1.png");
        // The folders under the app's files directory may not exist yet, so they are created
        // before ImageIO writes the file.
        png.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        Activity viewer = AppDriver.start(new Intent(Menus.app(), BigImageViewActivity.class).putExtra("path", png.getAbsolutePath()));
        Drawable shown = ((ImageView) viewer.findViewById(R.id.touchImage)).getDrawable();
        // Width and height come back swapped (40 by 20 becomes 20 by 40), which shows the
        // landscape picture was turned a quarter turn.
        assertEquals(20, shown.getIntrinsicWidth());
        assertEquals(40, shown.getIntrinsicHeight());
    }

    @Test
    public void bothPdfViewersShowTheDocument() throws Exception {
        int privacyPages;
        try (InputStream in = Menus.app().getAssets().open("privacy_policy.pdf")) {
            // The expected page count is read from the asset itself, so the assertion follows
            // whatever privacy_policy.pdf holds.
            privacyPages = new PdfReader(in).getNumberOfPages();
        }
        Activity about = AppDriver.start(new Intent(Menus.app(), MobilePdfViewActivity.class)
                .putExtra("pdffile_path", "privacy_policy.pdf").putExtra("pdffile_ASSET", true));
        assertTrue(AppDriver.texts(about).contains("privacy_policy.pdf\n" + privacyPages + " pages"));

        File report = new File(Menus.app().getFilesDir(), "report.pdf");
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(report));
        doc.open();
        // Each pass adds a paragraph and then starts a new page. The last newPage leaves an empty
        // page that iText does not write, so the file has the three pages the assertion expects.
        for (int i = 0; i < 3; i++) {
            doc.add(new Paragraph("page " + i));
            doc.newPage();
        }
        // Closing the document finishes the file before the viewer opens it.
        doc.close();
        Activity viewer = AppDriver.start(new Intent(Menus.app(), PdfViewActivity.class)
                .putExtra("pdffile_path", report.getAbsolutePath()).putExtra("pdf_zoom", 1.5f));
        assertTrue(AppDriver.texts(viewer).contains("report.pdf\n3 pages"));
    }
}
