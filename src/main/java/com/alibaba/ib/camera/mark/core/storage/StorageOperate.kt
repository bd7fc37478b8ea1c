/*
 * Gives process-wide access to storage scoped by a user path or, when that is unset or empty, an
 * environment path. This covers preferences files named by the path with "/" replaced by ".", and
 * ORMLite databases placed through DBContext. context, and userPath or envPath, must be set before
 * any accessor runs; otherwise the lateinit access throws. query, update and insert each build a
 * fresh helper, close it in finally, and report exceptions, turning them into null or false.
 */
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
    /**
     * Slash-separated relative paths; userPath wins whenever it is non-empty.
     */
    lateinit var userPath: String
    lateinit var envPath: String
    lateinit var context: Context

    /**
     * Cached after first use, so later path changes affect it only through initUserInfo, which
     * overwrites it.
     */
    @JvmField var userSp: SharedPreferences? = null
    var envSp: SharedPreferences? = null;
    var userSpCache: SharedPreferences? = null;
    var envSpCache: SharedPreferences? = null;
    var defaultText = "";
    var pendingMsg = "";


    fun createHelper(context: Context, name: String): OrmLiteSqliteOpenHelper {
        // Each call creates a new helper that the caller owns and must close.
        return IBOrmLiteSqliteOpenHelper(context, name, null, 16)
    }

    /**
     * Example: userPath "users/42" opens the preferences file "users.42".
     */
    fun getUserSp(): SharedPreferences {
        return if (userSp == null) {
            if (this.hasUserPath()) {
                MPLogger.debug("===getUserSp", "userPath : ${userPath}" + "  ***** userSp : $userSp");
                userSp = this.context.getSharedPreferences(this.userPath.replace("/", "."), Context.MODE_PRIVATE);
            } else {
                MPLogger.debug("===getUserSp", "userPath : ${this.envPath}" + "  ***** userSp : $userSp");
                // envPath must already be set here, or this throws.
                userSp = this.context.getSharedPreferences(this.envPath.replace("/", "."), Context.MODE_PRIVATE);
            }
            userSp!!;
        } else {
            userSp!!;
        };
    }


    /**
     * Example: userPath "u1" gives the DBContext path "/u1/0" and file <sandbox
     * dir>/u1/0/db/user.db; otherwise env.db sits under envPath.
     */
    fun getDatabaseHelper(): OrmLiteSqliteOpenHelper {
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
        // Replaces any cached preferences, so getUserSp switches to the new user's file.
        this.userSp = this.context.getSharedPreferences(mUserPath.replace("/", "."), Context.MODE_PRIVATE)
        Log.d("===InitUserInfo", "storage set  UserPath ${mUserPath} finish")
    }

    /**
     * Keeps the chosen app's offline id in the user's preferences.
     */
    fun updateCurrentAppId(context: Context, offlineAppId: String?) {
        // An already set context is kept; the argument is only a fallback.
        if (!this::context.isInitialized) this.context = context
        getUserSp().edit().putString("currentAppId", offlineAppId).apply()
    }

    fun hasUserPath(): Boolean {
        // Both an unset and an empty path count as having no user path.
        return this::userPath.isInitialized && !TextUtils.isEmpty(this.userPath);
    }

    /**
     * The key-value store that pages and scripts keep per member and business, one preferences
     * file each.
     */
    fun getJsPreferences(memberId: String, business: String): SharedPreferences {
        // Example: memberId "7" and business "pay" give the file "js.7.pay"; context must already
        // be set.
        return context.getSharedPreferences("js.$memberId.$business", Context.MODE_PRIVATE)
    }

    /**
     * The first row the query selects, or null when none does or the query fails (the failure is
     * reported).
     */
    inline fun <reified T> queryUnique(query: (QueryBuilder<T, Int>) -> Unit): T? {
        // Created outside the try, so failures while building the helper reach the caller
        // unreported.
        val helper = getDatabaseHelper()
        return try {
            val dao: Dao<T, Int> = helper.getDao(T::class.java)
            val queryBuilder = dao.queryBuilder()
            // The caller adds its conditions to the builder before the first matching row is
            // fetched.
            query(queryBuilder)
            queryBuilder.queryForFirst()
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            null
        } finally {
            // The helper is closed on every path, including failures.
            helper.close()
        }
    }

    /** Updates the bean's row; false when no row changed or the update fails (reported). */
    fun <T : Any> update(bean: T): Boolean {
        val helper = getDatabaseHelper()
        return try {
            // The DAO is chosen by the bean's runtime class; the row count returned by update
            // decides the result.
            helper.getDao<Dao<T, Int>, T>(bean.javaClass).update(bean) > 0
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            false
        } finally {
            helper.close()
        }
    }

    /** Inserts the bean as a new row; false when nothing was inserted or the insert fails (reported). */
    fun <T : Any> insert(bean: T): Boolean {
        val helper = getDatabaseHelper()
        return try {
            // create returns the number of rows inserted, so 0 yields false.
            helper.getDao<Dao<T, Int>, T>(bean.javaClass).create(bean) > 0
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            false
        } finally {
            helper.close()
        }
    }
}
