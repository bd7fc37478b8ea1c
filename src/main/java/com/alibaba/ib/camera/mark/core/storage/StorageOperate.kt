package com.alibaba.ib.camera.mark.core.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.alibaba.j256.ormlite.dao.Dao
import com.alibaba.j256.ormlite.stmt.QueryBuilder
import com.mpaas.mas.adapter.api.MPLogger

@SuppressLint("StaticFieldLeak")
object StorageOperate {
    lateinit var userPath: String
    lateinit var envPath: String
    lateinit var context: Context

    @JvmField var userSp: SharedPreferences? = null
    var envSp: SharedPreferences? = null;
    var userSpCache: SharedPreferences? = null;
    var envSpCache: SharedPreferences? = null;
    var defaultText = "";
    var pendingMsg = "";


    fun createHelper(context: Context, name: String): OrmLiteSqliteOpenHelper {
        // Version 16. Each call builds a new helper.
        return IBOrmLiteSqliteOpenHelper(context, name, null, 16)
    }

    /**
     * The result is cached after the first call. When no user path exists, context and envPath
     * must already be set.
     */
    fun getUserSp(): SharedPreferences {
        return if (userSp == null) {
            if (this.hasUserPath()) {
                MPLogger.debug("===getUserSp", "userPath : ${userPath}" + "  ***** userSp : $userSp");
                // Slashes become dots in the preferences name, so "a/b" becomes "a.b".
                userSp = this.context.getSharedPreferences(this.userPath.replace("/", "."), Context.MODE_PRIVATE);
            } else {
                MPLogger.debug("===getUserSp", "userPath : ${this.envPath}" + "  ***** userSp : $userSp");
                userSp = this.context.getSharedPreferences(this.envPath.replace("/", "."), Context.MODE_PRIVATE);
            }
            userSp!!;
        } else {
            userSp!!;
        };
    }


    fun getDatabaseHelper(): OrmLiteSqliteOpenHelper {
        // The user path takes precedence. With userPath "u1" the file is "<app
        // dir>/app_sandbox/u1/0/db/user.db".
        return if (hasUserPath()) {
            createHelper(DBContext(
                context,
                "/$userPath/0"
            ), "user.db")
        } else {
            createHelper(DBContext(
                context,
                "/$envPath/0"
            ), "env.db")
        }
    }


    fun initUserInfo(mContext: Context, mUserPath: String) {
        this.context = mContext
        this.userPath = mUserPath
        // Overwrites the cached userSp so that getUserSp switches to this user's file.
        this.userSp = this.context.getSharedPreferences(mUserPath.replace("/", "."), Context.MODE_PRIVATE)
        Log.d("===InitUserInfo", "storage set  UserPath ${mUserPath} finish")
    }

    fun hasUserPath(): Boolean {
        // The isInitialized check avoids an exception before initUserInfo has run.
        return this::userPath.isInitialized && !TextUtils.isEmpty(this.userPath);
    }

    /**
     * The key-value store of the scripts and H5 pages: one preferences file per member and
     * business, e.g. member "7" and business "tuti" give "jsStorage.7.tuti".
     */
    fun getJsPreferences(memberId: String, business: String): SharedPreferences {
        return context.getSharedPreferences("jsStorage.$memberId.$business", Context.MODE_PRIVATE)
    }

    /**
     * First row the query selects from the current database, or null on no match or a database
     * error (reported).
     */
    inline fun <reified T> queryUnique(query: (QueryBuilder<T, Int>) -> Unit): T? {
        val helper = getDatabaseHelper()
        return try {
            val dao: Dao<T, Int> = helper.getDao(T::class.java)
            val queryBuilder = dao.queryBuilder()
            query(queryBuilder)
            queryBuilder.queryForFirst()
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            null
        } finally {
            helper.close()
        }
    }

    /** Inserts the row; false when nothing was written or a database error was reported. */
    fun <T : Any> insert(bean: T): Boolean = write(bean) { dao -> dao.create(bean) > 0 }

    /** Updates the row by its id; false when nothing was written or a database error was reported. */
    fun <T : Any> update(bean: T): Boolean = write(bean) { dao -> dao.update(bean) > 0 }

    private fun <T : Any> write(bean: T, block: (Dao<T, Int>) -> Boolean): Boolean {
        val helper = getDatabaseHelper()
        return try {
            block(helper.getDao(bean.javaClass))
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            false
        } finally {
            helper.close()
        }
    }
}
