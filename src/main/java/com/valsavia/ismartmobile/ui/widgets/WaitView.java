/*
 * A spinner of twelve spokes around the view's center, each slightly lighter than the last. An
 * animator steps startPos from 0 to 11 every 500ms, and onDraw rotates the whole pattern 30
 * degrees per step so the shading appears to travel around the circle. No animator is created in
 * edit mode, which is why the attach and detach hooks check for null.
 */
package com.valsavia.ismartmobile.ui.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WaitView extends View {
    private int startPos = 0;
    private Paint paint = new Paint();

    private int startColor;
    private int devideColor;
    private ObjectAnimator animator;

    public WaitView(Context context) {
        this(context, null);
    }

    public WaitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        int grayColor = 0xff808080;
        startColor = grayColor;
        // Added once per spoke index: each color channel rises by 8 per spoke, from 0x80 at spoke
        // 0 to 0xd8 at spoke 11, without carrying between channels.
        devideColor = 0x00080808;

        if (!isInEditMode()) {
            // The property name must match getStartPos/setStartPos, which the animator calls by
            // reflection.
            animator = ObjectAnimator.ofInt(this, "startPos", 0, 11);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(500);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // Outer spoke radius, e.g. width 160 gives 80 - 20 = 60, so spokes span radius 30 to 60
        // with a stroke of 60 / 7 = 8.
        int length = width / 2 - width / 8;
        canvas.translate(getWidth() / 2, getHeight() / 2);// 将位置移动到画布中心

        paint.setStrokeWidth(length / 7);

        // Twelve steps of 30 degrees make a full turn, so wrapping from 11 back to 0 is seamless.
        canvas.rotate(startPos * 30);
        for (int i = 0; i < 12; i++) {
            paint.setColor(startColor + devideColor * i);
            canvas.drawLine(0, length / 2, 0, length, paint);
            canvas.rotate(30);
        }
    }
}
