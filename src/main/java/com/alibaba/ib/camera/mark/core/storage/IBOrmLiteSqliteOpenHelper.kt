/*
 * Manages the SQLite schema behind an ORMLite helper: onCreate creates every entity table that is
 * missing, and onUpgrade does the same and then migrates older schemas based on the stored
 * version. Media tables are migrated in one of two ways. rebuildTable renames a table, recreates
 * it from its entity class, copies the shared columns back and drops the copy, all in one
 * transaction. Alternatively, columns are added in place with ALTER TABLE after getColumnNames2
 * reads the existing names. After the in-place additions, a background coroutine fills the new
 * columns from a separate media database and then marks every row still lacking an upload status.
 * Errors inside onCreate and onUpgrade are printed or logged and passed to DBExceptionReportUtil
 * rather than thrown to the caller.
 */
package com.alibaba.ib.camera.mark.core.storage

import android.content.Context
import android.database.Cursor
import android.util.Log
import app.util.text.logMpDebug
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.storage.entity.BeaconDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.DownloadBean
import com.alibaba.ib.camera.mark.core.storage.entity.DownloadFileDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBBizSycDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBBusinessDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBDownLoadResourceBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBDrawingBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBFileDBBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBMemberDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBOrganizationDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectCacheDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBPublicMediaDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBResourceDBBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBSettingDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBTeamDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBTokenDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBUserDbBean
import com.alibaba.ib.camera.mark.core.storage.media.AppDatabase
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.alibaba.j256.ormlite.dao.Dao
import com.alibaba.j256.ormlite.misc.JavaxPersistence
import com.alibaba.j256.ormlite.support.ConnectionSource
import com.alibaba.j256.ormlite.table.DatabaseTable
import com.alibaba.j256.ormlite.table.TableUtils
import com.alibaba.mpaasdb.MPSQLiteDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Arrays
import java.util.Locale

/**
 * @ClassName: IBOrmLiteSqliteOpenHelper
 * @Description: 版本管理
 */
class IBOrmLiteSqliteOpenHelper @JvmOverloads constructor(
    context: Context?,
    databaseName: String?,
    factory: MPSQLiteDatabase.MPCursorFactory?,
    databaseVersion: Int
) : OrmLiteSqliteOpenHelper(context, databaseName, null, databaseVersion) {


    /**
     * 获取表的所有字段名
     */
    fun getColumnNames2(db: MPSQLiteDatabase, tableName: String): Array<String?>? {
        var cursor: Cursor? = null
        var result: Array<String?>? = null
        try {
            cursor = db.rawQuery("PRAGMA table_info($tableName)", null)
            if (cursor != null) {
                //获取列名在表中的位置
                val nameColumn = cursor.getColumnIndex("name")
                if (nameColumn == -1) {
                    return null
                }
                var i = 0
                // The array is sized from the row count, so a table with columns id and name gives
                // an array of size 2. A table that does not exist yields no rows and therefore an
                // empty array rather than null.
                result = arrayOfNulls<String>(cursor.count)
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    result[i++] = cursor.getString(nameColumn)
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            // Errors are swallowed here. The method then returns whatever result holds: null if
            // the failure came before allocation, otherwise the array as filled so far.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return result
    }

    /**
     * 重新构建表
     *
     * @param OPERATION_TYPE   区分，删除还是新增字段：OperateType.ADD , OperateType.DELETE
     */
    fun <T> rebuildTable(
        db: MPSQLiteDatabase, connectionSource: ConnectionSource,
        clazz: Class<T>, OPERATION_TYPE: OperateType
    ) {
        //获取表名
        val table: DatabaseTable? = clazz.getAnnotation(DatabaseTable::class.java)
        // The table name comes from the DatabaseTable annotation when it is set and non-empty,
        // then from JavaxPersistence.getEntityName, and last from the lowercased simple class
        // name. For example, an unannotated class Foo with no entity name maps to foo.
        val tableName =
            table?.tableName.takeIf { !it.isNullOrEmpty() } ?: JavaxPersistence.getEntityName(clazz)
            ?: clazz.simpleName.lowercase(Locale.getDefault())
        // All five steps share one transaction. Any exception skips setTransactionSuccessful, so
        // endTransaction closes the transaction without it being marked successful.
        db.beginTransaction() //开启事务
        try {
            val temp = "${tableName}_temp"
            // For a table named foo, the old data moves to foo_temp, which frees the original name
            // for the new schema. A table named foo_temp must not already exist, or the rename
            // fails.
            val execSQL = "ALTER TABLE $tableName RENAME TO $temp"
            //1 修改表名,这样tableName表就临时变成了tableName_temp表
            db.execSQL(execSQL)
            //2 拿到实体类对应的sql语句
            try {
                // Only the first generated statement, the CREATE TABLE built from the current
                // entity fields, is run here; any statements after it in the list are not
                // executed.
                db.execSQL(TableUtils.getCreateTableStatements(connectionSource, clazz)[0])
            } catch (e: Exception) {
                e.printStackTrace()
                // If running the generated statement fails, ORMLite is asked to create the table
                // directly as a fallback.
                TableUtils.createTable(connectionSource, clazz)
            }
            //3 获取原表的所有字段，并拼接
            var fieldName = ""
            // The copy names only columns present in both tables. When columns were added, the old
            // temp table holds the smaller set, so its names are used; when columns were removed,
            // the new table holds the smaller set. Arrays.toString turns the names id and name
            // into "[id, name]", and stripping the brackets leaves "id, name" for both the INSERT
            // and the SELECT list.
            if (OPERATION_TYPE == OperateType.ADD) {
                fieldName = Arrays.toString(getColumnNames2(db, temp)).replace("[", "").replace("]", "")
            } else if (OPERATION_TYPE == OperateType.DELETE) {
                fieldName = Arrays.toString(getColumnNames2(db, tableName)).replace("[", "").replace("]", "")
            } else {
                // With only ADD and DELETE defined this branch is not reached; a new enum value
                // would land in the outer catch and be reported.
                throw IllegalArgumentException("OPERATION_TYPE error")
            }
            //4  将tableName_temp表中的数据添加到tableName表中
            val sql1 = "INSERT INTO $tableName" +
                    " (" + fieldName + ")" +
                    "  SELECT " + fieldName + " FROM " + temp
            // Copies every row from the temp table into the new one by column name, so columns
            // left out of the list receive their declared default or null.
            db.execSQL(sql1)

            //5  删除tableName_temp表
            val sql2 = "DROP TABLE IF EXISTS $temp"
            db.execSQL(sql2)

            // Reached only when the rename, create, copy and drop all succeeded, and this is what
            // lets endTransaction commit the changes.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            // The error is reported rather than rethrown, so a caller such as onUpgrade continues
            // with its next step even when a rebuild fails.
            DBExceptionReportUtil.reportException(e)
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Selects whose column list rebuildTable copies: ADD reads the renamed old table, and DELETE
     * reads the newly created one.
     */
    enum class OperateType {
        ADD,
        DELETE

    }

    /**
     * Creates each listed entity table if it does not exist yet. The classes run in list order
     * inside one try, so an exception on one class skips every class after it in the list and is
     * only reported.
     */
    override fun onCreate(database: MPSQLiteDatabase, connectionSource: ConnectionSource) {
        try {
            arrayListOf(
                IBDownLoadResourceBean::class.java,
                IBDrawingBean::class.java,
                BeaconDbBean::class.java,
                DownloadFileDbBean::class.java,
                IBBizSycDbBean::class.java,
                IBResourceDBBean::class.java,
                IBMediaDbBean::class.java,
                IBPublicMediaDbBean::class.java,
                IBFileDBBean::class.java,
                IBUserDbBean::class.java,
                IBOrganizationDbBean::class.java,
                IBMemberDbBean::class.java,
                IBTokenDbBean::class.java,
                IBSettingDbBean::class.java,
                IBProjectDbBean::class.java,
                IBTeamDbBean::class.java,
                IBProjectCacheDbBean::class.java,
                IBAppDbBean::class.java,
                IBBusinessDbBean::class.java,
                DownloadBean::class.java
            ).forEach {
                TableUtils.createTableIfNotExists(getConnectionSource(), it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DBExceptionReportUtil.reportException(e)
        }

    }

    /**
     * Runs on every version increase. It first ensures every entity table exists, so tables absent
     * from the old schema are created without an explicit step. It then applies migrations chosen
     * by comparing oldVersion to fixed thresholds. For example, an upgrade from 8 runs both the
     * rebuild and the column-addition steps, from 10 only the column additions, and from 13 or
     * later neither.
     */
    override fun onUpgrade(
        db: MPSQLiteDatabase,
        connectionSource: ConnectionSource,
        oldVersion: Int,
        newVersion: Int
    ) {
        val msg = "onUpgrade oldVersion : $oldVersion newVersion:$newVersion"
        logMpDebug("===IBOrm", "tag", msg, "msg", "===IBOrm", msg)
        try {
            // This inner try keeps a failure while creating tables from stopping the migrations
            // below, though a failure on one class still skips the classes listed after it.
            try {
                arrayListOf(
                    IBDownLoadResourceBean::class.java,
                    IBDrawingBean::class.java,
                    BeaconDbBean::class.java,
                    DownloadFileDbBean::class.java,
                    IBBizSycDbBean::class.java,
                    IBResourceDBBean::class.java,
                    IBMediaDbBean::class.java,
                    IBPublicMediaDbBean::class.java,
                    IBFileDBBean::class.java,
                    IBUserDbBean::class.java,
                    IBOrganizationDbBean::class.java,
                    IBMemberDbBean::class.java,
                    IBTokenDbBean::class.java,
                    IBSettingDbBean::class.java,
                    IBProjectDbBean::class.java,
                    IBTeamDbBean::class.java,
                    IBProjectCacheDbBean::class.java,
                    IBAppDbBean::class.java,
                    IBBusinessDbBean::class.java,
                    DownloadBean::class.java
                ).forEach {
                    TableUtils.createTableIfNotExists(getConnectionSource(), it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                DBExceptionReportUtil.reportException(e)
            }
            // For databases older than version 9, both media tables are rebuilt from their current
            // entity classes with ADD. Existing rows are copied, and columns missing from the old
            // table start empty.
            if (oldVersion < 9) {
                rebuildTable(db, getConnectionSource(), IBMediaDbBean::class.java, OperateType.ADD)
                rebuildTable(db, getConnectionSource(), IBPublicMediaDbBean::class.java, OperateType.ADD)
            }
            if (oldVersion < 13) {
                // Column names are read once, before any ALTER, so each check below compares
                // against the table as it was at the start of this step. If a read returns null,
                // every listed column is attempted.
                val mediaColumns = getColumnNames2(db, "__media__")
                val publicMediaColumns = getColumnNames2(db, "__public__media__")
                hashMapOf(
                    Pair("fileSize", "INTEGER"),
                    Pair("videoDuration", "BIGINT"),
                    Pair("imageWidth", "INTEGER"),
                    Pair("imageHeight", "INTEGER"),
                    Pair("gpsAltitude", "VARCHAR"),
                    Pair("gpsLatitude", "VARCHAR"),
                    Pair("gpsLongitude", "VARCHAR"),
                    Pair("orientation", "VARCHAR"),
                    Pair("weather", "VARCHAR"),
                    Pair("azimuth", "VARCHAR"),
                    Pair("beaconName", "VARCHAR"),
                    Pair("beaconId", "VARCHAR"),
                    Pair("beaconFileId", "VARCHAR"),
                    Pair("uploadStatus", "INTEGER")
                ).forEach {
                    // SQLite rejects ADD COLUMN when the column already exists, so columns that
                    // are already present are skipped.
                    if (mediaColumns?.any { c -> c.equals(it.key, true) } != true) {
                        // Each missing column is added with the SQL type paired with it in the
                        // map, and existing rows read null in it until the background pass below
                        // fills it.
                        db.execSQL(
                            "ALTER TABLE __media__ ADD COLUMN ${it.key} ${it.value}"
                        )
                    }
                }
                hashMapOf(
                    Pair("fileSize", "INTEGER"),
                    Pair("orientation", "VARCHAR"),
                    Pair("gpsLongitude", "VARCHAR"),
                    Pair("uploadStatus", "INTEGER")
                ).forEach {
                    // The public media table receives only these four columns, which are the same
                    // fields the Herma branch below copies into public media rows.
                    if (publicMediaColumns?.any { c -> c.equals(it.key, true) } != true) {
                        db.execSQL(
                            "ALTER TABLE __public__media__ ADD COLUMN ${it.key} ${it.value}"
                        )
                    }
                }
                //从媒体信息库补全新增字段，剩余未设置上传状态的记录标记为1
                CoroutineScope(Dispatchers.IO).launch {
                    // The backfill runs in a coroutine on the IO dispatcher, so onUpgrade returns
                    // without waiting for it and the outer catch does not cover errors thrown
                    // inside it. The current account's client type picks the table: Herma members
                    // update public media rows, and any other case, including no signed-in user,
                    // updates media rows.
                    val isHerma = IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.HERMA
                    val appDatabase =
                        AppDatabase.getInstance(IBApplication.instance)
                    val memberId = IBAccount.getInstance().user?.member?.getMemberId() ?: ""
                    if (isHerma) {
                        appDatabase.publicMediaExifDao().queryByUserId(memberId)
                            .forEach { mediaExifEntity ->
                                val queryHelper = StorageOperate.getDatabaseHelper()
                                // Each exif record is matched to at most one row by mediaId
                                // through queryForFirst. A failed query is reported and treated as
                                // no match, and the helper is closed in finally either way.
                                val bean = try {
                                    val dao: Dao<IBPublicMediaDbBean, Int> =
                                        queryHelper.getDao(IBPublicMediaDbBean::class.java)
                                    val builder = dao.queryBuilder()
                                    builder.where().eq("mediaId", mediaExifEntity.mediaId)
                                    builder.queryForFirst()
                                } catch (e: Exception) {
                                    DBExceptionReportUtil.reportException(e)
                                    null
                                } finally {
                                    queryHelper.close()
                                }
                                // Only rows whose uploadStatus is still null are changed, so a row
                                // already filled earlier is never overwritten.
                                bean?.takeIf { it.uploadStatus == null }
                                    ?.let { ibPublicMediaEntity ->
                                        ibPublicMediaEntity.apply {
                                            // fileSize is stored as an Int, so larger sizes are
                                            // clamped: 3,000,000,000 becomes Int.MAX_VALUE
                                            // (2,147,483,647), while 1,024 stays 1,024.
                                            fileSize = mediaExifEntity.fileSize.let {
                                                if (it > Int.MAX_VALUE) Int.MAX_VALUE else it.toInt()
                                            }
                                            orientation = mediaExifEntity.orientation
                                            gpsLongitude = mediaExifEntity.gpsLongtitude
                                            // A status of 0 keeps this row out of the bulk update
                                            // to 1 that runs after the loop. The row is then
                                            // written back through a separate helper that is
                                            // closed in finally.
                                            uploadStatus = 0
                                            val dbHelper = StorageOperate.getDatabaseHelper()
                                            try {
                                                val dao: Dao<IBPublicMediaDbBean, Int> =
                                                    dbHelper.getDao(IBPublicMediaDbBean::class.java)
                                                dao.update(this)
                                            } catch (e: Exception) {
                                                DBExceptionReportUtil.reportException(e)
                                            } finally {
                                                dbHelper.close()
                                            }
                                        }
                                    }
                            }
                    } else {
                        // Media rows take far more from the exif record than public rows do,
                        // including location, fileName and accessUrl, with the same fileSize
                        // clamping and a status of 0.
                        appDatabase.mediaExifDao().findByUserId(memberId)
                            .forEach { mediaExifEntity ->
                                val queryHelper = StorageOperate.getDatabaseHelper()
                                val bean = try {
                                    val dao: Dao<IBMediaDbBean, Int> =
                                        queryHelper.getDao(IBMediaDbBean::class.java)
                                    val builder = dao.queryBuilder()
                                    builder.where().eq("mediaId", mediaExifEntity.mediaId)
                                    builder.queryForFirst()
                                } catch (e: Exception) {
                                    DBExceptionReportUtil.reportException(e)
                                    null
                                } finally {
                                    queryHelper.close()
                                }
                                bean?.takeIf { it.uploadStatus == null }
                                    ?.let {
                                        it.apply {
                                            azimuth = mediaExifEntity.exifInfo.azimuth
                                            imageHeight = mediaExifEntity.exifInfo.imageHeight
                                            imageWidth =
                                                mediaExifEntity.exifInfo.imageWidth
                                            gpsAltitude =
                                                mediaExifEntity.exifInfo.gpsAltitude
                                            gpsLatitude =
                                                mediaExifEntity.exifInfo.gpsLatitude
                                            gpsLongitude =
                                                mediaExifEntity.exifInfo.gpsLongitude
                                            orientation =
                                                mediaExifEntity.exifInfo.orientation
                                            weather = mediaExifEntity.exifInfo.weather
                                            location = mediaExifEntity.exifInfo.location
                                            // Without a beacon position, the three beacon fields
                                            // keep whatever values the row already had.
                                            mediaExifEntity.beaconPosition?.let { pose ->
                                                beaconFileId = pose.fileId
                                                beaconId = pose.id
                                                beaconName = pose.name
                                            }
                                            fileName = mediaExifEntity.attachment.fileName
                                            fileSize =
                                                mediaExifEntity.attachment.fileSize.let {
                                                    if (it > Int.MAX_VALUE) Int.MAX_VALUE else it.toInt()
                                                }
                                            accessUrl =
                                                mediaExifEntity.attachment.accessUrl
                                            uploadStatus = 0
                                            val dbHelper = StorageOperate.getDatabaseHelper()
                                            try {
                                                val dao: Dao<IBMediaDbBean, Int> =
                                                    dbHelper.getDao(IBMediaDbBean::class.java)
                                                // Writes every field of this object back to the row
                                                // matched by its id, so all the assignments above
                                                // are stored in one update.
                                                dao.update(this)
                                            } catch (e: Exception) {
                                                DBExceptionReportUtil.reportException(e)
                                            } finally {
                                                dbHelper.close()
                                            }
                                        }

                                    }
                            }
                    }
                    // Runs only after the loop finishes, since both share this coroutine. Every
                    // row still without an uploadStatus is set to 1, so rows with no matching exif
                    // record end with 1 while backfilled rows keep 0. Running this first would
                    // leave no null rows, and the backfill would skip everything.
                    val mediaHelper = StorageOperate.getDatabaseHelper()
                    try {
                        val dao: Dao<IBMediaDbBean, Int> = mediaHelper.getDao(IBMediaDbBean::class.java)
                        val builder = dao.updateBuilder()
                        builder.updateColumnValue("uploadStatus", 1)
                        builder.where().isNull("uploadStatus")
                        builder.update()
                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                    } finally {
                        mediaHelper.close()
                    }
                    // The public media table gets the same update regardless of client type. Each
                    // bulk update uses its own helper and try, so a failure in one does not stop
                    // the other.
                    val publicMediaHelper = StorageOperate.getDatabaseHelper()
                    try {
                        val dao: Dao<IBPublicMediaDbBean, Int> =
                            publicMediaHelper.getDao(IBPublicMediaDbBean::class.java)
                        val builder = dao.updateBuilder()
                        builder.updateColumnValue("uploadStatus", 1)
                        builder.where().isNull("uploadStatus")
                        builder.update()
                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                    } finally {
                        publicMediaHelper.close()
                    }
                }
            }
        } catch (e: Exception) {
            // Errors from the rebuilds or the ALTER statements end here: the message is logged and
            // reported, and any ALTER after the failing one in this upgrade is skipped.
            Log.d("===IBOrm", e.localizedMessage)
            DBExceptionReportUtil.reportException(e)
        }

    }
}
