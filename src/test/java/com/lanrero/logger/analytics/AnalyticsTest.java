/*
 * Checks what the analytics library writes to its SQLite file for a given series of calls. Before
 * each test, the shared Analytics instance is initialised with a Robolectric activity. The test
 * makes its calls, and rows() waits for the worker to finish them, then reads the tables directly.
 * Each assertion compares the rows as plain text.
 */
package com.lanrero.logger.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the library with an Activity, makes the app's calls, then reads the EventDatabase once the
 * worker thread has run them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {

    /** The app installed under another package name. */
    public static class CopyApplication extends Application {
        @Override
        public String getPackageName() {
            // Differs from the test application's package name; the last test runs under it to
            // show that nothing is then recorded.
            return "com.example.copy";
        }
    }

    private final Analytics analytics = Analytics.getInstance();
    /**
     * setup() drives create, start and resume, so the activity is a full context that can give the
     * database path.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void start() {
        // Runs before each test, so every test starts with the library bound to its own activity.
        analytics.init(activity);
    }

    /** The table's rows as "value|value", one a line, once the worker thread has run the calls. */
    private String rows(String table, String... columns) throws Exception {
        // Blocks until an empty task on the worker has run, so the writes queued ahead of it on
        // that thread are done before the file is read.
        analytics.worker.submit(() -> { }).get();
        // Opening the file read-only means the check cannot change what it checks.
        String path = activity.getDatabasePath("lanrero_events.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.query(table, columns, null, null, null, null, null)) {
            StringBuilder rows = new StringBuilder();
            while (cursor.moveToNext()) {
                for (int i = 0; i < columns.length; i++) {
                    // getString returns null for an SQL NULL, and StringBuilder appends it as
                    // "null". That is where "Onair|null" in the first test comes from.
                    rows.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.append('\n');
            }
            return rows.toString();
        }
    }

    @Test
    public void pageIdentityIsRecorded() throws Exception {
        analytics.setPageIdentity("Onair");

        // cpYn is NULL when no product was set before the page identity.
        assertEquals("Onair|null\n", rows("TBL_PAGE", "page", "cpYn"));
    }

    @Test
    public void productWithItsCategoryIsRecordedWithThePage() throws Exception {
        analytics.setProduct("C100_3", "Evening news");
        analytics.setProductType("TYPE1");
        analytics.setPageIdentity("PDV");

        // The product and its type, set before setPageIdentity, are stored on that page's row, and
        // cpYn becomes Y.
        assertEquals("PDV|C100_3|Evening news|TYPE1|Y\n",
                rows("TBL_PAGE", "page", "pnc", "pncNm", "png", "cpYn"));
    }

    @Test
    public void goalAndTransactionAreRecorded() throws Exception {
        analytics.setGoal(3, 1);
        analytics.setGoalProduct(new String[]{"P7_12"});
        analytics.setGoalProductType(new String[]{"TYPE1"});
        analytics.sendTransaction();

        assertEquals("3|1\n", rows("TBL_GOAL", "goal", "value"));
        // The transaction stores the goal and value again in TBL_REVENUE, together with the goal
        // product and type, one element each here.
        assertEquals("3|1|P7_12|TYPE1\n", rows("TBL_REVENUE", "goal", "value", "pnc", "png"));
    }

    @Test
    @Config(application = CopyApplication.class)
    public void anotherPackageRecordsNothing() throws Exception {
        analytics.setProduct("C100_3", "Evening news");
        analytics.setPageIdentity("PDV");
        analytics.setGoal(3, 1);
        analytics.sendTransaction();

        // Empty text means the table has no rows: under the other package name, none of the calls
        // is stored.
        assertEquals("", rows("TBL_PAGE", "page"));
        assertEquals("", rows("TBL_GOAL", "goal"));
        assertEquals("", rows("TBL_REVENUE", "goal"));
    }
}
