package com.melvevia.golden_star.Util.dto;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of finished card transactions: one row per transaction in the table "mpos_transaction"
 * (type, amount, response, mobile, vendor, created_at in milliseconds).
 */
public class FeedReaderDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "FeedReader.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE = "mpos_transaction";

    public FeedReaderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, amount TEXT,"
                + " response TEXT, mobile TEXT, vendor TEXT, created_at INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Stores one transaction; returns its row id, or -1 when it could not be stored. */
    public long insertRecord(String type, String amount, String response, String mobile, String vendor) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("amount", amount);
        values.put("response", response);
        values.put("mobile", mobile);
        values.put("vendor", vendor);
        values.put("created_at", System.currentTimeMillis());
        return getWritableDatabase().insert(TABLE, null, values);
    }
}
