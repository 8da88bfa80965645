/*
 * Supplies preconfigured iText tables and cells for building PDF report layouts, through one
 * lazily created shared instance. The four fonts are static and built once from the bundled
 * fallback font when the class loads, so every caller shares them. If that font fails to load, the
 * error is only printed and the fonts stay null. Tables come out with a locked total width, a
 * top-only default border and 20 points of space after them. The createCell overloads all start
 * from a vertically centred phrase and differ only in how much alignment, span, padding and border
 * they add.
 */
package com.valsavia.videntlibrary.diagcore.tools.pdf;

import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

public class PDFCleateHelper {

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile PDFCleateHelper instance;
    private static Font titlefont;
    private static Font headfont;
    private static Font keyfont;
    private static Font textfont;
    /**
     * Total table width in points used by createTable(int, int) and createTable(float[]); because
     * the width is locked, column widths are scaled to fit it.
     */
    private static int maxWidth = 520;

    private PDFCleateHelper() {
    }


    public static PDFCleateHelper getInstance() {

        // The first check skips locking once the instance exists; the second, made inside the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PDFCleateHelper.class){
                if(instance==null){
                    instance = new PDFCleateHelper();
                }
            }
        }
        return instance;
    }



    static {
        //文字字体
        BaseFont baseFont;
        try {
            //解决需要加载不同国家符号加载c
            baseFont = BaseFont.createFont("assets/fonts/DroidSansFallback.ttf", "Identity-H", true);
            titlefont = new Font(baseFont, 16f, Font.BOLD);
            headfont = new Font(baseFont, 14f, Font.BOLD);
            keyfont = new Font(baseFont, 10f, Font.BOLD);
            textfont = new Font(baseFont, 10f, Font.NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 建立pdf表格
     *
     * @param columns
     * @param alignment
     * @return
     */
    public PdfPTable createTable(int columns, int alignment) {
        // Columns share the width equally; at the locked 520-point width, four columns get 130
        // points each.
        PdfPTable table = new PdfPTable(columns);
        try {
            table.setTotalWidth(maxWidth);
            table.setLockedWidth(true);
            table.setHorizontalAlignment(alignment);
            // Cells added as text, phrases or nested tables copy this default cell and so get only
            // a top line; PdfPCell objects passed in keep their own borders.
            table.getDefaultCell().setBorder(Rectangle.TOP);
            table.setSpacingAfter(20f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return table;
    }

    /**
     * 建立pdf表格
     *
     * @param widths
     * @return
     */
    public PdfPTable createTable(float[] widths) {
        // Delegates using the class-wide 520-point width.
        return createTable(widths, maxWidth);
    }

    /**
     * 建立pdf表格
     *
     * @param widths
     * @return
     */
    public PdfPTable createTable(float[] widths, int maxWidth) {
        // Widths are relative: {1, 3} at a 520-point total gives columns of 130 and 390 points.
        PdfPTable table = new PdfPTable(widths);
        try {
            // The maxWidth parameter hides the static field, so the caller's value is used here.
            table.setTotalWidth(maxWidth);
            table.setLockedWidth(true);
            table.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.getDefaultCell().setBorder(Rectangle.TOP);
            table.setSpacingAfter(20f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return table;
    }

    /**
     * 设置Table表格的空白格
     *
     * @return
     */
    public PdfPTable createBlankTable() {
        // Builds a one-column, borderless table holding one empty cell; its 20 points of spacing
        // before and after make it act as a vertical gap between other tables.
        PdfPTable table = new PdfPTable(1);
        table.getDefaultCell().setBorder(PdfPCell.NO_BORDER); // 不显示框线
        PdfPCell blankCell = createCell("", keyfont);
        blankCell.setBorder(PdfPCell.NO_BORDER);
        table.addCell(blankCell);
        table.setSpacingAfter(20f);
        table.setSpacingBefore(20f);
        return table;
    }


    /**
     * 生成一个单元格
     *
     * @param content
     * @param font
     * @return
     */
    public PdfPCell createCell(String content, Font font) {
        // Simplest overload: content centred both ways, keeping iText's default border and
        // padding.
        PdfPCell cell = new PdfPCell();
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setPhrase(new Phrase(content, font));
        return cell;
    }

    /**
     * 生成一个单元格
     *
     * @param content
     * @param font
     * @return
     */
    public PdfPCell createCell(String content, Font font, int alignment) {
        PdfPCell cell = new PdfPCell();
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(alignment);
        cell.setPhrase(new Phrase(content, font));
        return cell;
    }

    /**
     * 创建一个合并单元格
     *
     * @param content
     * @param font
     * @param alignment
     * @return
     */
    public PdfPCell createCell(String content, Font font, int alignment, int colspan) {
        PdfPCell cell = new PdfPCell();
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(alignment);
        // colspan is the number of table columns the cell covers; for example, 2 makes it take two
        // adjacent columns of its row.
        cell.setColspan(colspan);
        cell.setPhrase(new Phrase(content, font));
        return cell;
    }

    /**
     * 创建一个合并单元格 还可以判断时候是前一个单元格 是需要确认单元格还是结果单元格
     *
     * @param content
     * @param font
     * @param alignment
     * @param isOne
     * @return
     */
    public PdfPCell createCell(String content, Font font, int alignment, int colspan, boolean isOne) {
        PdfPCell cell = new PdfPCell();
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(alignment);
        cell.setColspan(colspan);
        cell.setPhrase(new Phrase(content, font));
        // Sets 3 points on all sides first; the branches below replace only top and bottom, so
        // left and right stay at 3.
        cell.setPadding(3.0f);
        // Both branches remove the border. When isOne is false the cell gets 15 points above and 8
        // below; when it is true it gets none above and 15 below.
        if (!isOne) {

            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(15.0f);
            cell.setPaddingBottom(8.0f);
        } else if (isOne) {
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPaddingTop(0.0f);
            cell.setPaddingBottom(15.0f);
        }

        return cell;
    }

    /**
     * 创建一个合并单元格
     *
     * @param content
     * @param font
     * @param alignment
     * @param width
     * @param padding
     * @return
     */
    public PdfPCell createCell(String content, Font font, int alignment, float[] width, float[] padding, boolean colspan) {
        PdfPCell cell = new PdfPCell();
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setHorizontalAlignment(alignment);
        cell.setPhrase(new Phrase(content, font));
        // The arrays are read by position: width holds the left, right, top and bottom border
        // widths, and padding holds top then bottom. Width therefore needs at least four entries
        // and padding two, or an ArrayIndexOutOfBoundsException is thrown.
        cell.setBorderWidthLeft(width[0]);
        cell.setBorderWidthRight(width[1]);
        cell.setBorderWidthTop(width[2]);
        cell.setBorderWidthBottom(width[3]);

        cell.setPaddingTop(padding[0]);
        cell.setPaddingBottom(padding[1]);
        // Here colspan is a flag: true spans exactly two columns, and false leaves the cell in a
        // single column.
        if (colspan) {
            cell.setColspan(2);
        }

        return cell;
    }
}
