/*
 * Writes debug messages to Android's Log under one tag; the two-argument form joins where and
 * message with no separator.
 */
package com.lanrero.logger.analytics.util;

import android.util.Log;

/**
 * The library's debug log, under one tag.
 */
public final class Logger {

    private static final String TAG = "LanreroAnalytics";

    private Logger() {
    }

    public static void mttDebug(String message) {
        Log.d(TAG, message);
    }

    public static void mttDebug(String where, String message) {
        Log.d(TAG, where + message);
    }
}
