/*
 * Unless the service state is stopped, records a product category on the shared content-page
 * values: it creates that map on first use, marks a content event and puts the category under png
 * with cpYn set to Y.
 */
package com.lanrero.logger.analytics;

import android.content.ContentValues;

import com.lanrero.logger.analytics.util.Logger;

final class SetProductCategoryTask implements Runnable {

	private final String productCategory;

	final Analytics analytics;

	SetProductCategoryTask(final Analytics analytics, String product_category) {
		this.analytics = analytics;
		this.productCategory = product_category;
	}

	@Override
	public final void run() {
		Logger.mttDebug("======= setProductCategory =======");

		if (!"serviceStop".equals(analytics.sdkVar.getServiceState())) {
			Logger.mttDebug("setProductCategory png : " + productCategory);

			if (analytics.mContentPage == null) {
				analytics.mContentPage = new ContentValues();
			}
			analytics.sdkVar.markContentEvent();

			analytics.mContentPage.put("png", productCategory);
			analytics.mContentPage.put("cpYn", "Y");
		}
	}
}
