/*
 * Shows toasts through one shared Toast reference, cancelling the previous toast each time so only
 * the most recent one stays on screen.
 */
package com.valsavia.videntlibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastHelper {
    /**
     * Holds the most recent toast; every show call replaces it, and cancel() leaves it set.
     */
    private static Toast toast;

    public static void show(Context context, String msg, int duration) {
        if (msg == null) {
            return;
        }
        // Any duration other than the two Toast constants drops the message silently, and the old
        // toast stays visible.
        if (duration != Toast.LENGTH_LONG && duration != Toast.LENGTH_SHORT) {
            return;
        }
        if (null != toast) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, duration);
        toast.show();
    }

    public static void show(Context context, String msg) {
        if (msg == null) {
            return;
        }

        if (null != toast) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Shows a view built by the caller, centred on screen for the long duration, instead of a text
     * message.
     */
    public static void showCenter(Context context, View view) {
        if (null != toast) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void cancel(){
        if (null != toast) {
            toast.cancel();
        }
    }
}
