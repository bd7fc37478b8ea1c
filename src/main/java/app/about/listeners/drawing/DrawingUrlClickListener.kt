/*
 * Opens a drawing in an mPaaS Nebula app on click. It Base64-encodes the drawing's layout OCF URL
 * and collects it with the file id, file name, bBox and layout name into ordered parameters. The
 * adapter joins these into the query of an /index.html#/drawing path, and MPNebula.startApp
 * receives that path in a Bundle.
 */
package app.about.listeners.drawing

import android.os.Bundle
import android.util.Base64
import android.view.View
import com.alibaba.ib.camera.mark.biz.about.ui.adapter.DrawingsListAdapter
import com.alibaba.ib.camera.mark.core.network.entity.DrawingModel
import com.mpaas.nebula.adapter.api.MPNebula

class DrawingUrlClickListener(
    private val drawing: DrawingModel,
    private val adapter: DrawingsListAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        drawing.run {
            // NO_WRAP keeps line breaks out of the encoded value, so it stays a single query
            // value.
            val ocfUrl: String = Base64.encodeToString(
                layoutOcfUrl.orEmpty().toByteArray(),
                Base64.NO_WRAP
            )
            val params = LinkedHashMap<String, String>()
            val fileId = drawing.simpleFile?.fileId
            val fileName = drawing.simpleFile?.fileName
            val bBox = archFileMetaInfo?.bBox
            val layoutName = archFileMetaInfo?.layoutName

            params["OcfUrl"] = ocfUrl
            // Null fields are left out entirely while OcfUrl is always present; LinkedHashMap
            // keeps the insertion order shown here.
            if (fileId != null) {
                params["fileId"] = fileId
            }
            if (fileName != null) {
                params["fileName"] = fileName
            }
            if (bBox != null) {
                params["bBox"] = bBox
            }
            if (layoutName != null) {
                params["layoutName"] = layoutName
            }
            val urlStr = StringBuilder()
                .append("/index.html#/drawing")
                .append("?")
                .append(adapter.mapToUrlParams(params))
                .toString()
            val b = Bundle().apply {
                putString("url", urlStr)
            }
            MPNebula.startApp("YOUR_NEBULA_APP_ID", b)
        }

    }


}
