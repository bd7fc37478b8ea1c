/*
 * Runs one parameterised query for a single user's rows, newest photo time first, and turns each
 * cursor row into a PublicMediaExif through its positional constructor. Column positions are
 * resolved once by name, then each row is read by those positions in constructor order, so the
 * name list and the constructor's parameter order must stay in step. The statement and cursor
 * exist only for the duration of the call and are released in a finally block. A user with no rows
 * gets an empty list, not null.
 */
package com.alibaba.ib.camera.mark.core.storage.media

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

/** What Room's processor generates for PublicMediaExifDao, written by hand like MediaExifDao_Impl. */
@Suppress("NAME_SHADOWING", "DEPRECATION")
public class PublicMediaExifDao_Impl(
    __db: RoomDatabase,
) : PublicMediaExifDao {
    val __db: RoomDatabase = __db

    override fun queryByUserId(userId: String): List<PublicMediaExif> {
        val _sql: String = "SELECT * FROM public_media_exifs WHERE user_id = ? ORDER BY photo_time DESC"
        // The second argument is the number of bind slots; it must match the single "?" in the
        // SQL.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        // Bind indexes are 1-based, so index 1 fills the only placeholder.
        _statement.bindString(1, userId)
        // A blocking query must not run on a thread that holds a suspending transaction.
        __db.assertNotSuspendingTransaction()
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Indexes are looked up by name once, before the loop, in the constructor's order.
            val _i: IntArray = arrayOf("media_id", "content_uri", "user_id", "file_name", "group_id",
                "file_url", "thumb_url", "file_type", "file_size", "photo_time", "file_height", "file_width",
                "location", "gps_altitude", "gps_latitude", "gps_longtitude", "weather", "water_mark",
                "orientation", "device_brand", "device_model", "video_duration",
            ).map { getColumnIndexOrThrow(_cursor, it) }.toIntArray()
            // Presizing to the row count avoids regrowing the list while rows are added.
            val _result: MutableList<PublicMediaExif> = ArrayList<PublicMediaExif>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                // Positions 8, 9 and 21 are read as long, 10 and 11 as int, and all others as
                // String.
                _result.add(PublicMediaExif(_cursor.getLong(_i[0]), _cursor.getString(_i[1]), _cursor.getString(_i[2]),
                    _cursor.getString(_i[3]), _cursor.getString(_i[4]), _cursor.getString(_i[5]),
                    _cursor.getString(_i[6]), _cursor.getString(_i[7]), _cursor.getLong(_i[8]), _cursor.getLong(_i[9]),
                    _cursor.getInt(_i[10]), _cursor.getInt(_i[11]), _cursor.getString(_i[12]),
                    _cursor.getString(_i[13]), _cursor.getString(_i[14]), _cursor.getString(_i[15]),
                    _cursor.getString(_i[16]), _cursor.getString(_i[17]), _cursor.getString(_i[18]),
                    _cursor.getString(_i[19]), _cursor.getString(_i[20]), _cursor.getLong(_i[21])))
            }
            return _result
        } finally {
            // Both run even when mapping throws; the statement goes back to Room's pool and must
            // not be used after release.
            _cursor.close()
            _statement.release()
        }
    }
}
