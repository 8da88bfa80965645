/*
 * Draws a line chart of one value per channel against a fixed vertical range from min to max, with
 * a green reference line at the balance value. Each setData call first paints the previous curve
 * in thin gray onto an off-screen bitmap, then stores the new data, so earlier readings build up
 * as a gray trail beneath the current blue curve. onDraw works in layers: grid and balance line,
 * then the trail bitmap, then the current curve clipped to the plot area, then the frame and
 * labels. The trail is only kept once onSizeChanged has created the bitmap, and after release()
 * both setData and clear do nothing.
 */
package com.valsavia.ismartmobile.ui.diag.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.valsavia.videntlibrary.diagcore.bean.PowerBalanceCtrl;

import java.util.List;
import java.util.Locale;

/**
 *
 * 功率平衡图表视图
 */

public class PowerBalanceChartView extends View {
    /**
     * One value per channel, in channel order; this is the same list object the PowerBalanceCtrl
     * passed in, not a copy.
     */
    private List<Double> valueList;

    /**
     * Channel labels; their count sets the number of grid columns and the column width used by
     * drawLine and drawText.
     */
    private List<String> nameList;

    /**
     * Vertical range of the plot: min maps to the bottom edge and max to the top edge.
     */
    private double min;
    private double max;
    private double balance;
    /**
     * Half-width of the band around balance; only used for the two labels at balance minus and
     * plus this value.
     */
    private double internal;

    private int left;
    private int right;

    private int top;
    private int bottom;

    /**
     * Sizes converted from dp to whole pixels, truncated by the int cast, e.g. 45dp at density 2.0
     * gives 90px.
     */
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.0f, getResources().getDisplayMetrics());
    private int textSpaceH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f, getResources().getDisplayMetrics());;
    /**
     * Top margin for the channel names; half of it is also used as the right and bottom margin.
     */
    private int textSpaceV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getResources().getDisplayMetrics());;

    private Paint paint = new Paint();
    private Path path;
    /**
     * Off-screen image the size of the plot area, holding every earlier curve; drawn at (left,
     * top).
     */
    private Bitmap bitmap;
    private Rect textBound;
    private Canvas bitmapCanvas;
    private boolean hasData;
    /**
     * Set once by release(); after that setData and clear return at once.
     */
    private boolean release;

    public PowerBalanceChartView(Context context) {
        this(context, null);
    }

    public PowerBalanceChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerBalanceChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
        path = new Path();
        textBound = new Rect();

        hasData = false;
        release = false;
    }

    public void setData(PowerBalanceCtrl ctrl) {
        if (release) {
            return;
        }

        hasData = true;

        // bitmapCanvas has its origin at the plot area's top-left, the same origin drawValue
        // expects, so the outgoing curve lands where it was shown.
        if (this.valueList != null && bitmap != null && !bitmap.isRecycled()) {
            drawValue(bitmapCanvas, this.valueList, Color.GRAY, 1);
        }

        this.valueList = ctrl.valueList;
        this.nameList = ctrl.nameList;
        this.min = ctrl.min;
        this.max = ctrl.max;
        this.balance = ctrl.balance;
        this.internal = ctrl.interval;

        invalidate();
    }

    public void clear() {
        if (release) {
            return;
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            if (this.valueList != null) {
                // Because valueList is the caller's list object, this also empties the list held
                // by the PowerBalanceCtrl.
                this.valueList.clear();
            }
            // Erases the whole gray trail to transparent pixels.
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();
        }
    }

    /**
     * Does not invalidate; hasData is cleared so the next onDraw draws nothing.
     */
    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;

        hasData = false;
        release = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: density 2.0 gives textSpaceH 90 and textSpaceV 40; with w=600 and h=400 the
        // plot spans left 90, top 40, right 580, bottom 380, and the bitmap is 490x340.
        left = textSpaceH;
        top = textSpaceV;

        right = w - textSpaceV / 2;
        bottom = h - textSpaceV / 2;

        int bmpWidth = right - left;
        int bmpHeight = bottom - top;

        if (bmpWidth > 0 && bmpHeight > 0) {
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
            } else {
                // The existing trail is stretched to the new size, not cleared, and the old bitmap
                // is recycled after the copy is made.
                Bitmap copy = Bitmap.createScaledBitmap(bitmap, bmpWidth, bmpHeight, false);
                bitmap.recycle();
                bitmap = copy;
            }

            bitmapCanvas = new Canvas(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing, including the grid, is drawn until setData has been called.
        if (!hasData) {
            return;
        }

        drawLine(canvas);

        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            canvas.drawBitmap(this.bitmap, left, top, null);
        }

        // The clip and translate let drawValue work from 0 to the plot width; its extra points at
        // negative x and beyond the width are cut off.
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.translate(left, top);
        drawValue(canvas, this.valueList, Color.BLUE, 2);
        canvas.restore();

        drawText(canvas);
    }

    private void drawLine(Canvas canvas) {
        int count = this.nameList.size();

        // Column width; count minus one vertical dividers are placed at multiples of it.
        float gap = (right - left) * 1.0f / count;

        path.reset();
        path.moveTo(left, top);
        path.lineTo(right, top);

        path.moveTo(left, bottom);
        path.lineTo(right, bottom);

        for (int i = 1; i < count; i++) {
            float x = left + gap * i;

            path.moveTo(x, top);
            path.lineTo(x, bottom);
        }

        // 画额定值横向基准刻度.
        double scale = (bottom - top) / (this.max - this.min);
        // Example: plot height 340, min 0 and max 100 give 3.4 px per unit, so balance 50 sits at
        // y = 380 - 170 = 210.
        float y = (float)(bottom - (this.balance - this.min) * scale);
        canvas.drawLine(left, y, right, y, paint);

        path.moveTo(left, y);
        path.lineTo(right, y);

        // The whole path is stroked in green: top and bottom edges, column dividers and the
        // balance line.
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(2.0f);
        paint.setStyle(Paint.Style.STROKE);

        canvas.drawPath(path, paint);
    }

    private void drawValue(Canvas canvas, List<Double> value, int lineColor, int lineWidth) {
        if (value != null && value.size() != 0) {
            // The list is wrapped: the last value goes first and the first value goes last, so the
            // curve runs off both edges as if it were cyclic.
            double[] temp = new double[value.size() + 2];

            temp[0] = value.get(value.size() - 1);
            temp[temp.length - 1] = value.get(0);

            for (int i = 0; i < value.size(); i++) {
                temp[i + 1] = value.get(i);
            }

            float gap = (right - left) * 1.0f / value.size();

            path.reset();

            for (int i = 0; i < temp.length; i++) {
                // Example with three values [a, b, c] and gap = width/3: temp is [c, a, b, c, a]
                // at x = -gap/2, gap/2, 3gap/2, 5gap/2, 7gap/2, so each value sits in the middle
                // of its column, under its channel name.
                float x = gap * (i - 0.5f);
                // Maps min to the plot height, which is the bottom in the translated canvas, and
                // max to 0, the top.
                float y = (float) ((bottom - top) * (1 - (temp[i] - this.min) / (this.max - this.min)));

                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }

            paint.setColor(lineColor);
            paint.setStrokeWidth(lineWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
    }

    private void drawText(Canvas canvas) {
        // The frame is drawn half a text size outside the plot's top and bottom edges.
        int expand = textSize / 2;

        // 文本边框.
        path.reset();
        path.moveTo(left, top - expand);
        path.lineTo(right, top - expand);
        path.lineTo(right, bottom + expand);
        path.lineTo(left, bottom + expand);
        path.close();

        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2.0f);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);

        // 横向基准刻度文本.
        paint.setTextSize(textSize);
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.FILL);

        float gap = (right - left) * 1.0f / this.nameList.size();

        // 绘制通道名称.
        for (int i = 0; i < this.nameList.size(); i++) {
            String text = this.nameList.get(i);
            paint.getTextBounds(text, 0, text.length(), this.textBound);

            // Centres each name over its column; the baseline at top minus textSize places it
            // above the frame.
            float x = left + gap * (i + 0.5f) - this.textBound.width() / 2.0f;
            canvas.drawText(this.nameList.get(i), x, top - this.textSize, paint);
        }

        // 绘制最大值、最小值、额定值及其上下限.
        drawValueText(canvas, this.max);
        drawValueText(canvas, this.min);
        drawValueText(canvas, this.balance);
        drawValueText(canvas, this.balance - this.internal);
        drawValueText(canvas, this.balance + this.internal);
    }

    private void drawValueText(Canvas canvas, double value) {
        // Two decimals using the device locale, so the decimal separator may be a comma.
        String text = String.format(Locale.getDefault(), "%.2f", value);
        paint.getTextBounds(text, 0, text.length(), this.textBound);

        // The label's right edge ends half a text size to the left of the plot.
        float x = left - this.textBound.width() - this.textSize / 2.0f;
        float y = (float)(bottom - (bottom - top) * (value - this.min) / (this.max - this.min));

        // Shifting down by half the text height centres the label vertically on its value's y
        // position.
        y += this.textBound.height() / 2.0f;

        canvas.drawText(text, x, y, paint);
    }
}
