/*
 * Empties the nebulaInstallApps folder in the app's files directory through the dialog's
 * deleteRecursively, then shows a toast and closes the dialog. The folder itself stays; only its
 * entries are passed for deletion.
 */
package app.ui.dialog.listener

import android.view.View
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.about.ui.dialog.ResetOfflinePackageDialog
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import java.io.File

class ResetOfflinePackageClickListener(
   private val dialog: ResetOfflinePackageDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val path =
            IBApplication.instance.filesDir.absolutePath + "/nebulaInstallApps"

        val file = File(path)
        // A missing folder or a non-directory path just closes the dialog, with no toast.
        if (file.isDirectory && file.exists()) {
            file.listFiles().forEach { itemFile ->
                dialog.deleteRecursively(itemFile)
            }
            ShowToast.show("重置离线包成功")
            dialog.dismiss()
        } else {
            dialog.dismiss()
        }
    }
}
