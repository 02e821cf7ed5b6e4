/*
 * Runs the one-time setup of the analytics component: it initializes the activity tracker, the
 * event database and the shared SDK state, records the install date, then sets the service status
 * and state from the host package name. Only a case-insensitive match of that name gives the play
 * state, updates the retry count and registers the scheduler. Any other package leaves the service
 * stopped.
 */
package com.lanrero.logger.analytics;

import android.app.Activity;

import com.lanrero.logger.analytics.db.EventDatabase;
import com.lanrero.logger.analytics.data.ActivityTracker;
import com.lanrero.logger.analytics.util.Logger;

final class InitRunnable implements Runnable {

	private final Activity activity;
	final Analytics analytics;

	InitRunnable(final Analytics analytics, Activity activity) {
		this.analytics = analytics;
		this.activity = activity;
	}

	@Override
	public final void run() {
		ActivityTracker.getInstance().init(activity);
		EventDatabase.getInstance().init(activity);
		analytics.sdkVar.initialize(analytics.mContext);
		Logger.mttDebug("init getServiceStats : " + analytics.sdkVar.getServiceStats());

		analytics.setInstallDateWithAlarm();

		String sPackageName = analytics.mContext.getPackageName();
		Logger.mttDebug("======= pack name : " + sPackageName );

		Logger.mttDebug("======= Different Package Name Service Stop ====== ");

		// Any package name other than "com.selrimex.broadcast" sets the state to "serviceStop".
		// Every task in this package checks that state and then does nothing.
		if (!sPackageName.equalsIgnoreCase("com.selrimex.broadcast")) {
			analytics.sdkVar.setServiceStats("RES004");
			analytics.sdkVar.setServiceState("serviceStop");
		} else {
			analytics.sdkVar.setServiceStats("RES001");
			analytics.sdkVar.setServiceState("servicePlay");
		}
		Logger.mttDebug("======= init service stats : " + analytics.sdkVar.getServiceStats());

		// This rereads the status that was just set, so only the matching-package branch reaches
		// the retry update and the scheduler.
		if (!"RES004".equalsIgnoreCase(analytics.sdkVar.getServiceStats())) {
			analytics.sdkVar.updateRetryCount();
			analytics.registerScheduler();
		}
	}

}
