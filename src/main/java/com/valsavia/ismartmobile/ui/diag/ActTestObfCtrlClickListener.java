/*
 * A click listener that stores six values given at construction and, on each click, passes them
 * together with the clicked view to a static method of ActTestObfCtrlFragment.
 */
package com.valsavia.ismartmobile.ui.diag;

import android.view.View;

public final class ActTestObfCtrlClickListener implements View.OnClickListener {
    public final int code;
    public final String key;
    public final String value;
    public final ActTestObfCtrlFragment fragment;
    public final String tag;
    public final String extra;

    public ActTestObfCtrlClickListener(int code, String key, String value, ActTestObfCtrlFragment fragment, String tag, String extra) {
        this.code = code;
        this.key = key;
        this.value = value;
        this.fragment = fragment;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // All stored fields are final, so every click forwards the same values.
        ActTestObfCtrlFragment.lambda$getEditAdapter$0(this.code, this.key, this.value, this.fragment, this.tag, this.extra, view);
    }
}
