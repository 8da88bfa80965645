/*
 * A pill-shaped progress bar view with three states: waiting draws moving diagonal stripes over a
 * gray rounded background, file fetching fills a rounded left portion over gray, and installing
 * fills over a background in the fetching color. setState picks which draw method onDraw calls,
 * and setProgress stores a 0–100 percent used by the two fill states. An ObjectAnimator repeatedly
 * sets waitProgress through its public setter, and each change invalidates the view so the stripes
 * shift. Each draw method paints into an offscreen layer, so the SRC_ATOP paint lands only on
 * pixels the rounded background already covers.
 */
package com.valsavia.ismartmobile.ui.widgets;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.valsavia.ismartmobile.R;

/**
 * 由两部分堆叠在一起形成的进度条。
 * <p>
 * 一是底部的背景：
 * 一是比例进度
 */
public class ProgressBar extends View {
    /**
     * Valid states are 0 to 2; setState ignores anything outside that range.
     */
    public static final int STATE_WAIT = 0;
    public static final int STATE_GETFILE = 1;
    public static final int STATE_INSTALL = 2;

    private int state = STATE_WAIT;
    /**
     * Percent derived in setProgress, e.g. 30 of 120 gives 25.
     */
    private int progress = 0;   // 进度

    private int colorGetFile = getResources().getColor(R.color.main_bg_blue);
    private int colorInstall = getResources().getColor(R.color.main_font_green);
    private int colorGray = getResources().getColor(R.color.color_text_black);
    private int colorGrey = getResources().getColor(R.color.color_text_black);

    private Paint paint = new Paint();

    /**
     * 1.6dp converted to pixels for the current screen density.
     */
    private int strockWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.6f, getResources().getDisplayMetrics());
    private RectF rectF;

    private Paint paintShort;//绘制条纹的paint
    private Path path;

    //-- 动画相关变量
    private int waitProgress;
    /**
     * One stripe period in pixels (16dp); it is also the animator's end value, so one cycle moves
     * the stripes exactly one period.
     */
    private int waitRectW;//斜条纹的w
    private ObjectAnimator animator;

    /**
     * Out-of-range values return early, keeping the previous state and skipping the redraw.
     */
    public void setState(int state) {
        if (state > STATE_INSTALL || state < STATE_WAIT)
            return;
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    public int getWaitProgress() {
        return waitProgress;
    }

    /**
     * The animator calls this by reflection on the property name "waitProgress", so renaming it
     * stops the animation.
     */
    public void setWaitProgress(int waitProgress) {
        this.waitProgress = waitProgress;
        invalidate();
    }

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setStrokeWidth(strockWidth);
        paint.setAntiAlias(true);

        rectF = new RectF();

        //-- 动画变量相关  -------
        waitProgress = 50;


        paintShort = new Paint();
        paintShort.setAntiAlias(true);
        paintShort.setColor(Color.WHITE);
        paintShort.setStyle(Paint.Style.FILL_AND_STROKE);
        // SRC_ATOP keeps only pixels over existing destination content, which clips stripes and
        // fills to the rounded background; it depends on the saveLayer in each draw method.
        paintShort.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));//dst是已经绘制到的画布，src我最后画上去的

        path = new Path();

        //---- 启动 动画----
        waitRectW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Shifting by exactly one stripe period and then restarting makes the loop seamless. The
        // animator runs from construction in every state and is stopped while the view is detached.
        animator = ObjectAnimator.ofInt(this, "waitProgress", 0, waitRectW);
        // At 500ms per 16dp period, the stripes travel 32dp per second.
        animator.setDuration(500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animator after re-attachment, because onDetachedFromWindow cancels it.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The multiplication happens in long, so large byte counts do not overflow before dividing; a
     * max of 0 yields 0 instead of dividing by zero.
     */
    public void setProgress(long aProgress, long max) {
        long min = 0;
        if (min == max) {
            progress = 0;
        } else {
            progress = (int) ((aProgress * 100) / (max));
        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        switch (state) {
            case STATE_WAIT:
                drawWait(canvas);
                break;
            case STATE_GETFILE:
                drawGetFile(canvas);
                break;
            case STATE_INSTALL:
                drawInstall(canvas);
                break;
        }
    }

    private void drawWait(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float width2 = width;
        float height2 = height;
        // The offscreen layer gives SRC_ATOP a destination holding only this bar, not whatever
        // lies beneath the view.
        int layer = canvas.saveLayer(0, 0, width2, height2, paint, Canvas.ALL_SAVE_FLAG);

        // 绘制 整个的背景的框
        rectF.set(0, 0, width2, height2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorGray);
        // A corner radius of half the height gives semicircular ends.
        canvas.drawRoundRect(rectF, height / 2, height / 2, paint);

        path.reset();

        int num = 0;
        if (width % waitRectW != 0) {
            num++;
        }

        // Rounds width up to a whole number of periods, e.g. width 100 with period 40 gives (2 +
        // 1) * 40 = 120.
        int totalW = (width / waitRectW + num) * waitRectW;
        int rectH = height;
        // One stripe per period; wrapping left modulo totalW makes a stripe pushed past the end
        // reappear at the start, e.g. 80 + 50 = 130 wraps to 10 when totalW is 120.
        for (int i = 0; i * waitRectW < width; i++) {
            int left = i * waitRectW + waitProgress;
            left %= (totalW);
            // The line runs from half a height above the bar to half a height below it, so its
            // ends sit outside the visible area and only the slanted middle shows.
            path.moveTo(left + rectH, -height2 / 2);
            path.lineTo(left - rectH, height2 / 2 * 3);
        }

        paintShort.setStyle(Paint.Style.STROKE);
        paintShort.setStrokeWidth(waitRectW / 3.0f);    // 这里 在 waitRectW 不变的情况下调整 条纹的宽度
        paintShort.setColor(colorGrey);
        canvas.drawPath(path, paintShort);

        canvas.restoreToCount(layer);
    }

    private void drawGetFile(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float width2 = width;
        float height2 = height;
        int layer = canvas.saveLayer(0, 0, width2, height2, paint, Canvas.ALL_SAVE_FLAG);

        // 绘制 整个的背景的框
        rectF.set(0, 0, width2, height2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorGray);
        canvas.drawRoundRect(rectF, height / 2, height / 2, paint);

        // Scales the percent to pixels, e.g. width 300 at 40 percent gives 120.
        int actualProgress = width * progress / 100;

        //------- 绘制 实体的进度 有圆弧的那种
        rectF.set(0, 0, actualProgress, height2);
        paintShort.setStyle(Paint.Style.FILL);
        paintShort.setColor(colorGetFile);
        canvas.drawRoundRect(rectF, height / 2, height / 2, paintShort);

        canvas.restoreToCount(layer);
    }

    private void drawInstall(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float width2 = width;
        float height2 = height;
        int layer = canvas.saveLayer(0, 0, width2, height2, paint, Canvas.ALL_SAVE_FLAG);

        // 绘制 整个的背景的框
        rectF.set(0, 0, width2, height2);
        paint.setStyle(Paint.Style.FILL);
        // The background takes the fetching color, so the install fill grows over what looks like
        // a finished fetch bar.
        paint.setColor(colorGetFile);
        canvas.drawRoundRect(rectF, height / 2, height / 2, paint);

        int actualProgress = width * progress / 100;

        //------- 绘制 实体的进度 有圆弧的那种
        rectF.set(0, 0, actualProgress, height2);
        paintShort.setStyle(Paint.Style.FILL);
        paintShort.setColor(colorInstall);
        canvas.drawRoundRect(rectF, height / 2, height / 2, paintShort);

        canvas.restoreToCount(layer);
    }
}
