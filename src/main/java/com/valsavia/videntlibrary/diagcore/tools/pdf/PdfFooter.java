/*
 * Draws a footer table at the bottom of each page as an iText page event. It shows the device
 * serial number and diagnostic program version, the hardware and software versions, and the
 * current page number. The writer calls onOpenDocument once to create a small template, onEndPage
 * after every page, and onCloseDocument once at the end, which writes page-count text into that
 * template. The version field starts empty and must be set through setVersion before pages end for
 * it to appear. Device and app details are read again from the application context and utility
 * classes for every page.
 */
package com.valsavia.videntlibrary.diagcore.tools.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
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
import com.valsavia.videntlibrary.utils.ApkUtil;
import com.valsavia.videntlibrary.utils.ChannelUtils;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.LicenseUtils;
import com.valsavia.videntlibrary.utils.UpdateEncryptICUtils;
import com.valsavia.videntlibrary.utils.UpdateVciFirmwareUtils;

import java.io.IOException;

/**
 * Page footer with device serial number, program versions and the page number.
 */
public class PdfFooter extends PdfPageEventHelper {

    public String version = "";

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * A 30 by 16 point template created in onOpenDocument and filled with text only in
     * onCloseDocument.
     */
    PdfTemplate totalPage;
    BaseFont baseFont;

    Font pdfFontS;
    Font pdfFontB;

    public PdfFooter() {
        // If font creation fails, the errors are only printed, baseFont stays null, and the two
        // Fonts below are still built from it.
        try {
            baseFont = BaseFont.createFont("assets/fonts/DroidSansFallback.ttf", "Identity-H", true);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        pdfFontS = new Font(baseFont, 10f, Font.NORMAL);
        pdfFontB = new Font(baseFont, 13f, Font.NORMAL);

    }

    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {
        totalPage = writer.getDirectContent().createTemplate(30, 16);
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // Mobile channels get the 10-point font and all others the 13-point one.
        Font pdfFont = ChannelUtils.isMobile(GlobalVer.getApp()) ? pdfFontS : pdfFontB;

        PdfPTable table = new PdfPTable(3);
        try {
            // A4 is 595 points wide, so the table is 555 points; the 6:3:2 weights give about 303,
            // 151 and 101 points to the three columns.
            table.setTotalWidth(PageSize.A4.getWidth() - 40);
            table.setWidths(new int[]{6, 3, 2});
            table.setLockedWidth(true);
            table.getDefaultCell().setFixedHeight(-10f);

            // The two nested tables below are added as tables, so they copy this default cell and
            // get the top border that draws the line above the footer.
            table.getDefaultCell().setBorder(Rectangle.TOP);
            table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

            PdfPTable idTable = new PdfPTable(1);

            PdfPCell idCell = new PdfPCell(idTable);
            idCell.setBorderWidth(0);

            // Index 1 of the device info is the serial number shown here and index 0 is used for
            // the hardware line, so the array must have at least two entries.
            String[] deviceInfo = LicenseUtils.getDeviceInfo();

            String snStr = GlobalVer.getApp().getString(R.string.setting_about_sn) + deviceInfo[1];
            final Paragraph snParagraph = new Paragraph(snStr, pdfFont);
            PdfPCell snCell = new PdfPCell(snParagraph);
            snCell.setBorderWidth(0);
            idTable.addCell(snCell);
            String versionStr = GlobalVer.getApp().getString(R.string.Diagnostic_program_version) + version;

            final Paragraph versionParagraph = new Paragraph(versionStr, pdfFont);
            PdfPCell versionCell = new PdfPCell(versionParagraph);
            versionCell.setBorderWidth(0);
            idTable.addCell(versionCell);

            table.addCell(idTable);

            String softWareStr = GlobalVer.getApp().getString(R.string.setting_about_software) + ApkUtil.getSelfVersionName(GlobalVer.getApp());
            final Paragraph software = new Paragraph(softWareStr, pdfFont);
            PdfPCell softwareCell = new PdfPCell(software);
            softwareCell.setBorderWidth(0);

            // When getVciType() returns 0 the hardware line shows deviceInfo[0]; any other type
            // shows the firmware version instead.
            String hardStr = GlobalVer.getApp().getString(R.string.setting_about_hardware) + ((UpdateEncryptICUtils.getVciType() == 0) ? deviceInfo[0] : UpdateVciFirmwareUtils.getFirmwareVersion());
            final Paragraph hardWare = new Paragraph(hardStr, pdfFont);
            PdfPCell hardwareCell = new PdfPCell(hardWare);
            hardwareCell.setBorderWidth(0);

            PdfPTable hardSoftTable = new PdfPTable(1);
            hardSoftTable.addCell(hardwareCell);
            hardSoftTable.addCell(softwareCell);
            PdfPCell hardSoftCell = new PdfPCell(hardSoftTable);
            hardSoftCell.setBorderWidth(0);

            table.addCell(hardSoftTable);

            // Page 3, for example, is shown as "-3-".
            String content = "-" + writer.getPageNumber() + "-";
            Paragraph pageParagraph = new Paragraph(content, pdfFont);
            PdfPCell pageCell = new PdfPCell(pageParagraph);
            pageCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            pageCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            pageCell.setFixedHeight(-10f);

            // Only the top border is kept, matching the line drawn above the other two columns.
            pageCell.setBorderWidthLeft(0.0f);
            pageCell.setBorderWidthRight(0.0f);
            pageCell.setBorderWidthBottom(0.0f);
            table.addCell(pageCell);

            // Rows 0 to -1 means all rows. The table's top-left corner is placed at x = 20 on the
            // bottom margin line, so the footer sits in the margin below the body and leaves 20
            // points on each side.
            table.writeSelectedRows(0, -1, 20, document.bottom(), writer.getDirectContent());

        } catch (Exception de) {
            // Page event methods cannot throw checked exceptions, so any failure is rethrown
            // wrapped in iText's unchecked ExceptionConverter.
            throw new ExceptionConverter(de);
        }
    }

    @Override
    public void onCloseDocument(PdfWriter writer, Document document) {
        // Writes the text at (2, 2) inside the template with no rotation, using the 13-point font.
        ColumnText.showTextAligned(totalPage, Element.ALIGN_LEFT,
                new Paragraph(GlobalVer.getApp().getString(R.string.pdf_total_text) + (writer.getPageNumber()) + GlobalVer.getApp().getString(R.string.pdf_page_text), pdfFontB), 2, 2, 0);
    }

}
