/*
 * Wraps Android logcat with five severity methods, v, d, i, w and e, each gated by one shared
 * static level that is compared against the ascending constants 0 to 4. Most severities have three
 * overload shapes: a plain string, bytes rendered as space-separated two-digit hex, and varargs
 * objects each followed by a newline. d has no hex overload for a whole array; it takes a title,
 * an offset and a length instead. Debuge bypasses level and uses a marker-file flag that is fixed
 * when the class loads. setLevel changes the threshold for every later call.
 */
package com.valsavia.videntlibrary.utils;

import android.util.Log;

import androidx.annotation.IntDef;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class DLog {
    /**
     * The gates use level <= CONSTANT, so these values must stay in ascending order of severity.
     */
    public final static int VERBOSE = 0;
    public final static int DEBUG = 1;
    public final static int INFO = 2;
    public final static int WARN = 3;
    public final static int ERROR = 4;
    /**
     * A call logs only when its method's constant is at or above level, so the default VERBOSE
     * passes all five and ERROR passes only e(...).
     */
    private @DEBUG_LEVEL
    static int level = VERBOSE;
    /**
     * This is checked once when the class loads, so creating or removing valsavia.debug later has no
     * effect until the process restarts.
     */
    private static boolean isDebug = new File(GlobalVer.getPathSdCard(), "valsavia.debug").exists();

    public static void setLevel(@DEBUG_LEVEL int l) {
        level = l;
    }

    public static void v(String tag, String msg) {
        if (level <= VERBOSE)
            Log.v(tag, msg);
    }

    public static void v(String tag, byte... datas) {
        if (level <= VERBOSE) {
            StringBuilder sb = new StringBuilder();
            for (byte value : datas) {
                sb.append(String.format(Locale.getDefault(), "%02x ", value));
            }
            // This drops the trailing space, so {0x0a, (byte) 0xff} logs as "0a ff". An empty
            // array leaves nothing to drop and logs an empty string.
            if (sb.length() > 0)
                sb.delete(sb.length() - 1, sb.length());
            Log.v(tag, sb.toString());
        }
    }

    public static void v(String tag, Object... msg) {
        if (level <= VERBOSE) {
            StringBuilder sb = new StringBuilder();
            // Each element goes through StringBuilder.append(Object), so a null element prints as
            // "null" and the output ends with a newline; an empty varargs call logs an empty
            // string.
            for (Object d : msg)
                sb.append(d).append("\n");
            Log.v(tag, sb.toString());
        }
    }

    public static void d(String tag, String msg) {
        if (level <= DEBUG)
            Log.d(tag, msg);
    }

    /**
     * Reads datas[offset] through datas[offset + length - 1], and indices past the array throw
     * ArrayIndexOutOfBoundsException; e.g. title "rx", offset 1, length 2 and {0x00, 0x1a, 0x2b}
     * log "rx: 1a 2b".
     */
    public static void d(String tag, String title, int offset, int length, byte... datas) {
        if (level <= DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append(title).append(": ");
            for (int i = 0; i < length; i++) {
                byte value = datas[offset + i];
                sb.append(String.format(Locale.getDefault(), "%02x ", value));
            }
            // No emptiness check is needed because the ": " prefix always leaves a space to
            // remove; with length 0 the result is just "rx:".
            sb.delete(sb.length() - 1, sb.length());
            Log.d(tag, sb.toString());
        }
    }

    public static void d(String tag, Object... msg) {
        if (level <= DEBUG) {
            StringBuilder sb = new StringBuilder();
            for (Object d : msg)
                sb.append(d).append("\n");
            Log.d(tag, sb.toString());
        }
    }

    public static void i(String tag, String msg) {
        if (level <= INFO)
            Log.i(tag, msg);
    }

    public static void i(String tag, byte... datas) {
        if (level <= INFO) {
            StringBuilder sb = new StringBuilder();
            for (byte value : datas) {
                sb.append(String.format(Locale.getDefault(), "%02x ", value));
            }
            if (sb.length() > 0)
                sb.delete(sb.length() - 1, sb.length());
            Log.i(tag, sb.toString());
        }
    }

    public static void i(String tag, Object... msg) {
        if (level <= INFO) {
            StringBuilder sb = new StringBuilder();
            for (Object d : msg)
                sb.append(d).append("\n");
            Log.i(tag, sb.toString());
        }
    }

    public static void w(String tag, String msg) {
        if (level <= WARN)
            Log.w(tag, msg);
    }

    public static void w(String tag, byte... datas) {
        if (level <= WARN) {
            StringBuilder sb = new StringBuilder();
            for (byte value : datas) {
                sb.append(String.format(Locale.getDefault(), "%02x ", value));
            }
            if (sb.length() > 0)
                sb.delete(sb.length() - 1, sb.length());
            Log.w(tag, sb.toString());
        }
    }

    public static void w(String tag, Object... msg) {
        if (level <= WARN) {
            StringBuilder sb = new StringBuilder();
            for (Object d : msg)
                sb.append(d).append("\n");
            Log.w(tag, sb.toString());
        }
    }

    public static void e(String tag, String msg) {
        if (level <= ERROR)
            Log.e(tag, msg);
    }

    public static void e(String tag, byte... datas) {
        if (level <= ERROR) {
            StringBuilder sb = new StringBuilder();
            for (byte value : datas) {
                sb.append(String.format(Locale.getDefault(), "%02x ", value));
            }
            if (sb.length() > 0)
                sb.delete(sb.length() - 1, sb.length());
            Log.e(tag, sb.toString());
        }
    }

    public static void e(String tag, Object... msg) {
        if (level <= ERROR) {
            StringBuilder sb = new StringBuilder();
            for (Object d : msg)
                sb.append(d).append("\n");
            Log.e(tag, sb.toString());
        }
    }

    /**
     * Ignores level and depends only on the valsavia.debug marker file.
     */
    public static void Debuge(String tag, Object... msg) {
        if (isDebug) {
            StringBuilder sb = new StringBuilder();
            for (Object d : msg)
                sb.append(d).append("\n");
            Log.d(tag, sb.toString());
        }
    }

    /**
     * CLASS retention keeps the annotation in class files but not at runtime, which lets lint flag
     * setLevel calls given other ints.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({VERBOSE, DEBUG, INFO, WARN, ERROR})
    @interface DEBUG_LEVEL {
    }


}
