/*
 * Draws a header table above the body of each page as an iText page event: a logo image, the
 * report title and an empty cell, with a bottom rule beneath them. On every page end, the logo
 * asset is copied into a directory chosen by channel and then loaded from there as an image, so
 * the copy is requested once per page. As in the footer, onOpenDocument creates a small template
 * and onCloseDocument writes page-count text into it, here in the header font.
 */
package com.valsavia.videntlibrary.diagcore.tools.pdf;

import android.os.Environment;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;
import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.utils.ChannelUtils;
import com.valsavia.videntlibrary.utils.FileTools;
import com.valsavia.videntlibrary.utils.GlobalVer;

import java.io.IOException;

public class PdfHeader extends PdfPageEventHelper {
    PdfTemplate totalPage;
    BaseFont baseFont;
    Font hfFont;

    public PdfHeader() {
        try {
            // Font errors are only printed; hfFont is still built from whatever baseFont holds.
            baseFont = BaseFont.createFont("assets/fonts/DroidSansFallback.ttf", "Identity-H", true);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        hfFont = new Font(baseFont, 17f, Font.BOLD);

    }

    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {
        totalPage = writer.getDirectContent().createTemplate(30, 16);

    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {

        PdfPTable table = new PdfPTable(3);
        try {
            table.setTotalWidth(PageSize.A4.getWidth() - 40);
            // The 4:16:4 weights split the 555-point width into 92.5, 370 and 92.5 points, giving
            // the title the wide middle column.
            table.setWidths(new int[]{4, 16, 4});
            table.setLockedWidth(true);
            table.getDefaultCell().setFixedHeight(-10f);
            // The logo, title and empty cell are added without their own PdfPCell, so they copy
            // this default cell and get only a bottom border, which draws the rule under the
            // header.
            table.getDefaultCell().setBorder(Rectangle.BOTTOM);

            String  filename= GlobalVer.getApp().getResources().getString(R.string.pdf_logo_name);
            // the logo asset is copied out to a readable file before loading it as an image
            String  filepath = ChannelUtils.isMobile(GlobalVer.getApp())?GlobalVer.getApp().getFilesDir().getAbsolutePath():Environment.getExternalStorageDirectory().getAbsolutePath();
            // Mobile channels use the app's private files directory and all others the root of
            // external storage; the image is then read back from that same path.
            FileTools.copyAsset(GlobalVer.getApp(), filename, filepath + "/" + filename);

            Image image = Image.getInstance(filepath + "/" + filename);
            if(null!=image){
                // Scaled to 20 percent width inside the first, narrow column.
                image.setWidthPercentage(20);
                table.addCell(image);
            }

            // Set after the logo is added, so only the title and the empty cell pick up centred
            // alignment from the default cell.
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
            Paragraph titleParagraph = new Paragraph(GlobalVer.getApp().getString(R.string.data_pdf), hfFont);
            titleParagraph.setAlignment(Element.ALIGN_RIGHT);
            PdfPCell titleCell = new PdfPCell(titleParagraph);
            titleCell.setBorderWidth(0);
            titleCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            titleCell.setBackgroundColor(null);
            table.addCell(titleParagraph);

            Paragraph emptyParagraph = new Paragraph("", hfFont);
            // The empty third cell completes the three-column row; iText writes only complete
            // rows, so without it the title row would not appear.
            table.addCell(emptyParagraph);
            // The table's top edge sits 30 points above the top margin line, placing the header in
            // the margin above the body.
            table.writeSelectedRows(0, -1, 20, document.top() + 30, writer.getDirectContent());

        } catch (Exception de) {
            throw new ExceptionConverter(de);
        }
    }

    @Override
    public void onCloseDocument(PdfWriter writer, Document document) {
        // Writes the same page-count text as the footer, but in the 17-point bold header font.
        ColumnText.showTextAligned(totalPage, Element.ALIGN_LEFT,
                new Paragraph(GlobalVer.getApp().getString(R.string.pdf_total_text) + (writer.getPageNumber()) + GlobalVer.getApp().getString(R.string.pdf_page_text), hfFont), 2, 2, 0);
    }
}
