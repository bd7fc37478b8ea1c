/*
 * Reads a media item's duration from its content URI and passes it to a callback. It prefers the
 * provider's duration column and falls back to reading the file's own metadata through its path.
 * The cursor is closed by use, and any failure during the lookup reports 0 instead of throwing.
 */
package com.alibaba.ib.camera.mark.core.binding

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import com.mpaas.mas.adapter.api.MPLogger

internal fun getVideoDurationLong(context: Context, uri: Uri, callBack: ((Long) -> Unit)?) {
    val cursor = context.contentResolver.query(uri, null, null, null, null)
    cursor?.use {
        // An empty cursor invokes no callback at all, so callers must not wait for one.
        if (it.moveToFirst()) {
            try {
                // getColumnIndexOrThrow throws when the column is missing, and the catch below
                // turns that into a logged 0.
                val idx = cursor.getColumnIndexOrThrow("duration")
                if (cursor.isNull(idx)) {
                    // No duration column value: read it from the file itself
                    val index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                    if (cursor.isNull(index)) {
                        callBack?.invoke(0)
                    } else {
                        val videoPath = cursor.getString(index)
                        val mmr = MediaMetadataRetriever()
                        try {
                            mmr.setDataSource(videoPath)
                            // The retriever gives the duration in milliseconds as a string. A
                            // missing value gives 0, and an unparsable one throws into the catch.
                            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                                ?.let {
                                    callBack?.invoke(it)
                                } ?: callBack?.invoke(0)
                        } finally {
                            mmr.release()
                        }
                    }
                } else {
                    callBack?.invoke(cursor.getLong(idx))
                }
            } catch (err: Exception) {
                MPLogger.debug("getVideoDurationLong failure 2 media", cursor.toString())
                callBack?.invoke(0)
            }
        }
    }
}
