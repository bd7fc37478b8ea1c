/*
 * Acts as the write callback for saveImage: it compresses the held bitmap to JPEG at quality 100
 * into the descriptor's stream, then recycles the bitmap.
 */
package com.alibaba.ib.camera.mark.core.model.repo

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import java.io.BufferedOutputStream
import java.io.FileOutputStream

class JpegWriter(private val saveBitmap: Bitmap) : (ParcelFileDescriptor) -> Unit {
    override fun invoke(pfd: ParcelFileDescriptor) {
        BufferedOutputStream(FileOutputStream(pfd.fileDescriptor)).use { out ->
            saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            saveBitmap.recycle()
        }
    }
}
