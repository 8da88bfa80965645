/*
 * A vertical index strip that draws each letter centered in an equal-height slot and maps a
 * touch's Y position to a slot index. Down and move events select and highlight a letter and
 * report it to the listener with isTouch true; up and cancel report the last letter with isTouch
 * false. The letter set defaults to A–Z plus '#' and can be replaced with the first character of
 * each string in a list. setCurrentTouchLetter lets callers move the highlight without a touch.
 */
package com.valsavia.ismartmobile.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.valsavia.ismartmobile.R;

import java.util.List;

/**
 * 侧边栏的 滑动 A,B.C
 */
public class SlideBar extends View {
    /**
     * 27 entries by default; the letter count drives measuring, slot height and touch mapping.
     */
    public char[] mLetters = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
            'W', 'X', 'Y', 'Z', '#'};

    private Paint mPaint;
    /**
     * Compared by value in onDraw, so every slot holding this letter is highlighted.
     */
    private char mCurrentTouchLetter;
    private int currentPosition;//  touch 时候 对应的选择的字母位置

    private int height;
    /**
     * While true, onDraw draws every letter in the normal color; touch down and move set it to
     * false.
     */
    private boolean isUp = false;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(sp2px(14));
        mPaint.setColor(context.getResources().getColor(R.color.color_text_black));
    }

    public void setmPaint(Paint mPaint) {
        this.mPaint = mPaint;
    }

    /**
     * 单位转换
     */
    private float sp2px(int spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    /**
     * A null or empty list is ignored; each string contributes only its first character, so an
     * empty string throws StringIndexOutOfBoundsException.
     */
    public void setLetters(List<String> _list) {
        if (_list == null || _list.isEmpty()) {
            return;
        }

        char[] letterCharArr = new char[_list.size()];
        for (int i = 0; i < _list.size(); i++) {
            String s = _list.get(i);
            char _16StartC = s.charAt(0);
            letterCharArr[i] = _16StartC;
        }

        if (mLetters == letterCharArr) {
            return;
        }

        mLetters = letterCharArr;

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the pixel width of "A" plus the horizontal padding.
        int width = (int) mPaint.measureText("A");

        // Height is the padding-free height from the spec, integer-divided by 25 and multiplied by
        // the letter count, e.g. 520 with 10px top and bottom gives 500 / 25 * 27 = 540; the
        // result is also stored in the height field.
        setMeasuredDimension(getPaddingLeft() + getPaddingRight() + width,
                height = ((height = View.MeasureSpec.getSize(heightMeasureSpec)) - getPaddingTop() - getPaddingBottom()) / 25 * mLetters.length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Integer division, so leftover pixels stay unused at the bottom.
        int averageHeight = height / mLetters.length;

        for (int i = 0; i < mLetters.length; i++) {
            int x = 0;
            int y = averageHeight * i + averageHeight / 2 + getPaddingTop();

            /*
             * top//文字最顶部的线
             * bottom//文字最底部的线
             * ascent//文字顶部基准线
             * descent//文字底部基准线
             * leading//文字行间距
             */
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // (bottom - top) / 2 - bottom moves the baseline down from the slot center so the
            // glyph's box is vertically centered.
            int fontOffset = (int) (((fontMetrics.bottom - fontMetrics.top) / 2) - fontMetrics.bottom);//测量内间距

            y = y + fontOffset;

            int measureText = (int) mPaint.measureText(String.valueOf(mLetters[i]));
            // Centers the glyph horizontally in the view.
            x = getWidth() / 2 - measureText / 2;

            if (!isUp) {
                if (mLetters[i] == mCurrentTouchLetter) {
                    mPaint.setColor(getResources().getColor(R.color.color_select_blue));
                    canvas.drawText(String.valueOf(mLetters[i]), x, y, mPaint);
                } else {
                    mPaint.setColor(getResources().getColor(R.color.color_text_black));
                    canvas.drawText(String.valueOf(mLetters[i]), x, y, mPaint);
                }
            } else {
                mPaint.setColor(getResources().getColor(R.color.color_text_black));
                canvas.drawText(String.valueOf(mLetters[i]), x, y, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Subtracts the top padding and divides by the slot height, e.g. 540px content
                // over 27 letters gives 20px slots, and y = 65 with 10px padding gives 2.75,
                // truncated to 2, i.e. 'C'.
                int touchIndex = (int) ((event.getY() - getPaddingTop()) / ((getHeight() - getPaddingTop() - getPaddingBottom()) / mLetters.length));
                this.currentPosition = touchIndex;

                // These clamps keep a finger dragged above or below the strip on the first or last
                // letter.
                if (currentPosition < 0) {
                    currentPosition = 0;
                }


                if (currentPosition > mLetters.length - 1) {
                    currentPosition = mLetters.length - 1;
                }

                mCurrentTouchLetter = mLetters[currentPosition];

                if (null != mListener) {
                    mListener.touch(mCurrentTouchLetter, true, currentPosition);
                }

                isUp = false;
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    // Reports the last selected letter and position with isTouch false.
                    mListener.touch(mCurrentTouchLetter, false, currentPosition);
                }

                // 是否在Touch 事件结束 之后继续 作为一个标识位高亮 ;
                invalidate();
                break;
        }

        // Consuming every event keeps move and up events coming after the initial down.
        return true;
    }

    /**
     * Returns early when the letter is unchanged, avoiding a redraw.
     */
    public void setCurrentTouchLetter(char mCurrentTouchLetter) {
        if (this.mCurrentTouchLetter == mCurrentTouchLetter) {
            return;
        } else {
            this.mCurrentTouchLetter = mCurrentTouchLetter;
        }

        invalidate();
    }


    private LetterTouchListener mListener;

    public void setOnLetterTouchListener(LetterTouchListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the letter, whether the finger is still down, and its index in mLetters.
     */
    public interface LetterTouchListener {
        void touch(char letter, boolean isTouch, int postion);
    }
}
