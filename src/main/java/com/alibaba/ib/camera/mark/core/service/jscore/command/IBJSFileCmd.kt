/*
 * Exposes file commands to the QuickJS script engine, each taking a path string as params.
 * Deletion is allowed only inside the resource download directory, which is checked by comparing
 * canonical paths. Params that are not a string, or any thrown exception, give false.
 */
package com.alibaba.ib.camera.mark.core.service.jscore.command

import com.alibaba.ib.camera.mark.IBApplication
import com.quickjs.JSContext
import com.quickjs.JSFunction
import java.io.File

object IBJSFileCmd {

    //删除文件命令
    fun deleteFile(params: Any, callback: JSFunction?, context: JSContext): Boolean {
        var success = false
        (params as? String)?.run {
            try {
                val file = File(this)
                // A file whose canonical path lies outside the home directory is left alone, and
                // false is returned.
                if (isInHomeDir(file)) {
                    success = file.delete()
                }
            } catch (e: Exception) {
                //异常时返回false
            }
        }
        return success
    }

    //文件是否存在
    fun fileExists(params: Any, callback: JSFunction?, context: JSContext): Boolean {
        var exists = false
        (params as? String)?.run {
            try {
                val file = File(this)
                exists = file.exists()
            } catch (e: Exception) {
                //异常时返回false
            }
        }
        return exists
    }

    //获取资源根目录
    fun getHomeFilePath(): String {
        return "${IBApplication.instance.filesDir.path}/resource/download/"
    }

    //文件是否位于资源根目录内
    private fun isInHomeDir(file: File): Boolean {
        val base = File(getHomeFilePath()).canonicalFile
        val target = file.canonicalFile
        // Appending the separator rejects the home directory itself and siblings such as
        // download2. Canonical paths resolve ".." first, so download/../x becomes resource/x and
        // fails this check.
        return target.path.startsWith(base.path + File.separator)
    }
}
