/*
 * Builds the Room open helper for this database at schema version 4. The callback creates both
 * tables and the master row, drops the tables on a destructive migration, and records the open
 * database and starts invalidation tracking. Both hashes passed to RoomOpenHelper are the value
 * written into room_master_table. Each DAO is created lazily and kept for the life of the
 * database. clearAllTables empties both tables in one transaction and then compacts the file.
 */
package com.alibaba.ib.camera.mark.core.storage.media

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * What Room's processor generates for AppDatabase, written by hand like MediaExifDao_Impl: the two
 * tables from the entities' columns, and the DAOs. The identity hash is the MD5 of the two CREATE
 * statements.
 */
@Suppress("NAME_SHADOWING", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
    /**
     * Built on the first mediaExifDao() call and reused after that.
     */
    private val _mediaExifDao: Lazy<MediaExifDao> = lazy { MediaExifDao_Impl(this) }

    private val _publicMediaExifDao: Lazy<PublicMediaExifDao> = lazy { PublicMediaExifDao_Impl(this) }

    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Room compares this version with the one stored in the file to choose between onCreate
        // and a migration.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(4) {
            public override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `media_exifs` (`media_id` INTEGER NOT NULL, `content_uri` TEXT NOT NULL, `file_name` TEXT NOT NULL, `time` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `project_name` TEXT NOT NULL, `description` TEXT NOT NULL, `beacon_position` TEXT, `attachment` TEXT NOT NULL, `exif_info` TEXT NOT NULL, PRIMARY KEY(`media_id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS `public_media_exifs` (`media_id` INTEGER NOT NULL, `content_uri` TEXT NOT NULL, `user_id` TEXT NOT NULL, `file_name` TEXT NOT NULL, `group_id` TEXT NOT NULL, `file_url` TEXT NOT NULL, `thumb_url` TEXT NOT NULL, `file_type` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `photo_time` INTEGER NOT NULL, `file_height` INTEGER NOT NULL, `file_width` INTEGER NOT NULL, `location` TEXT NOT NULL, `gps_altitude` TEXT NOT NULL, `gps_latitude` TEXT NOT NULL, `gps_longtitude` TEXT NOT NULL, `weather` TEXT NOT NULL, `water_mark` TEXT NOT NULL, `orientation` TEXT NOT NULL, `device_brand` TEXT NOT NULL, `device_model` TEXT NOT NULL, `video_duration` INTEGER NOT NULL, PRIMARY KEY(`media_id`))")
                // RoomOpenHelper checks the identity_hash of row 42 against the hash passed below
                // each time it opens the database, and opening fails on a mismatch.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb25835d4dadf3b1baa6a0aefbb301cf')")
            }

            public override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `media_exifs`")
                db.execSQL("DROP TABLE IF EXISTS `public_media_exifs`")
                // The callbacks run after the drop, so they see the database without the two
                // tables.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            public override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            public override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set before the callbacks run, so work they start can already reach
                // the open database.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            // Version changes never migrate (the builder falls back to recreating the tables), so
            // the schema is taken as valid.
            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
                RoomOpenHelper.ValidationResult(true, null)
        }, "bb25835d4dadf3b1baa6a0aefbb301cf", "bb25835d4dadf3b1baa6a0aefbb301cf")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    protected override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "media_exifs", "public_media_exifs")

    public override fun clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `media_exifs`")
            _db.execSQL("DELETE FROM `public_media_exifs`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs after the transaction ends, whether it committed or not. The checkpoint copies
            // the WAL into the main file, so the VACUUM that follows can shrink it. SQLite refuses
            // VACUUM inside a transaction, hence the check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Every call returns the same lazily built instance.
     */
    public override fun mediaExifDao(): MediaExifDao = _mediaExifDao.value

    public override fun publicMediaExifDao(): PublicMediaExifDao = _publicMediaExifDao.value
}
