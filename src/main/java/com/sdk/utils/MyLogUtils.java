/*
 * Thin static wrappers over android.util.Log; only e passes the message through String.valueOf, so
 * a null message is logged as the text null.
 */
package com.sdk.utils;

import android.util.Log;

public class MyLogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
