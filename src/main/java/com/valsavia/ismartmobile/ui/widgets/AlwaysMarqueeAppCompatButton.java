/*
 * A button that always reports itself focused, which keeps a marquee label scrolling, and that
 * shrinks its font for long labels set through setTextAndCheckLen.
 */
package com.valsavia.ismartmobile.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

@SuppressLint("AppCompatCustomView")
@SuppressWarnings("all")
public class AlwaysMarqueeAppCompatButton extends AppCompatButton {
    private Context mContext;
    private float mDefaultTextSize = -1f;

    public AlwaysMarqueeAppCompatButton(Context context) {
        super(context);
        mContext = context;
    }

    public AlwaysMarqueeAppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AlwaysMarqueeAppCompatButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * TextView runs its marquee only while the view counts as focused (or selected), so returning
     * true keeps it moving without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Sizes by length: up to 20 characters restores the size captured in pixels on the first call,
     * 21 to 30 uses 10sp, and above 30 uses 8sp. For 35 characters both of the last two branches
     * run and 8sp wins. Unchanged text returns early, and text must not be null.
     */
    public void setTextAndCheckLen(String text) {
        CharSequence preText = getText();

        if (preText.equals(text)) {
            return;
        }

        int curLen = text.length();

        if (mDefaultTextSize < 0) {
            mDefaultTextSize = getTextSize();
        }

        if (curLen <= 20) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
        }

        if (curLen > 20) {
            setTextSize(10);
        }

        if (curLen > 30) {
            setTextSize(8);
        }

        setText(text);
    }

}
