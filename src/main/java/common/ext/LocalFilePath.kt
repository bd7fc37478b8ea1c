package common.ext

import android.net.Uri
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.util.media.MediaFile
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.storage.tools.LocalIdTool

/**
 * The file path behind a URL a page holds: a local resource URL "https://resource/<localId>.<type>"
 * gives the path its local id encodes; a file or content URI gives its file's path; anything else
 * is taken as a path already.
 */
fun String.toLocalFilePath(): String {
    if (startsWith("https://resource/")) {
        val localId = substringAfterLast('/').substringBeforeLast('.')
        return LocalIdTool.get().decodeToPath(localId).removePrefix("file://")
    }
    if (startsWith("file://") || startsWith("content://")) {
        return MediaFile.getPathFromUri(IBApplication.instance, Uri.parse(this)) ?: this
    }
    return this
}
