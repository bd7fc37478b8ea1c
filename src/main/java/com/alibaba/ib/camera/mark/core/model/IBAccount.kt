package com.alibaba.ib.camera.mark.core.model

import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.UserModel
import com.alibaba.ib.camera.mark.core.network.framework.HttpController
import com.alibaba.ib.camera.mark.core.service.other.NetWorkManager
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBUserDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.dao.Dao
import com.mpaas.mas.adapter.api.MPLogger
import account.token.TokenRefreshTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class IBAccount {

    /**
     * Loaded lazily from the first stored user row. While no row exists, the field stays null and
     * every read queries again.
     */
    var user: IBUser? = null
        get() {
            if (field == null) {
                val helper = StorageOperate.getDatabaseHelper()
                var bean: IBUserDbBean? = null
                try {
                    val dao: Dao<IBUserDbBean, Int> = helper.getDao(IBUserDbBean::class.java)
                    val queryBuilder = dao.queryBuilder()
                    bean = queryBuilder.queryForFirst()
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                } finally {
                    // The helper closes even when the query throws. A failure is only reported and
                    // leaves the user null.
                    helper.close()
                }

                if (bean != null) {
                    field = IBUser(bean)
                }

                MPLogger.debug("===${javaClass.simpleName}", "IBAccount get userBean form db ${JSON.toJSONString(bean)}")
            }

            return field
        }

    /**
     * Creates or updates the one stored user row from the signed-in user (its user id, name and
     * mobile) and makes it the current [user]. False when nothing was written.
     */
    fun createOrUpdateUser(userModel: UserModel): Boolean {
        val found = StorageOperate.queryUnique<IBUserDbBean> { }
        val bean = found ?: IBUserDbBean()
        bean.userId = userModel.uId
        bean.name = userModel.username
        bean.mobile = userModel.mobile
        val ok = if (found != null) StorageOperate.update(bean) else StorageOperate.insert(bean)
        if (ok) {
            user = IBUser(bean)
        }
        return ok
    }

    companion object {
        @Volatile
        private var instance: IBAccount? = null

        /**
         * The volatile read skips the lock once an instance is set. The second check stops two
         * threads from each creating an instance.
         */
        fun getInstance(): IBAccount = instance ?: synchronized(this) {
            instance ?: IBAccount().also {
                instance = it
            }
        }
    }

    var executor: ScheduledExecutorService? = null

    /**
     * Checks the token at once and then every minute on [executor]; TokenRefreshTask refreshes it
     * once it is within ten minutes of expiry. A running check is kept; shutdownExecutor ends it.
     */
    fun tokenRefreshTask() {
        if (executor != null) return
        executor = Executors.newSingleThreadScheduledExecutor().also {
            it.scheduleWithFixedDelay(TokenRefreshTask(this), 0L, 60L, TimeUnit.SECONDS)
        }
    }

    /**
     * shutdownNow interrupts running tasks. Clearing the field lets a new executor be assigned
     * later.
     */
    fun shutdownExecutor() {
        executor?.shutdownNow()
        executor = null
    }

    /**
     * A missing user or member takes the user-token path. Nothing is refreshed while offline.
     */
    suspend fun commonRefreshToken() {
        // Herma members refresh the team token; everyone else refreshes the user token
        if (this.user == null || this.user?.member == null || this.user?.member?.isHerma() == false) {
            val tag = "===${IBAccount::class.java.simpleName}"
            MPLogger.debug(tag, "refreshToken from commonRefreshToken")

            if (NetWorkManager.networkAvailable) {
                ServerApi.refreshToken(null)
            }
        } else if (NetWorkManager.networkAvailable &&
            !(HttpController.defaultPair.first.isEmpty() || HttpController.defaultPair.second.isEmpty())
        ) {
            // Runs only when both defaultPair values are non-empty. Otherwise a Herma member gets
            // no refresh at all.
            ServerApi.refreshTeamToken(null)
        }
    }
}
