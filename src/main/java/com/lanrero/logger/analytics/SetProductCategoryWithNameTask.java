/*
 * Works like the category-only task but also stores the category name: unless the service is
 * stopped, it creates the shared content-page map on first use, marks a content event and writes
 * png, pngNm and cpYn=Y.
 */
package com.lanrero.logger.analytics;

import android.content.ContentValues;

import com.lanrero.logger.analytics.util.Logger;

final class SetProductCategoryWithNameTask implements Runnable {

	private final String productCategory;
	private final String productCategoryName;

	final Analytics analytics;

	SetProductCategoryWithNameTask(final Analytics analytics, String product_category, String product_category_name) {
		this.analytics = analytics;
		this.productCategory = product_category;
		this.productCategoryName = product_category_name;
	}

	@Override
	public final void run() {
		Logger.mttDebug("======= setProductCategory2 =======");

		if (!"serviceStop".equals(analytics.sdkVar.getServiceState())) {
			Logger.mttDebug("setProductCategory2 png : " + productCategory);
			Logger.mttDebug("setProductCategory2 pngNm : " + productCategoryName);

			// The map lives on the analytics instance and is shared with the other product tasks,
			// so each put overwrites any earlier value for the same key.
			if (analytics.mContentPage == null) {
				analytics.mContentPage = new ContentValues();
			}
			analytics.sdkVar.markContentEvent();

			analytics.mContentPage.put("png", productCategory);
			analytics.mContentPage.put("pngNm", productCategoryName);
			analytics.mContentPage.put("cpYn", "Y");
		}
	}
}
