package com.lanrero.logger.analytics;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.lanrero.logger.analytics.data.Preferences;
import com.lanrero.logger.analytics.db.EventDatabase;
import com.lanrero.logger.analytics.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's entry point. Every call is a task run on one worker thread, in the order of the
 * calls; the events are kept in the EventDatabase. Nothing is recorded before {@link #init} or in
 * the "serviceStop" state.
 */
public final class Analytics {

    private static final Analytics instance = new Analytics();

    final ServiceStatus sdkVar = new ServiceStatus();
    final ExecutorService worker = Executors.newSingleThreadExecutor();

    Context mContext;
    /** The product fields for the next page identity. */
    ContentValues mContentPage;
    /** The goal, its products and their types for the next sendTransaction. */
    private ContentValues mTransaction;
    boolean isOrder;

    private Analytics() {
    }

    public static Analytics getInstance() {
        return instance;
    }

    /** Starts the library; the app calls it from its first Activity. */
    public void init(Activity activity) {
        mContext = activity.getApplicationContext();
        worker.execute(new InitRunnable(this, activity));
    }

    /** Records a page view, with the product fields set since the last one. */
    public void setPageIdentity(final String page) {
        record(() -> {
            ContentValues values = mContentPage != null ? mContentPage : new ContentValues();
            mContentPage = null;
            values.put("page", page);
            EventDatabase.getInstance().insert("TBL_PAGE", values);
        });
    }

    public void setProduct(String product) {
        worker.execute(new SetProductTask(this, product));
    }

    public void setProduct(String product, String productName) {
        worker.execute(new SetProductWithNameTask(this, product, productName));
    }

    public void setProductType(String productType) {
        worker.execute(new SetProductCategoryTask(this, productType));
    }

    public void setContents(final String contents) {
        record(() -> {
            ContentValues values = new ContentValues();
            values.put("contents", contents);
            EventDatabase.getInstance().insert("TBL_CONTENTS", values);
        });
    }

    public void setCustomTag(final String name, final String value) {
        record(() -> {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("value", value);
            EventDatabase.getInstance().insert("TBL_CUSTOM_TAG", values);
        });
    }

    /** Records the goal and starts a transaction with it. */
    public void setGoal(final int goal, final int value) {
        record(() -> {
            ContentValues values = new ContentValues();
            values.put("goal", goal);
            values.put("value", value);
            EventDatabase.getInstance().insert("TBL_GOAL", values);
            mTransaction = values;
        });
    }

    public void setGoalProduct(final String[] products) {
        record(() -> transaction().put("pnc", TextUtils.join(",", products)));
    }

    public void setGoalProductType(final String[] productTypes) {
        record(() -> transaction().put("png", TextUtils.join(",", productTypes)));
    }

    /** Records the transaction that the last goal started. */
    public void sendTransaction() {
        record(() -> {
            if (mTransaction != null) {
                EventDatabase.getInstance().insert("TBL_REVENUE", mTransaction);
                mTransaction = null;
            }
        });
    }

    int calculateAmount(int[] amounts) {
        int total = 0;
        for (int amount : amounts) {
            total += amount;
        }
        return total;
    }

    /**
     * Keeps the date of the first start. No alarm is set: it would wake a sending job, and nothing
     * is sent.
     */
    void setInstallDateWithAlarm() {
        Preferences.getInstance().setInstallDate(System.currentTimeMillis());
    }

    /**
     * The tasks' scheduler is the worker thread, which already runs them; nothing is sent, so there
     * is no sending job to add to it.
     */
    void registerScheduler() {
        Logger.mttDebug("registerScheduler : the events stay in the EventDatabase");
    }

    private ContentValues transaction() {
        if (mTransaction == null) {
            mTransaction = new ContentValues();
        }
        return mTransaction;
    }

    /** Runs the task on the worker thread unless the service is stopped, as the *Task classes do. */
    private void record(final Runnable task) {
        worker.execute(() -> {
            if (!"serviceStop".equals(sdkVar.getServiceState())) {
                task.run();
            }
        });
    }
}
