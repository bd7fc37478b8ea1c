/*
 * Turns a Uri into a filesystem path. A content Uri is resolved by reading the media DATA column
 * through the caller's Context, a file Uri yields its own path, and any other scheme gives null.
 */
package com.alibaba.ib.camera.mark.core.util.media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.alibaba.ib.camera.mark.IBApplication

object MediaFile {
    private val contentResolver: ContentResolver by lazy {
        IBApplication.instance.contentResolver
    }

    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String? {
        // A null cursor or an empty result falls through to the null return; use closes the cursor
        // on every path.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = context.contentResolver.query(uri, proj, null, null, null)
            cursor?.use {
                val columnIndex = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                if (cursor?.moveToFirst() == true) {
                    return cursor!!.getString(columnIndex!!)
                }
            }
        } else if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return null
    }
}
