/*
 * Static logging front for logcat. d and print go through debug, which drops the line unless
 * isDebug is true, while e, error and printError always log. String.valueOf turns a null message
 * into the text "null".
 */
package love.meaningful.impl.utils;

import android.util.Log;

/**
 * Log helper; every line goes to logcat under one tag, debug lines only while isDebug is set.
 */
public class MyLog {
    public static boolean isDebug = true;
    public static final String TAG = "MyLog";

    public static void print(String msg) {
        d(msg);
    }

    public static void d(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * Logcat cuts a line at about 4000 characters, so a long text goes out in pieces.
     */
    public static void debugLong(String tag, String msg) {
        String text = String.valueOf(msg);
        // Pieces are 3000 characters, under the cut. A 7000-character text goes out as 0–3000,
        // 3000–6000 and 6000–7000, and an empty text logs nothing.
        for (int i = 0; i < text.length(); i += 3000) {
            debug(tag, text.substring(i, Math.min(text.length(), i + 3000)));
        }
    }

    public static void e(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
