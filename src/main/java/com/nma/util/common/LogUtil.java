/*
 * Logs under one fixed tag; String.valueOf turns a null message into "null" instead of throwing.
 */
package com.nma.util.common;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "nma";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
