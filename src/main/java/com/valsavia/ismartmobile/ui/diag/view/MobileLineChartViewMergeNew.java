/*
 * Draws up to four live data series as overlaid line charts on one shared grid, each series with
 * its own vertical scale and its own colored axis. Callers push readings one at a time through the
 * per-series add methods. Each add method keeps the last 50 values, adjusts that series' integer
 * min/max range and requests a redraw, and each clear method empties one series and resets its
 * range. onDraw then maps every series onto the same plot rectangle, putting the first two series'
 * axes and labels in the left margin and the last two in the right margin. The paints and the
 * single Path are shared by all series, so each drawing step sets its own color, width and
 * alignment before it draws.
 */
package com.valsavia.ismartmobile.ui.diag.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.valsavia.ismartmobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MobileLineChartViewMergeNew extends View {
    private static final String TAG = "MobileLineChartViewMergeNew";
    private Paint coordinatePaint = new Paint(); // 坐标轴画笔
    private Paint textPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint lineHeadPaint = new Paint();

    /**
     * Raw strings as received, capped at 50. Only its size is read, to spot the first value of the
     * series.
     */
    private List<String> valueList = new ArrayList<>();
    /**
     * Parsed readings that are plotted for the first series, also capped at 50.
     */
    private List<Float> valueFList = new ArrayList<>();

    private List<String> valueList1 = new ArrayList<>();
    private List<Float> valueFList1 = new ArrayList<>();

    private List<String> valueList2 = new ArrayList<>();
    private List<Float> valueFList2 = new ArrayList<>();

    private List<String> valueList3 = new ArrayList<>();
    private List<Float> valueFList3 = new ArrayList<>();

    /**
     * 路径。
     */
    private Path path = new Path();

    /**
     * Integer bounds of the first series' vertical scale, with max rounded up and min rounded down
     * from readings. Both stay 0 until a numeric value arrives, and they return to 0 after clear.
     */
    private int max = 0;
    private int min = 0;

    private int max1 = 0;
    private int min1 = 0;

    private int max2 = 0;
    private int min2 = 0;

    private int max3 = 0;
    private int min3 = 0;

    /**
     * Every constructor runs init, so the paints are configured whether the view is built in code
     * or inflated from XML.
     */
    public MobileLineChartViewMergeNew(Context context) {
        super(context);
        init();
    }


    public MobileLineChartViewMergeNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public MobileLineChartViewMergeNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }



    /**
     * Sets the fixed paint styles, widths and text size. Colors are set again in onDraw for each
     * element it draws.
     */
    private void init() {
        coordinatePaint.setStyle(Paint.Style.STROKE);

        lineHeadPaint.setStyle(Paint.Style.FILL);
        lineHeadPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(18);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);

        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.color_btn_blue_bg));

    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * 添加第一条曲线的数据点（最多保留50个），并更新其纵轴范围。
     */

    public void addalue(String rawValueStr) {

        // The string list is trimmed separately from the float list, so an unparsable entry counts
        // toward this list's 50 but adds no point.
        valueList.add(rawValueStr);
        if (valueList.size() > 50) {
            valueList.remove(0);
        }
        try {
            Float value = Float.valueOf(rawValueStr);
            float yy = value.floatValue();

            valueFList.add(value);
            if (valueFList.size() > 50) {
                valueFList.remove(0);
            }

            // The first-value test reads the string list, whose size also includes entries that
            // failed to parse. A first reading of 3.2 gives max 4 and min 3.
            if (valueList.size() == 1) {
                max = (int) Math.ceil(value);
                min = (int) Math.floor(value);
            } else {

                // Only one bound can move per reading. A value above max is rounded up into max,
                // and a value below min is rounded down into min.
                if (max < yy) {
                    max = (int) Math.ceil(value);
                } else if (min > yy) {
                    min = (int) Math.floor(value);
                }
                // A flat range is widened around its value by half its magnitude: max = min = 4
                // gives delta 2, so the bounds become 6 and 2. At 0 the half is 0, so 20 is used
                // instead, giving 20 and -20.
                if (max == min) {
                    int delta = (int) Math.abs(max * 0.5f);
                    if (delta == 0) {
                        delta = 20;
                    }
                    max += delta;
                    min -= delta;
                }
            }
        } catch (NumberFormatException e) {
        }
        // The view is redrawn even when the value could not be parsed.
        invalidate();
    }

    /**
     * Uses the same window and range rules as addalue, for the second series, except that a parse
     * failure prints its stack trace.
     */
    public void addvalue1(String rawValueStr) {

        valueList1.add(rawValueStr);
        if (valueList1.size() > 50) {
            valueList1.remove(0);
        }
        try {
            Float value = Float.valueOf(rawValueStr);
            valueFList1.add(value);
            if (valueFList1.size() > 50) {
                valueFList1.remove(0);
            }

            if (valueList1.size() == 1) {
                max1 = (int) Math.ceil(value);
                min1 = (int) Math.floor(value);
            } else {
                if (max1 < value) {
                    max1 = (int) Math.ceil(value);
                } else if (min1 > value) {
                    min1 = (int) Math.floor(value);
                }

                if (max1 == min1) {
                    int delta = (int) Math.abs(max1 * 0.5f);
                    if (delta == 0) {
                        delta = 20;
                    }
                    max1 += delta;
                    min1 -= delta;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        invalidate();
    }

    /**
     * Uses the same window and range rules as addalue, for the third series.
     */
    public void addvalue2(String rawValueStr) {
        valueList2.add(rawValueStr);
        if (valueList2.size() > 50) {
            valueList2.remove(0);
        }
        try {
            Float value = Float.valueOf(rawValueStr);
            float yy = value.floatValue();
            valueFList2.add(value);
            if (valueFList2.size() > 50) {
                valueFList2.remove(0);
            }

            if (valueList2.size() == 1) {
                max2 = (int) Math.ceil(value);
                min2 = (int) Math.floor(value);
            } else {
                if (max2 < yy) {
                    max2 = (int) Math.ceil(value);
                } else if (min2 > yy) {
                    min2 = (int) Math.floor(value);
                }

                if (max2 == min2) {
                    int delta = (int) Math.abs(max2 * 0.5f);
                    if (delta == 0) {
                        delta = 20;
                    }
                    max2 += delta;
                    min2 -= delta;
                }
            }
        } catch (NumberFormatException e) {
        }
        invalidate();
    }

    /**
     * Uses the same window and range rules as addalue, for the fourth series.
     */
    public void addvalue3(String rawValueStr) {
        valueList3.add(rawValueStr);
        if (valueList3.size() > 50) {
            valueList3.remove(0);
        }
        try {
            Float value = Float.valueOf(rawValueStr);
            valueFList3.add(value);
            if (valueFList3.size() > 50) {
                valueFList3.remove(0);
            }

            if (valueList3.size() == 1) {
                max3 = (int) Math.ceil(value);
                min3 = (int) Math.floor(value);
            } else {
                if (max3 < value) {
                    max3 = (int) Math.ceil(value);
                } else if (min3 > value) {
                    min3 = (int) Math.floor(value);
                }

                if (max3 == min3) {
                    int delta = (int) Math.abs(max3 * 0.5f);
                    if (delta == 0) {
                        delta = 20;
                    }
                    max3 += delta;
                    min3 -= delta;
                }
            }
        } catch (NumberFormatException e) {
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Plot rectangle: for a 1200x700 view, startY is 100, stopY 600, startX 120 and stopX
        // 1070. The margins on either side hold the series axes and labels.
        int startY = height / 7;
        int stopY = height - startY;
        int startX = width / 12 + 20;
        int stopX = width - startX - 10;
        // loopNum gives 17 column gaps, which means 16 inner vertical grid lines labelled 1 to 16.
        // yNum gives 6 row gaps and 7 scale labels per series.
        int loopNum = 18;
        int yNum = 7;

        // 画坐标轴,包括x轴和y轴
        coordinatePaint.setStrokeWidth(2);
        coordinatePaint.setColor(getResources().getColor(R.color.color_line));
        // x轴

        canvas.drawLine(startX, stopY, stopX, stopY, coordinatePaint);

        canvas.drawLine(startX, stopY, startX, startY, coordinatePaint);
        // 右侧y轴
        canvas.drawLine(stopX, stopY, stopX, startY, coordinatePaint);
        // 画刻度，在边界上画等差的16个刻度。
        float yInterval = (max - min) / (yNum - 1.0f);
        // Pixel steps are rounded to whole pixels: a 500 px plot height gives 83.33, rounded to
        // 83, so the top row sits slightly below startY.
        float y = (stopY - startY) / (yNum - 1.0f);
        y = Math.round(y);
        float x = (stopX - startX) / (loopNum - 1.0f);
        x = Math.round(x);
        textPaint.setColor(getResources().getColor(R.color.color_text_black));
        for (int i = 1; i < loopNum - 1; i++) {
            coordinatePaint.setColor(getResources().getColor(R.color.color_item_line));
            coordinatePaint.setStrokeWidth(1);
            //X轴

            canvas.drawLine(startX + i * x, stopY, startX + i * x, startY,
                    coordinatePaint);
            // Column numbers sit 16 px below the x axis and 1 px to the right of their grid line.
            canvas.drawText(i + "", startX + i * x + 1, stopY + 16, textPaint);
        }
        for (int i = 0; i < yNum; i++) {
            // Label value for row i: with min 0 and max 12, the rows read 0, 2, 4 and so on up to
            // 12, from bottom to top.
            float yValue = min + i * yInterval;
            coordinatePaint.setColor(getResources().getColor(R.color.color_item_line));
            coordinatePaint.setStrokeWidth(1);

            //y轴
            if (i > 0 && i < yNum - 1) {
                canvas.drawLine(startX, stopY - i * y, stopX, stopY - i * y,
                        coordinatePaint);
            }
            textPaint.setTextAlign(Paint.Align.LEFT);
            coordinatePaint.setStrokeWidth(2);
            coordinatePaint.setColor(getResources().getColor(R.color.color_btn_blue_bg));
            textPaint.setColor(getResources().getColor(R.color.color_btn_blue_bg));
            // The first series' axis line and labels appear only once it has data, although the
            // grid above is drawn regardless.
            if (valueFList.size() > 0) {
                canvas.drawLine(startX / 2 + 5, stopY, startX / 2 + 5, startY, coordinatePaint);
                canvas.drawText(String.format(Locale.ENGLISH, "%.1f", yValue), startX / 2 + 10, stopY - i * y, textPaint);
            }
        }
        // Points are spaced a forty-eighth of the plot width apart. With 950 px the step is 19, so
        // index 49, the 50th point, lands at startX + 931, and the clamp holds any larger index at
        // stopX.
        int xFactor = (stopX - startX) / 48;

        // The shared Path is reset before each series so that the previous series' segments are
        // not redrawn in the next color.
        path.reset();
        for (int i = 0; i < valueFList.size(); i++) {
            float readingY = valueFList.get(i).floatValue();
            // Maps min to stopY and max to startY linearly: with min 0, max 10 and a 500 px plot,
            // a reading of 5 lands 250 px above stopY.
            float dataY = stopY - (readingY - min) * (stopY - startY) / (max - min);

            int factorGap = i * xFactor;
            int dataX = startX + factorGap;
            if (dataX > stopX) {
                dataX = stopX;
            }
            // The first point opens the subpath, and dataX equals startX here because the gap is
            // zero.
            if (i == 0) {
                path.moveTo(startX, dataY);
            } else {
                path.lineTo(dataX, dataY);
            }
        }
        linePaint.setColor(getResources().getColor(R.color.color_btn_blue_bg));
        canvas.drawPath(path, linePaint);

        // The second series' axis sits just left of the first one's, with right-aligned labels
        // that end 5 px before its own axis line.
        if (valueFList1.size() > 0) {
            yInterval = (max1 - min1) / (yNum - 1.0f);

            coordinatePaint.setStrokeWidth(2);
            coordinatePaint.setColor(getResources().getColor(R.color.color_yellow2));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawLine(startX / 2, stopY, startX / 2, startY, coordinatePaint);

            textPaint.setColor(getResources().getColor(R.color.color_yellow2));
            String str_max = String.valueOf(max1);
            // The length counts every character of max1, including a leading minus sign.
            int length = str_max.length();
            int offset = 0;
            int offsetY = 0;
            // When max1 has more than seven characters, its labels move right by 10 px per
            // character beyond six and down 15 px. An 8-character max shifts them 20 px right.
            if (length > 7) {
                offset = (length - 6) * 10;
                offsetY = 15;
            }
            boolean bol = false;
            // When the lower bound is above 1000, the labels drop their decimal place.
            if (min1 > 1000) {
                bol = true;
            }
            for (int i = 0; i < yNum; i++) {
                float yValue1 = min1 + i * yInterval;
                String sss = "";
                if (bol) {
                    sss = String.format(Locale.ENGLISH, "%.0f", yValue1);
                } else {
                    // 保留小数点后一位
                    sss = String.format(Locale.ENGLISH, "%.1f", yValue1);
                }
                canvas.drawText(sss, startX / 2 - 5 + offset, stopY - i * y + offsetY, textPaint);
            }
        }
        path.reset();
        for (int i = 0; i < valueFList1.size(); i++) {
            float readingY = valueFList1.get(i).floatValue();
            float dataY = stopY - (readingY - min1) * (stopY - startY) / (max1 - min1);

            int factorGap = i * xFactor;
            int dataX = startX + factorGap;
            if (dataX > stopX) {
                dataX = stopX;
            }
            if (i == 0) {
                path.moveTo(startX, dataY);
            } else {
                path.lineTo(dataX, dataY);
            }
        }
        linePaint.setColor(getResources().getColor(R.color.color_yellow2));
        canvas.drawPath(path, linePaint);

        // The third series' axis sits in the right margin, with right-aligned labels that always
        // show one decimal and end 5 px left of the line.
        if (valueFList2.size() > 0) {
            yInterval = (max2 - min2) / (yNum - 1.0f);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            coordinatePaint.setStrokeWidth(2);
            coordinatePaint.setColor(getResources().getColor(R.color.color_yellow));
            textPaint.setColor(getResources().getColor(R.color.color_yellow));

            canvas.drawLine(stopX + startX / 2 - 5, stopY, stopX + startX / 2 - 5, startY,
                    coordinatePaint);
            for (int i = 0; i < yNum; i++) {
                float yValue2 = min2 + i * yInterval;
                String value = String.format(Locale.ENGLISH, "%.1f", yValue2);
                canvas.drawText(value, stopX + startX / 2 - 10, stopY - i * y, textPaint);
            }
        }
        path.reset();
        for (int i = 0; i < valueFList2.size(); i++) {
            float readingY = valueFList2.get(i).floatValue();
            float dataY = stopY - (readingY - min2) * (stopY - startY) / (max2 - min2);

            int factorGap = i * xFactor;
            int dataX = startX + factorGap;
            if (dataX > stopX) {
                dataX = stopX;
            }
            if (i == 0) {
                path.moveTo(startX, dataY);
            } else {
                path.lineTo(dataX, dataY);
            }
        }
        linePaint.setColor(getResources().getColor(R.color.color_yellow));
        canvas.drawPath(path, linePaint);

        // The fourth series' axis is 5 px right of the third one's, with left-aligned labels
        // starting 5 px past it.
        if (valueFList3.size() > 0) {
            yInterval = (max3 - min3) / (yNum - 1.0f);
            textPaint.setTextAlign(Paint.Align.LEFT);
            coordinatePaint.setStrokeWidth(2);
            coordinatePaint.setColor(getResources().getColor(R.color.color_purple));
            textPaint.setColor(getResources().getColor(R.color.color_purple));
            canvas.drawLine(stopX + startX / 2, stopY, stopX + startX / 2, startY, coordinatePaint);
            String str_max = String.valueOf(max3);
            int length = str_max.length();
            int offset = 0;
            int offsetY = 0;
            // Here long values move the labels left by 10 px per character beyond seven, so an
            // 8-character max3 shifts them 10 px.
            if (length > 7) {
                offset = (length - 7) * 10;
                offsetY = 15;
            }
            boolean bol = false;
            if (min3 > 1000) {
                bol = true;
            }
            for (int i = 0; i < yNum; i++) {
                float yValue3 = min3 + i * yInterval;
                String sss = "";
                if (bol) {
                    sss = String.format(Locale.ENGLISH, "%.0f", yValue3);
                } else {
                    sss = String.format(Locale.ENGLISH, "%.1f", yValue3);
                }
                canvas.drawText(sss, startX / 2 + stopX + 5 - offset, stopY - i * y + offsetY, textPaint);
            }
        }
        path.reset();

        for (int i = 0; i < valueFList3.size(); i++) {
            float readingY = valueFList3.get(i).floatValue();
            float dataY = stopY - (readingY - min3) * (stopY - startY) / (max3 - min3);

            int factorGap = i * xFactor;
            int dataX = startX + factorGap;
            if (dataX > stopX) {
                dataX = stopX;
            }
            if (i == 0) {
                path.moveTo(startX, dataY);
            } else {
                path.lineTo(dataX, dataY);
            }
        }
        linePaint.setColor(getResources().getColor(R.color.color_purple));
        canvas.drawPath(path, linePaint);
    }

    /**
     * Each clear method resets only its own series, and the other series keep their points and
     * scales.
     */
    public void clear() {
        valueList.clear();
        valueFList.clear();
        min = 0;
        max = 0;
        invalidate();
    }

    public void clear1() {
        valueList1.clear();
        valueFList1.clear();
        min1 = 0;
        max1 = 0;

        invalidate();
    }

    public void clear2() {
        valueList2.clear();
        valueFList2.clear();
        min2 = 0;
        max2 = 0;

        invalidate();
    }

    public void clear3() {
        valueList3.clear();
        valueFList3.clear();
        min3 = 0;
        max3 = 0;

        invalidate();
    }
}
