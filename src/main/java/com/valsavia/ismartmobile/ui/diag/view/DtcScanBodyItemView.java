/*
 * Draws the bus overview by hand. reload copies the given list and invalidates the view. onMeasure
 * asks for a fixed 72dp height, and onDraw spaces one circle per bus evenly along a horizontal
 * line, colouring each one with EcusetBean.statusColor and writing the bus name beneath it.
 */
package com.valsavia.ismartmobile.ui.diag.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valsavia.ismartmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Overview of the vehicle's buses on the graphic DTC-scan page: one node per bus on a common line,
 * filled with the colour of the bus's scan status and labelled with its name.
 */
public class DtcScanBodyItemView extends View {
    /**
     * The three paints are made once here and reused by every onDraw call.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<EcusetBean> buses = new ArrayList<>();

    public DtcScanBodyItemView(Context context) {
        this(context, null);
    }

    public DtcScanBodyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width and text size are in dp, scaled to pixels by density.
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(getResources().getColor(R.color.color_line));
        linePaint.setStrokeWidth(2 * density);
        nodePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(getResources().getColor(R.color.color_text_black));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void reload(List<EcusetBean> list) {
        // The entries are copied, so changes to the caller's list appear only after the next
        // reload.
        buses.clear();
        if (list != null) {
            buses.addAll(list);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 72dp height gives way to an exact or at-most size from the parent, and the width
        // follows the parent.
        int height = (int) (72 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = buses.size();
        if (count == 0) {
            return;
        }
        float width = getWidth();
        float cy = getHeight() / 3f;
        // Divides the width into count + 1 gaps. For example, width 500 with 4 buses gives step
        // 100 and nodes at 100, 200, 300 and 400.
        float step = width / (count + 1);
        // With a 72px height and step 100, the radius is min(12, 33.3), which is 12.
        float radius = Math.min(getHeight() / 6f, step / 3f);
        // Runs from the first node to the last, so a single bus draws a line of zero length.
        canvas.drawLine(step, cy, step * count, cy, linePaint);
        for (int i = 0; i < count; i++) {
            EcusetBean bus = buses.get(i);
            float cx = step * (i + 1);
            nodePaint.setColor(EcusetBean.statusColor(getContext(), bus.status));
            canvas.drawCircle(cx, cy, radius, nodePaint);
            if (bus.name != null) {
                // The label's baseline sits one text size plus 4 unscaled pixels below the circle.
                // Buses without a name get no label.
                canvas.drawText(bus.name, cx, cy + radius + textPaint.getTextSize() + 4, textPaint);
            }
        }
    }
}
