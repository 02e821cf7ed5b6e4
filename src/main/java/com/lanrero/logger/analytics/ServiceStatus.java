package com.lanrero.logger.analytics;

import android.content.Context;

import com.lanrero.logger.analytics.data.Preferences;
import com.lanrero.logger.analytics.util.Logger;

/**
 * The library's service state ("servicePlay" or "serviceStop") and stats code, the number of starts
 * that passed the service check, and the time of the last content event. Read and written on the
 * worker thread only.
 */
final class ServiceStatus {

    // Stopped until InitRunnable has checked the package: nothing is recorded before the start.
    private String serviceState = "serviceStop";
    private String serviceStats;
    private int retryCount;
    private long lastContentEventTime;

    void initialize(Context context) {
        Preferences.getInstance().init(context);
    }

    String getServiceState() {
        return serviceState;
    }

    void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    String getServiceStats() {
        return serviceStats;
    }

    void setServiceStats(String serviceStats) {
        this.serviceStats = serviceStats;
    }

    void updateRetryCount() {
        retryCount++;
        Logger.mttDebug("retry count : " + retryCount);
    }

    void markContentEvent() {
        lastContentEventTime = System.currentTimeMillis();
        Logger.mttDebug("content event : " + lastContentEventTime);
    }
}
