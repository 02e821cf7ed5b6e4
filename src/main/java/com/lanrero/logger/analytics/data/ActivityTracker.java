/*
 * Keeps ActivityHolder.currentActivity on the most recently resumed Activity. init seeds it with
 * the calling Activity and registers this singleton for the application's lifecycle callbacks.
 * After that, onActivityResumed replaces the held Activity, and onActivityDestroyed clears it only
 * while it is still the one held.
 */
package com.lanrero.logger.analytics.data;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lanrero.logger.analytics.ActivityHolder;

/**
 * Keeps ActivityHolder.currentActivity on the Activity in front, from the app's lifecycle callbacks.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        ActivityHolder.currentActivity = activity;
        Application application = activity.getApplication();
        // A second start registers once only.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityHolder.currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so an older Activity destroyed after a newer one has resumed
        // leaves the newer one in place.
        if (ActivityHolder.currentActivity == activity) {
            ActivityHolder.currentActivity = null;
        }
    }

    /**
     * The remaining callbacks are empty; only resume and destroy change the held Activity.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
