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

/**
 * Draws one series on the same grid as MobileLineChartViewMergeNew: the last 50 values, a labelled
 * axis in the left margin, and the series name above the plot. A new name starts a new series, so
 * a recycled row does not join two streams.
 */
public class MobileLineChartView extends View {
    private Paint coordinatePaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint linePaint = new Paint();

    private List<Float> valueFList = new ArrayList<>();
    private Path path = new Path();
    private String lineName;

    /**
     * Integer bounds of the series, widened as values arrive, as in MobileLineChartViewMergeNew.
     */
    private int max = 0;
    private int min = 0;

    public MobileLineChartView(Context context) {
        super(context);
        init();
    }

    public MobileLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        coordinatePaint.setStyle(Paint.Style.STROKE);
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
        invalidate();
    }

    /** Names the series; a different name than before drops the values drawn so far. */
    public void setLineName(String name) {
        if (lineName != null && !lineName.equals(name)) {
            valueFList.clear();
            min = 0;
            max = 0;
        }
        lineName = name;
        invalidate();
    }

    /** Adds one value; text that is not a number draws nothing. */
    public void addalue(String rawValueStr) {
        float value;
        try {
            value = Float.parseFloat(rawValueStr);
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        valueFList.add(value);
        if (valueFList.size() > 50) {
            valueFList.remove(0);
        }
        if (valueFList.size() == 1) {
            max = (int) Math.ceil(value);
            min = (int) Math.floor(value);
        } else if (max < value) {
            max = (int) Math.ceil(value);
        } else if (min > value) {
            min = (int) Math.floor(value);
        }
        // A flat range is opened by half its magnitude on each side, or by 20 when that is 0.
        if (max == min) {
            int delta = (int) Math.abs(max * 0.5f);
            if (delta == 0) {
                delta = 20;
            }
            max += delta;
            min -= delta;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int startY = height / 7;
        int stopY = height - startY;
        int startX = width / 12 + 20;
        int stopX = width - startX - 10;
        int loopNum = 18;
        int yNum = 7;

        coordinatePaint.setStrokeWidth(2);
        coordinatePaint.setColor(getResources().getColor(R.color.color_line));
        canvas.drawLine(startX, stopY, stopX, stopY, coordinatePaint);
        canvas.drawLine(startX, stopY, startX, startY, coordinatePaint);
        canvas.drawLine(stopX, stopY, stopX, startY, coordinatePaint);

        float yInterval = (max - min) / (yNum - 1.0f);
        float y = Math.round((stopY - startY) / (yNum - 1.0f));
        float x = Math.round((stopX - startX) / (loopNum - 1.0f));
        coordinatePaint.setColor(getResources().getColor(R.color.color_item_line));
        coordinatePaint.setStrokeWidth(1);
        textPaint.setColor(getResources().getColor(R.color.color_text_black));
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 1; i < loopNum - 1; i++) {
            canvas.drawLine(startX + i * x, stopY, startX + i * x, startY, coordinatePaint);
            canvas.drawText(i + "", startX + i * x + 1, stopY + 16, textPaint);
        }
        for (int i = 1; i < yNum - 1; i++) {
            canvas.drawLine(startX, stopY - i * y, stopX, stopY - i * y, coordinatePaint);
        }
        if (lineName != null) {
            canvas.drawText(lineName, startX, startY - 6, textPaint);
        }
        if (valueFList.isEmpty()) {
            return;
        }
        // The series' axis in the left margin, labelled from min to max.
        coordinatePaint.setStrokeWidth(2);
        coordinatePaint.setColor(linePaint.getColor());
        textPaint.setColor(linePaint.getColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawLine(startX / 2 + 5, stopY, startX / 2 + 5, startY, coordinatePaint);
        for (int i = 0; i < yNum; i++) {
            canvas.drawText(String.format(Locale.ENGLISH, "%.1f", min + i * yInterval), startX - 5, stopY - i * y, textPaint);
        }

        int xFactor = (stopX - startX) / 48;
        path.reset();
        for (int i = 0; i < valueFList.size(); i++) {
            float dataY = stopY - (valueFList.get(i) - min) * (stopY - startY) / (max - min);
            int dataX = Math.min(startX + i * xFactor, stopX);
            if (i == 0) {
                path.moveTo(dataX, dataY);
            } else {
                path.lineTo(dataX, dataY);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
