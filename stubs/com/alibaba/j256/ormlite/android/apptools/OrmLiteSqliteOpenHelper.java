/*
 * Stand-in for the ORMLite fork's OrmLiteSqliteOpenHelper (com.alibaba.j256.ormlite.android.apptools,
 * the maker's, which opens mPaaS databases): ORMLite 4.48's helper over android.database.sqlite,
 * handing out the databases as MPSQLiteDatabase and DAOs made from the fork's annotations; Closeable,
 * as the fork's helper is, so callers can close it with use {}.
 */
package com.alibaba.j256.ormlite.android.apptools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.alibaba.j256.ormlite.dao.BaseDaoImpl;
import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.support.ConnectionSource;
import com.alibaba.j256.ormlite.table.TableUtils;
import com.alibaba.mpaasdb.MPSQLiteDatabase;
import com.j256.ormlite.android.AndroidConnectionSource;
import java.sql.SQLException;

public abstract class OrmLiteSqliteOpenHelper implements java.io.Closeable {

    private static class Source extends AndroidConnectionSource implements ConnectionSource {
        Source(android.database.sqlite.SQLiteOpenHelper helper) {
            super(helper);
        }
    }

    private final com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper helper;

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, MPSQLiteDatabase.MPCursorFactory factory, int databaseVersion) {
        // The factory argument is ignored and null is passed on instead, so the database opens
        // with Android's default cursor factory.
        helper = new com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper(context, databaseName, null, databaseVersion) {
            {
                connectionSource = new Source(this);
            }

            @Override
            public void onCreate(SQLiteDatabase db, com.j256.ormlite.support.ConnectionSource cs) {
                OrmLiteSqliteOpenHelper.this.onCreate(new MPSQLiteDatabase(db), (ConnectionSource) cs);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, com.j256.ormlite.support.ConnectionSource cs, int oldVersion, int newVersion) {
                OrmLiteSqliteOpenHelper.this.onUpgrade(new MPSQLiteDatabase(db), (ConnectionSource) cs, oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(MPSQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void onUpgrade(MPSQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    public ConnectionSource getConnectionSource() {
        return (ConnectionSource) helper.getConnectionSource();
    }

    public MPSQLiteDatabase getReadableDatabase() {
        return new MPSQLiteDatabase(helper.getReadableDatabase());
    }

    public MPSQLiteDatabase getWritableDatabase() {
        return new MPSQLiteDatabase(helper.getWritableDatabase());
    }

    @SuppressWarnings("unchecked")
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        ConnectionSource cs = getConnectionSource();
        // Each call builds and initialises a new DAO. ORMLite's helper gets DAOs from DaoManager,
        // which caches one per class and connection source.
        return (D) new BaseDaoImpl<T, Object>(cs, TableUtils.config(cs, clazz));
    }

    public void close() {
        helper.close();
    }
}
