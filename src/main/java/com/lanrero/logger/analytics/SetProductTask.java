/*
 * Unless the service is stopped, stores a product code under pnc in the shared content-page
 * values, creating the map if needed, marking a content event and setting cpYn to Y.
 */
package com.lanrero.logger.analytics;

import android.content.ContentValues;

import com.lanrero.logger.analytics.util.Logger;

final class SetProductTask implements Runnable {

	private final String productCode;

	final Analytics analytics;

	SetProductTask(final Analytics analytics, String product) {
		this.analytics = analytics;
		this.productCode = product;
	}

	@Override
	public final void run() {
		Logger.mttDebug("======= setProduct =======");

		if (!"serviceStop".equals(analytics.sdkVar.getServiceState())) {
			Logger.mttDebug("setProduct pnc : " + productCode);

			if (analytics.mContentPage == null) {
				analytics.mContentPage = new ContentValues();
			}
			analytics.sdkVar.markContentEvent();

			analytics.mContentPage.put("pnc", productCode);		//productCode
			analytics.mContentPage.put("cpYn", "Y");				//YN
		}
	}
}
