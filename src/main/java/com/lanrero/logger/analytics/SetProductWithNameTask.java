/*
 * Unless the service is stopped, writes a product code and name (pnc and pncNm) plus cpYn=Y into
 * the shared content-page values, creating the map on first use and marking a content event.
 */
package com.lanrero.logger.analytics;

import android.content.ContentValues;

import com.lanrero.logger.analytics.util.Logger;

final class SetProductWithNameTask implements Runnable {

	private final String productCode;
	private final String productName;

	final Analytics analytics;

	SetProductWithNameTask(final Analytics analytics, String product, String product_name) {
		this.analytics = analytics;
		this.productCode = product;
		this.productName = product_name;
	}

	@Override
	public final void run() {
		Logger.mttDebug("======= setProduct2 =======");

		if (!"serviceStop".equals(analytics.sdkVar.getServiceState())) {
			Logger.mttDebug("setProduct2 pnc : " + productCode);
			Logger.mttDebug("setProduct2 pncNm : " + productName);

			// The same map is written by the category tasks, so product and category keys
			// accumulate side by side while repeated keys are overwritten.
			if (analytics.mContentPage == null) {
				analytics.mContentPage = new ContentValues();
			}
			Logger.mttDebug("setProduct : " + productCode );

			analytics.sdkVar.markContentEvent();

			analytics.mContentPage.put("pnc", productCode);		//productCode
			analytics.mContentPage.put("pncNm", productName);			//productName
			analytics.mContentPage.put("cpYn", "Y");				//YN
		}
	}
}
