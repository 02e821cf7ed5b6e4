package com.lanrero.logger.analytics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite database that keeps the recorded events, one table per kind of event. Each row gets
 * the time it was written.
 */
public final class EventDatabase {

    private static final EventDatabase instance = new EventDatabase();

    private SQLiteDatabase db;

    public static EventDatabase getInstance() {
        return instance;
    }

    /** Opens the database, creating its tables on the first start. */
    public void init(Context context) {
        if (db != null) {
            db.close();
        }
        db = new OpenHelper(context.getApplicationContext()).getWritableDatabase();
    }

    public void insert(String table, ContentValues values) {
        db.insert(table, null, values);
    }

    private static final class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, "lanrero_events.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // page views, with the product fields queued for the page (pnc, pncNm, png, pngNm, cpYn)
            db.execSQL("CREATE TABLE TBL_PAGE (page TEXT, pnc TEXT, pncNm TEXT, png TEXT, pngNm TEXT,"
                    + " cpYn TEXT, created TEXT DEFAULT CURRENT_TIMESTAMP)");
            db.execSQL("CREATE TABLE TBL_CONTENTS (contents TEXT, created TEXT DEFAULT CURRENT_TIMESTAMP)");
            db.execSQL("CREATE TABLE TBL_CUSTOM_TAG (name TEXT, value TEXT, created TEXT DEFAULT CURRENT_TIMESTAMP)");
            db.execSQL("CREATE TABLE TBL_GOAL (goal INTEGER, value INTEGER, created TEXT DEFAULT CURRENT_TIMESTAMP)");
            // transactions (goal, value, products, product types) and the order amount (amt) and count (ea)
            db.execSQL("CREATE TABLE TBL_REVENUE (goal INTEGER, value INTEGER, pnc TEXT, png TEXT, amt INTEGER,"
                    + " ea INTEGER, created TEXT DEFAULT CURRENT_TIMESTAMP)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
