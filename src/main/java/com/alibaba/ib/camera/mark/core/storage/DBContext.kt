/*
 * Redirects database files into a "db" folder under the app's private "sandbox" directory,
 * optionally nested under a given relative path. getDatabasePath creates the folders and an empty
 * file when they are missing. Both openOrCreateDatabase overloads open whatever file it returns,
 * so helpers built on this context store their data there. They return null when the file cannot
 * be created.
 */
package com.alibaba.ib.camera.mark.core.storage

import android.content.Context
import android.content.ContextWrapper
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import com.mpaas.mas.adapter.api.MPLogger
import java.io.File
import java.io.IOException

class DBContext(val context: Context?, val dbPath: String?) : ContextWrapper(context) {

    /**
     * Example: dbPath "/u1/0" and name "user.db" resolve to <sandbox dir>/u1/0/db/user.db; an
     * empty name falls back to "<package>.db".
     */
    override fun getDatabasePath(name: String): File? {
        var tempName = name
        if (tempName.isEmpty()) {
            tempName = "${context?.packageName}.db"
        }

        // This local shadows the constructor's dbPath; a blank constructor path puts files
        // directly in <sandbox dir>/db.
        val dbPath = "${getDir("sandbox", Context.MODE_PRIVATE).absolutePath}${if(dbPath.isNullOrBlank()) "/db" else "${dbPath}/db"}"
        val useFullPath = "${dbPath}/$tempName"
        val baseFile = File(dbPath)
        // The mkdirs result is not checked; if it fails, createNewFile throws and null is
        // returned.
        if (!baseFile.exists()) {
            baseFile.mkdirs()
        }

        val dbFile = File(useFullPath)
        var isFileCreatedSuccess = true
        if (!dbFile.exists()) {
            try {
                isFileCreatedSuccess = dbFile.createNewFile()
            } catch (e: IOException) {
                MPLogger.error("DBContext", "create $dbFile ${e.localizedMessage}", null)
                isFileCreatedSuccess = false
            }
        }
        // An already existing file is returned unchanged.
        return if (isFileCreatedSuccess) dbFile else null
    }

    override fun openOrCreateDatabase(name: String, mode: Int, factory: SQLiteDatabase.CursorFactory?): SQLiteDatabase? {
        val dbFile = getDatabasePath(name)
        // mode and factory are not passed on; the file is opened with default settings.
        return if (dbFile != null) SQLiteDatabase.openOrCreateDatabase(dbFile, null) else null
    }

    override fun openOrCreateDatabase(name: String, mode: Int, factory: SQLiteDatabase.CursorFactory?,
                                      errorHandler: DatabaseErrorHandler?): SQLiteDatabase? {
        val dbFile = getDatabasePath(name)
        return if (dbFile != null) SQLiteDatabase.openOrCreateDatabase(dbFile, null) else null
    }

}
