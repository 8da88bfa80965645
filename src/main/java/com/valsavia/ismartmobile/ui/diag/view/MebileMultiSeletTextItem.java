/*
 * A FrameLayout that holds one full-size TextView and can draw a border line on any of its four
 * sides over it. Each setter stores its flag and invalidates. dispatchDraw draws the child first
 * and then each enabled line, so the lines sit on top of the text's background.
 */
package com.valsavia.ismartmobile.ui.diag.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valsavia.ismartmobile.R;

/**
 * A table cell of the ECU information list: wrapped text with a grid line on each side that is
 * switched on.
 */
public class MebileMultiSeletTextItem extends FrameLayout {
    private final TextView textView;
    private final Paint linePaint = new Paint();
    private boolean leftLine;
    private boolean topLine;
    private boolean rightLine;
    private boolean bottomLine;

    public MebileMultiSeletTextItem(Context context) {
        this(context, null);
    }

    public MebileMultiSeletTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag that a FrameLayout has by default.
        setWillNotDraw(false);
        linePaint.setColor(getResources().getColor(R.color.color_item_line));
        // At least 1 px wide, otherwise 1 dp: density 0.75 still gives 1 px, and density 3 gives 3
        // px.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(getResources().getColor(R.color.color_text_black));
        // MATCH_PARENT makes the text fill the cell, so its padding and vertical centring are
        // measured against the whole cell.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Text size in sp. */
    public void setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setLeftLineVisible(boolean visible) {
        leftLine = visible;
        invalidate();
    }

    public void setTopLineVisible(boolean visible) {
        topLine = visible;
        invalidate();
    }

    public void setRightLineVisible(boolean visible) {
        rightLine = visible;
        invalidate();
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Each line is inset by half the stroke so the whole stroke falls inside the bounds: a 3
        // px stroke on the left edge is drawn at x 1.5, covering 0 to 3.
        float half = linePaint.getStrokeWidth() / 2;
        if (leftLine) canvas.drawLine(half, 0, half, h, linePaint);
        if (topLine) canvas.drawLine(0, half, w, half, linePaint);
        if (rightLine) canvas.drawLine(w - half, 0, w - half, h, linePaint);
        if (bottomLine) canvas.drawLine(0, h - half, w, h - half, linePaint);
    }
}
