/*
 * Draws a horizontal line that moves down the view over two seconds and restarts at the top,
 * repeating until stopped. startAnimation creates one endless ValueAnimator whose updates write
 * fraction and invalidate the view. onDraw turns fraction into a y position. stopAnimation cancels
 * the animator and sets fraction below zero so onDraw draws nothing.
 */
package com.valsavia.ismartmobile.ui.diag.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valsavia.ismartmobile.R;

/**
 * The scanning line of the graphic DTC-scan page: while animating, a line sweeps from top to
 * bottom again and again; stopped, nothing is drawn.
 */
public class DtcScanLineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /** Where the line is, 0 (top) to 1 (bottom); negative while stopped. */
    private float fraction = -1;

    public DtcScanLineView(Context context) {
        this(context, null);
    }

    public DtcScanLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(getResources().getColor(R.color.color_btn_blue_bg));
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void startAnimation() {
        // A second call while running is ignored, so only one animator ever drives fraction.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Reset even when no animator existed, so every stop clears the line.
        fraction = -1;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the endless animator so it stops invalidating a view that has left the window.
        stopAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48 dp of height: resolveSize keeps it under an AT_MOST limit and takes an
        // EXACTLY size as given.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fraction < 0) {
            return;
        }
        // For example, fraction 0.5 on a 96 px tall view puts the line at y 48.
        float y = fraction * getHeight();
        canvas.drawLine(0, y, getWidth(), y, linePaint);
    }
}
