/*
 * Runs the user query on the Room database and maps each cursor row into a MediaExif. It binds the
 * user id as a string argument and resolves every column index once before looping. Three JSON
 * text columns are decoded with Converter's shared Moshi. The cursor and the pooled statement are
 * released in finally, whether the mapping succeeds or throws.
 */
package com.alibaba.ib.camera.mark.core.storage.media

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import com.alibaba.ib.camera.mark.core.network.entity.BeaconPositionModel
import com.alibaba.ib.camera.mark.core.network.entity.ExifModel
import com.alibaba.ib.camera.mark.core.network.entity.FileModel
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("NAME_SHADOWING", "DEPRECATION")
public class MediaExifDao_Impl(
    __db: RoomDatabase,
) : MediaExifDao {
    /**
     * The database that the query runs against.
     */
    val __db: RoomDatabase

    init {
        this.__db = __db
        // Created and immediately discarded.
        AtomicBoolean(false)
        AtomicBoolean(false)
    }

    override fun findByUserId(userId: String): List<MediaExif> {
        val _sql: String = "SELECT * FROM media_exifs WHERE user_id = ? ORDER BY time DESC"
        // The statement is taken from Room's shared pool with one argument slot, and it must be
        // released (see the finally block).
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        // SQLite argument indices start at 1.
        var _argIndex: Int = 1
        if (userId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, userId)
        }
        // A Room check that rejects this blocking call while a suspending transaction is active.
        __db.assertNotSuspendingTransaction()
        // The false and null arguments mean no in-memory copy of the cursor and no cancellation
        // signal.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Indices are looked up once, outside the loop. A missing column throws before any row
            // is read.
            val _cursorIndexOfMediaId: Int = getColumnIndexOrThrow(_cursor, "media_id")
            val _cursorIndexOfContentUri: Int = getColumnIndexOrThrow(_cursor, "content_uri")
            val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
            val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
            val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
            val _cursorIndexOfProjectId: Int = getColumnIndexOrThrow(_cursor, "project_id")
            val _cursorIndexOfProjectName: Int = getColumnIndexOrThrow(_cursor, "project_name")
            val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfBeaconPosition: Int = getColumnIndexOrThrow(_cursor, "beacon_position")
            val _cursorIndexOfAttachment: Int = getColumnIndexOrThrow(_cursor, "attachment")
            val _cursorIndexOfExifInfo: Int = getColumnIndexOrThrow(_cursor, "exif_info")
            // The list is presized to the row count; an empty result returns an empty list.
            val _result: MutableList<MediaExif> = ArrayList<MediaExif>(_cursor.getCount())
            // Rows arrive newest first, as the ORDER BY time DESC in the query sets.
            while (_cursor.moveToNext()) {
                val _item: MediaExif
                val _tmpMediaId: Long
                _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId)
                val _tmpContentUri: String?
                if (_cursor.isNull(_cursorIndexOfContentUri)) {
                    _tmpContentUri = null
                } else {
                    _tmpContentUri = _cursor.getString(_cursorIndexOfContentUri)
                }
                val _tmpFileName: String?
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
                }
                val _tmpTime: Long
                _tmpTime = _cursor.getLong(_cursorIndexOfTime)
                val _tmpUserId: Long
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                val _tmpProjectId: Long
                _tmpProjectId = _cursor.getLong(_cursorIndexOfProjectId)
                val _tmpProjectName: String?
                if (_cursor.isNull(_cursorIndexOfProjectName)) {
                    _tmpProjectName = null
                } else {
                    _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpBeaconPosition: BeaconPositionModel?
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfBeaconPosition)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBeaconPosition)
                }
                // The adapter is fetched again for every row; a NULL column gives a null
                // position.
                _tmpBeaconPosition = if (_tmp == null) null else
                        Converter.moshi.adapter(BeaconPositionModel::class.java).fromJson(_tmp)
                val _tmpAttachment: FileModel?
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfAttachment)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfAttachment)
                }
                // The attachment is parsed without a null check; the result must be non-null when
                // the row is built.
                _tmpAttachment = Converter.moshi.adapter(FileModel::class.java).fromJson(_tmp_1)
                val _tmpExifInfo: ExifModel?
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfExifInfo)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfExifInfo)
                }
                _tmpExifInfo = Converter.moshi.adapter(ExifModel::class.java).fromJson(_tmp_2)
                // The !! assertions make a NULL in any required column, or a required JSON column
                // that parses to null, throw NullPointerException. The whole call then fails and
                // no partial list is returned.
                _item = MediaExif(_tmpMediaId,_tmpContentUri!!,_tmpFileName!!,_tmpTime,_tmpUserId,_tmpProjectId,_tmpProjectName!!,_tmpDescription!!,_tmpBeaconPosition,_tmpAttachment!!,_tmpExifInfo!!)
                _result.add(_item)
            }
            return _result
        } finally {
            // The cursor is closed before the statement goes back to the pool, and this runs on
            // both normal return and exception.
            _cursor.close()
            _statement.release()
        }
    }
}
