/*
 * A text view that always claims focus, so a marquee set on it keeps scrolling even while another
 * view holds real focus; otherwise it behaves like AppCompatTextView.
 */
package com.valsavia.ismartmobile.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

@SuppressLint("AppCompatCustomView")
@SuppressWarnings("all")
public class AlwaysMarqueeAppCompatTextView extends AppCompatTextView {
    public AlwaysMarqueeAppCompatTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeAppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeAppCompatTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean isFocused() {
        return true;
    }

}
