// Test stand-in for the platform's media provider (authority "media"), which Robolectric lacks:
// rows kept in memory, each item's bytes in a file under the app's cache directory.
package com.alibaba.ib.camera.mark.biz.camera

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

class MediaStoreStandIn : ContentProvider() {
    val rows = LinkedHashMap<Long, ContentValues>()
    /** When set, inserts are refused (as a full or unmounted volume would). */
    var refuseInserts = false

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (refuseInserts) return null
        val id = rows.size + 1L
        rows[id] = ContentValues(values)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        rows[ContentUris.parseId(uri)]?.putAll(values) ?: return 0
        return 1
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))

    fun file(uri: Uri) = File(context!!.cacheDir, "media-${ContentUris.parseId(uri)}")

    /** One item's row by its URI (its file as `_data`); collection queries find nothing. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf("_id", "_data")
        val cursor = MatrixCursor(columns)
        val id = uri.lastPathSegment?.toLongOrNull() ?: return cursor
        val row = rows[id] ?: return cursor
        cursor.addRow(columns.map { if (it == "_data") file(uri).path else if (it == "_id") id else row.get(it) })
        return cursor
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    override fun getType(uri: Uri): String? = null
}
