package com.valsavia.videntlibrary.utils;

import android.content.Context;

public class Dp2PxUtils {
    /**
     * dp to pixels at the screen density, rounded: 44 dp at density 3.0 gives 132 px.
     */
    public static int dip2px(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
