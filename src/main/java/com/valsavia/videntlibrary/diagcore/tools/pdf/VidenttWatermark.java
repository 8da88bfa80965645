/*
 * Tiles a light gray watermark text under the content of every page as an iText page event, using
 * the text given to the constructor or a fallback string when none was given.
 */
package com.valsavia.videntlibrary.diagcore.tools.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class VidenttWatermark extends PdfPageEventHelper {
    private String waterCont;

    public VidenttWatermark() {
    }

    public VidenttWatermark(String waterCont) {
        this.waterCont = waterCont;
    }

    /**
     * 生成水印的字体
     */
    Font FONT = new Font(Font.FontFamily.HELVETICA, 30, Font.BOLD,
            new GrayColor(0.95f));

    /**
     * 每一页加载时候触发动作，在每一页加水印字符
     */
    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // Draws a 5 by 5 grid with centres at x = 50.5, 400.5, 750.5, 1100.5 and 1450.5 and y =
        // 40, 190, 340, 490 and 640. The text is rotated 45 degrees on odd pages and -45 on even
        // ones, and drawing to the direct content under keeps it behind the page text.
        for (int x = 0; x < 5; x++) {
            for (int y = 0; y < 5; y++) {
                String waterStr = waterCont;
                // A null text falls back to "Valsavia".
                if (waterStr == null) {
                    waterStr = "Valsavia";
                }
                ColumnText.showTextAligned(writer.getDirectContentUnder(),
                        Element.ALIGN_CENTER, new Phrase(waterStr, FONT),
                        50.5f + x * 350, 40 + y * 150, (writer
                                .getPageNumber() % 2) == 1 ? 45 : -45);

            }
        }
    }
}
