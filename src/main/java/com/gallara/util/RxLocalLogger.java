/*
 * Writes every message at info level under one fixed tag.
 */
package com.gallara.util;

import android.util.Log;

public class RxLocalLogger {
    private static final String TAG = "RxLocal";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
