/*
 * Writes a diagnostic report to an A4 PDF with iText and reports the outcome through
 * ExportPDFListener. A caller sets the static context and version, picks the body with build
 * (trouble codes) or buildAct (name, value and unit rows), optionally attaches a listener, then
 * calls exportPDF, which names the file and hands it to createExportPDF. That method registers
 * watermark, header and footer page events, opens the document, adds a user table for trouble-code
 * reports only, a diagnosis table of VIN, time and car name, then the chosen body table.
 */
package com.valsavia.videntlibrary.diagcore.tools;

import android.content.Context;
import android.util.Log;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.valsavia.videntlibrary.R;
import com.valsavia.videntlibrary.diagcore.bean.ActTestObfCtrl;
import com.valsavia.videntlibrary.diagcore.bean.TroubleCodeCtrl;
import com.valsavia.videntlibrary.diagcore.jni.CommController;
import com.valsavia.videntlibrary.diagcore.tools.pdf.PDFCleateHelper;
import com.valsavia.videntlibrary.diagcore.tools.pdf.PdfFooter;
import com.valsavia.videntlibrary.diagcore.tools.pdf.PdfHeader;
import com.valsavia.videntlibrary.diagcore.tools.pdf.VidenttWatermark;
import com.valsavia.videntlibrary.utils.AppTools;
import com.valsavia.videntlibrary.utils.CloseableUtil;
import com.valsavia.videntlibrary.utils.GlobalVer;
import com.valsavia.videntlibrary.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TroubleCodeSaveHelper {

    private BaseFont baseFont ;

    Document document;

    PdfWriter pdfWriter;

    /**
     * Result codes passed to onResult: 0 after the document closes, -1 after any exception in
     * createExportPDF.
     */
    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_FAIL = -1;

    private List<TroubleCodeCtrl.TroubleItem> mdata;

    private File pdfFile;

    private List<ActTestObfCtrl.ActObfItem> aData;

    private ExportPDFListener exportPDFListener;

    /**
     * Static and shared by all instances; it must be set before exportPDF, because the watermark
     * text is read from its resources.
     */
    private static Context mContext;

    /**
     * Read by each export and passed to the footer event; starts as an empty string.
     */
    public static String version = "";

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
        Log.d("TroubleCodeSaveHelper","mContext" +mContext);
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        TroubleCodeSaveHelper.version = version;
    }

    /**
     * build and buildAct each null the other list, so a report carries one body table, and the
     * user-info table appears only when build was called last.
     */
    public TroubleCodeSaveHelper build(List<TroubleCodeCtrl.TroubleItem> data){
        aData = null;
        mdata = data;
        return this;
    }

    public TroubleCodeSaveHelper buildAct(List<ActTestObfCtrl.ActObfItem> aItem){
        mdata = null;
        aData = aItem;
        return this;
    }

    public TroubleCodeSaveHelper setExportPDFListener(ExportPDFListener exportPDFListener){
        this.exportPDFListener = exportPDFListener;
        return this;
    }

    public void exportPDF(){
        // The name is the car display name, an underscore, AppTools.getFormatDate() and .pdf,
        // under the report path; pdfFile keeps it so the failure path can delete it.
        pdfFile = new File(GlobalVer.getTestReportPath(),CommController.getCarItem().getCarDisplayName()+"_"+ AppTools.getFormatDate()+".pdf" );
        createExportPDF(pdfFile);
    }

    private void createExportPDF(File file){
        document = new Document();

        document.setPageSize(PageSize.A4);
        // Margins in points: 30 left, 30 right, 40 top, 40 bottom.
        document.setMargins(30, 30, 40, 40);

        FileOutputStream fos = null;
        try {
            // The font is loaded from the assets path with IDENTITY_H encoding and embedded, so
            // any Unicode text the font covers can be written; every heading and cell uses fonts
            // built from it.
            baseFont =
                    BaseFont.createFont("assets/fonts/DroidSansFallback.ttf", BaseFont.IDENTITY_H, true);
            new Font(baseFont, 17, Font.BOLD);
            Font layoutFont = new Font(baseFont, 14, Font.NORMAL);
            Font baseFontBody = new Font(baseFont, 13, Font.NORMAL);

            fos = new FileOutputStream(file);
            pdfWriter = PdfWriter.getInstance(document,fos);
            VidenttWatermark watermark1 = new VidenttWatermark(mContext.getResources().getString(R.string.pdf_watermark));
            // Page events are registered before document.open() so they also fire for the first
            // page.
            pdfWriter.setPageEvent(watermark1);
            PdfHeader headerEvent = new PdfHeader();
            PdfFooter footerEvent = new PdfFooter();
            footerEvent.setVersion(version);
            pdfWriter.setPageEvent(headerEvent);
            pdfWriter.setPageEvent(footerEvent);
            document.open();

            Paragraph paraDiagnosisUser = null;

            if (mdata != null) {
                paraDiagnosisUser = new Paragraph(GlobalVer.getApp().getString(R.string.user_info), layoutFont);
                paraDiagnosisUser.setSpacingAfter(5);
                document.add(paraDiagnosisUser);

                // Two columns of equal weight; the width argument is half the A4 width, 595 / 2 =
                // 297.5, cast to 297.
                PdfPTable tableUser = PDFCleateHelper.getInstance().createTable(
                        new float[] { 1,1 },(int)(PageSize.A4.getWidth() / 2));

                // Each row pairs a localized label with a value stored under an SPUtils key, which
                // falls back to an empty string when unset.
                tableUser.addCell(PDFCleateHelper.getInstance().createCell(GlobalVer.getApp().getString(R.string.repair_shop),baseFontBody));
                tableUser.addCell(PDFCleateHelper.getInstance().createCell(SPUtils.getEx("SP_Repair_Shop",""),baseFontBody));

                tableUser.addCell(PDFCleateHelper.getInstance().createCell(GlobalVer.getApp().getString(R.string.telephone),baseFontBody));
                tableUser.addCell(PDFCleateHelper.getInstance().createCell(SPUtils.getEx("SP_telePhone",""),baseFontBody));

                tableUser.addCell(PDFCleateHelper.getInstance().createCell(GlobalVer.getApp().getString(R.string.fax),baseFontBody));
                tableUser.addCell(PDFCleateHelper.getInstance().createCell(SPUtils.getEx("SP_fax",""),baseFontBody));

                tableUser.addCell(PDFCleateHelper.getInstance().createCell(GlobalVer.getApp().getString(R.string.mailbox),baseFontBody));
                tableUser.addCell(PDFCleateHelper.getInstance().createCell(SPUtils.getEx("SP_email",""),baseFontBody));

                document.add(tableUser);
            }

            paraDiagnosisUser = new Paragraph(GlobalVer.getApp().getString(R.string.diagnostic_information), layoutFont);
            paraDiagnosisUser.setSpacingAfter(5);
            document.add(paraDiagnosisUser);

            PdfPTable table = PDFCleateHelper.getInstance().createTable(
                    new float[] { 1, 1 },(int)(PageSize.A4.getWidth() / 2));

            table.addCell(PDFCleateHelper.getInstance().createCell(GlobalVer.getApp().getString(R.string.repor_text_vin),baseFontBody));
            table.addCell(PDFCleateHelper.getInstance().createCell(CommController.instance().GetVinCode(),baseFontBody));

            table.addCell(PDFCleateHelper.getInstance().createCell(GlobalVer.getApp().getString(R.string.report_text_date),baseFontBody));
            Date current = new Date() ;
            // A fixed pattern with Locale.US keeps the digits and layout independent of the device
            // locale; the time is taken when the report is built.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            table.addCell(PDFCleateHelper.getInstance().createCell(sdf.format(current),baseFontBody));

            table.addCell(PDFCleateHelper.getInstance().createCell(GlobalVer.getApp().getString(R.string.report_text_Brand),baseFontBody));
            table.addCell(PDFCleateHelper.getInstance().createCell(CommController.getCarItem().getCarDisplayName(),baseFontBody));

            document.add(table);

            Paragraph para = new Paragraph(GlobalVer.getApp().getString(R.string.diagnostic_result), layoutFont);
            para.setSpacingAfter(5);
            document.add(para);

            if (mdata != null) {
                // Weights 1, 1 and 4 give the description column four times the share of the code
                // or status column.
                table = PDFCleateHelper.getInstance().createTable(new float[]{1, 1, 4 });

                for (TroubleCodeCtrl.TroubleItem item : mdata) {

                    PdfPCell codeCell =  PDFCleateHelper.getInstance().createCell(item.code,baseFontBody);
                    PdfPCell statusCell =  PDFCleateHelper.getInstance().createCell(item.status,baseFontBody);
                    PdfPCell contentCell =  PDFCleateHelper.getInstance().createCell(item.content,baseFontBody);
                    // Rows flagged bDirectCallFun get a light gray background on all three cells.
                    if (item.bDirectCallFun) {
                        codeCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
                        statusCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
                        contentCell.setBackgroundColor(BaseColor.LIGHT_GRAY);
                    }

                    table.addCell(codeCell);
                    table.addCell(statusCell);
                    table.addCell(contentCell);
                }

                document.add(table);
            }

            if (aData != null) {
                table = PDFCleateHelper.getInstance().createTable(new float[]{2, 2, 2});

                for (ActTestObfCtrl.ActObfItem item : aData) {

                    PdfPCell nameCell =  PDFCleateHelper.getInstance().createCell(item.name,baseFontBody);
                    PdfPCell valueCell =  PDFCleateHelper.getInstance().createCell(item.value,baseFontBody);
                    PdfPCell unitCell =  PDFCleateHelper.getInstance().createCell(item.unit,baseFontBody);

                    table.addCell(nameCell);
                    table.addCell(valueCell);
                    table.addCell(unitCell);
                }

                document.add(table);
            }

            // Closing the document writes the last page; the listener hears success only after
            // this returns.
            document.close();
            if (exportPDFListener != null){
                exportPDFListener.onResult(RESULT_SUCCESS,file);
            }
        }catch (Exception e){
            // The listener is told of failure before the stream is closed and the partial file
            // removed, so it cannot rely on reading that file afterwards.
            if (exportPDFListener != null){
                exportPDFListener.onResult(RESULT_FAIL,file);
            }
            e.printStackTrace();
            CloseableUtil.close(fos);
            // Deletes through pdfFile, which exportPDF set to the same File that was passed in.
            pdfFile.delete();
        }
    }

    /**
     * Receives RESULT_SUCCESS or RESULT_FAIL with the target file, on the thread that called
     * exportPDF.
     */
    public interface ExportPDFListener {
        void onResult(int result,File file);
    }

}
