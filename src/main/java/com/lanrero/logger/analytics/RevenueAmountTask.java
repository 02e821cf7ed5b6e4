/*
 * Unless the service state is stopped, flags an order, marks a content event and inserts one
 * TBL_REVENUE row holding the amount computed from the array.
 */
package com.lanrero.logger.analytics;

import android.content.ContentValues;

import com.lanrero.logger.analytics.db.EventDatabase;

final class RevenueAmountTask implements Runnable {

	private final int[] amounts;

	final Analytics analytics;

	RevenueAmountTask(final Analytics analytics, int[] amounts) {
		this.analytics = analytics;
		this.amounts = amounts;
	}

	@Override
	public final void run() {
		if (!"serviceStop".equals(analytics.sdkVar.getServiceState())) {
			analytics.isOrder = true;

			analytics.sdkVar.markContentEvent();

			ContentValues contentValues = new ContentValues(1);
			// With a null array the row is still inserted, only without amt.
			if (this.amounts != null) {
				contentValues.put("amt", analytics.calculateAmount(this.amounts));
			}

			EventDatabase.getInstance().insert("TBL_REVENUE", contentValues);
		}
	}
}
