/*
 * Room database holding the media_exifs table and the PublicMediaExif table, schema version 4,
 * with Converter registered for column types. Callers get one process-wide instance through
 * getInstance.
 */
package com.alibaba.ib.camera.mark.core.storage.media

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [MediaExif::class, PublicMediaExif::class], version = 4, exportSchema = false)
@TypeConverters(Converter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun mediaExifDao(): MediaExifDao

    abstract fun publicMediaExifDao(): PublicMediaExifDao

    companion object {

        @Volatile
        var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase = INSTANCE ?: synchronized(this) {
            INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
        }

        // Drops and recreates the database when no migration path is available.
        fun buildDatabase(context: Context): AppDatabase = Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                "mark-camera-db",
        )
                .fallbackToDestructiveMigration()
                .build()
    }
}
