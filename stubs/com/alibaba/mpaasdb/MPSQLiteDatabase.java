/*
 * Stand-in for mPaaS's MPSQLiteDatabase (com.alibaba.mpaasdb, the maker's encrypted SQLite): the
 * calls the app makes, on a plain android.database.sqlite.SQLiteDatabase (no encryption).
 */
package com.alibaba.mpaasdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MPSQLiteDatabase {

    /** The fork's cursor factory type; the app passes none. */
    public interface MPCursorFactory {
    }

    private final SQLiteDatabase db;

    public MPSQLiteDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void close() {
        db.close();
    }
}
