package com.lanrero.logger.analytics;

import android.app.Activity;

/**
 * The Activity in front, kept by the ActivityTracker.
 */
public final class ActivityHolder {

    public static Activity currentActivity;

    private ActivityHolder() {
    }
}
