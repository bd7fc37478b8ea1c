/*
 * Mutable holder for an album action: its name, app name, path and code, plus an icon given as a
 * URI, a string or a drawable.
 */
package com.alibaba.ib.camera.mark.core.model.entity

import android.graphics.drawable.Drawable
import android.net.Uri

class AlbumAction {
    var actionName: String? = null
    var appName: String? = null
    var path: String? = null
    var iconUri: Uri? = null
    var code: String? = null
    var icon: String? = null
    var iconDrawable: Drawable? = null
}
