/*
 * Picks the backend environment from an integer stored in a private SharedPreferences file, and
 * from it derives the service hosts, keys and storage directory names for the rest of the app. It
 * also points StorageOperate at per-environment storage. After sign-in, initForUser moves storage
 * into a per-user directory named by an MD5 of the user key. It then migrates legacy preference
 * entries into that user's preferences and, when the user directory is missing, copies an older
 * database file into place. spCopy2Db then rebuilds user, token, team, app, project and setting
 * rows in the user's ORMLite database from several local caches, but only when no user row can be
 * read. Every database write opens a helper from StorageOperate, reports failures through
 * DBExceptionReportUtil instead of throwing, and closes the helper in a finally block.
 */
package com.alibaba.ib.camera.mark.core.service.env

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import androidx.core.content.edit
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.IBApplication
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CacheLocalDataSource
import com.alibaba.ib.camera.mark.biz.camera.repository.local.CameraStatusLocalDataSource
import com.alibaba.ib.camera.mark.biz.login.repository.local.UserLocalData
import com.alibaba.ib.camera.mark.core.model.CLIENTTYPE
import com.alibaba.ib.camera.mark.core.model.repo.localdata.ProFileLocalData
import com.alibaba.ib.camera.mark.core.model.repo.localdata.UpgradeDataLocalData
import com.alibaba.ib.camera.mark.core.network.entity.AuthorizationInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.PrivateUserModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicUserModel
import com.alibaba.ib.camera.mark.core.network.entity.UserModel
import com.alibaba.ib.camera.mark.core.network.entity.getUserBean
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBMemberDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBOrganizationDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectCacheDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBSettingDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBTeamDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBTokenDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBUserDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.dao.Dao
import com.alibaba.j256.ormlite.misc.TransactionManager
import com.alipay.mobile.quinox.utils.FileUtil
import app.db.init.DbInitTask
import com.alibaba.ib.camera.mark.core.storage.media.fromJson
import kotlinx.coroutines.runBlocking
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.math.roundToLong

class EnvStore {
    companion object {

        /**
         * Volatile so that the unlocked read in getInstance sees an instance that another thread
         * has fully constructed and published.
         */
        @Volatile
        private var INSTANCE: EnvStore? = null

        @JvmStatic
        fun getInstance(): EnvStore {
            // Double-checked locking. The fast path reads the volatile field once without locking.
            // Only a null result takes the companion's monitor, so concurrent first callers still
            // construct a single EnvStore.
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Second check under the lock: if another thread created the instance while this
                // one waited, that instance is returned and no new one is built.
                INSTANCE.let {
                    if (it != null) {
                        return it
                    }
                    // Construction runs init while the lock is held, so the preference reads and
                    // the StorageOperate global assignments happen once, before any caller
                    // receives the instance.
                    EnvStore().let { instances ->
                        INSTANCE = instances
                        return instances
                    }
                }
            }
        }

    }

    /**
     * This is resolved during construction, so IBApplication.instance must already exist when
     * getInstance is first called.
     */
    val prefs: SharedPreferences =
        IBApplication.instance.applicationContext
            .getSharedPreferences("defaultcom.alibaba.ib.camera.mark",
                Context.MODE_PRIVATE)

    /**
     * Set in init to the same string as dingTalkAppId. sandboxSuffix ends in a slash so it can be
     * appended as a directory segment.
     */
    var sandboxKey: String? = null
    var sandboxSuffix: String? = null

    var currentUserKey: String = ""

    /**
     * Holds the environment name ("test", "pre" or "release"). It is the first path segment of
     * userDir and the sandbox copy path, and the prefix of the per-user preference file name built
     * in spCopy2Db.
     */
    var baseDir: String? = null //用户数据库、sp存储目录
    /**
     * Null until initForUser runs; afterwards it is baseDir + "/" + md5(userId), for example
     * "release/" followed by 32 hex characters.
     */
    var userDir: String? = null//用户数据库、sp存储目录，根据用户区分

    /**
     * initForUser uses this twice to build the target database path
     * "<sandbox>/<dbFileName>/db/<dbFileName>.db".
     */
    var dbFileName: String? = null //数据库文件名称前缀

    var remoteHost: String? = null
    var uploadUrl: String? = null

    var accountKey: String? = null
    var offlineKey: String? = null
    var projectCacheKey: String? = null

    /**
     * Returned by getArenaUrl. The ib.backend.url system property can replace it in init, together
     * with remoteHost.
     */
    var teamId: String? = null //Arena 业务服务地址
    var workspaceId: String? = null

    var dingTalkAppId: String? = null
    var webUrl: String? = null
    var triverPackage: String? = null

    /**
     * Written into the user's preferences as keyUsingApp, and as the only member of
     * keyOfflineAppList, during the legacy migration in initForUser. While it is still the
     * default, both entries hold an empty value.
     */
    var usingAppData: String = "" //当前应用

    /**
     * The user initForUser last ran for; a sign-in of another user (after a logout) runs it again.
     */
    private var initialized: String? = null

    /**
     * The environment index is read once, here. Writing a different "env" value to prefs later
     * does not change these fields on the existing singleton.
     */
    init {
        // 环境表：0-日常(daily)，1-预发(pre)，其他-线上(online)；主机均为占位域名
        val env = when (getEnvIndex()) { 0 -> "daily."; 1 -> "pre."; else -> "" }
        remoteHost = "https://reos.${env}example"
        teamId = "https://arena.${env}example"
        webUrl = "https://portal.${env}example/homepage/"
        uploadUrl = "https://upload.${env}example"
        // Each getEnvName call reads prefs again. The results agree because nothing writes "env"
        // during construction.
        dingTalkAppId = "dingtalk-app-${getEnvName()}"
        sandboxKey = dingTalkAppId
        sandboxSuffix = "sandbox-${getEnvName()}/"
        triverPackage = "com.alibaba.ib.camera.mark"
        baseDir = getEnvName()
        dbFileName = "ib_camera"
        accountKey = "account-${getEnvName()}"
        offlineKey = "offline-${getEnvName()}"
        projectCacheKey = "projectCache"
        workspaceId = "workspace-${getEnvName()}"
        // 唯一的本机设置：系统属性 ib.backend.url 把 Reos 与 Arena 指向本机回环上的服务
        System.getProperty("ib.backend.url")?.trimEnd('/')?.let { remoteHost = it; teamId = it }
        // 登录前的数据库与 sp 存放在环境目录下；登录后 initForUser 切到用户目录
        StorageOperate.context = IBApplication.instance
        // baseDir was assigned just above from getEnvName, which returns a non-null string for
        // every index, so the non-null assertion holds here.
        StorageOperate.envPath = baseDir!!
    }

    /**
     * Returns the Arena base URL from init, or the ib.backend.url override with its trailing
     * slashes trimmed.
     */
    fun getArenaUrl(): String? = teamId

    /**
     * Computes MD5 over the string's UTF-8 bytes (Kotlin's default for toByteArray) and returns it
     * as 32 lowercase hex characters. If the platform has no MD5 provider, it prints the stack
     * trace and returns an empty string.
     */
    fun md5(text: String): String {
        try {
            // 1 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            val md = MessageDigest.getInstance("MD5")

            // 2 将消息变成byte数组
            val input: ByteArray = text.toByteArray()
            // 3 计算后获得字节数组,这就是那128位了
            val buff = md.digest(input)

            // 4 把数组每一字节（一个字节占八位）换成16进制连成md5字符串
            val md5Str = StringBuffer()
            for (i in buff) {
                // Masking with 0xFF turns the signed byte into 0..255. For example, byte -1
                // becomes 255 and renders as "ff" instead of the sign-extended "ffffffff".
                val tmp = Integer.toHexString((i.toInt() and 0xFF))
                // Pads single-digit values so that each byte contributes exactly two characters;
                // for example, 10 renders as "a" and is stored as "0a".
                md5Str.append(if (tmp.length < 2) "0$tmp" else tmp)
            }
            return md5Str.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * 获取环境序号
     * @return Int, 0-测试环境，1-预发布环境，其他-线上环境
     */
    fun getEnvIndex(): Int {
        // Defaults to -1 when the "env" key is absent. init and getEnvName both treat -1 as the
        // online/release environment.
        return prefs.getInt("env", -1);
    }

    /**
     * 获取环境名称
     * @return String, 0-test，1-pre，其他-release
     */
    fun getEnvName(): String {
        val index = getEnvIndex()
        // Index 2, the -1 default and any other unlisted value all map to "release".
        return when (index) {
            0 -> "test"
            1 -> "pre"
            2 -> "release"
            else -> "release"
        }
    }

    /**
     * Copies every non-null entry of oldSp into newSp and commits synchronously, but only while
     * oldSp holds more entries than newSp. That size check stops repeat copies once newSp has
     * caught up. Keys present in both are overwritten with the old value.
     */
    fun spCopy(oldSp: SharedPreferences, newSp: SharedPreferences) {
        if (oldSp.all.size > newSp.all.size) {
            // The body has no suspension points, so runBlocking simply runs it on the calling
            // thread and returns after the commit finishes.
            runBlocking {
                oldSp.let { oldPrefs ->
                    newSp.let { newPrefs ->
                        newPrefs.edit(commit = true) {
                            oldPrefs.all.forEach {
                                val key = it.key
                                // Entries with null values are skipped rather than written.
                                val value = it.value ?: return@forEach
                                // Only these six types are copied; values of any other type are
                                // dropped. The set cast is unchecked, relying on SharedPreferences
                                // storing only string sets.
                                when (value) {
                                    is Boolean -> putBoolean(key, value)
                                    is Float -> putFloat(key, value)
                                    is Int -> putInt(key, value)
                                    is Long -> putLong(key, value)
                                    is String -> putString(key, value)
                                    is Set<*> -> putStringSet(key, value as Set<String>)
                                }

                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Migrates legacy cached data into the signed-in user's database. It does nothing when no user
     * is stored, when the stored user is neither a public nor a private model, or when a user row
     * already exists. Because the migration itself inserts a user row, later calls skip it.
     */
    fun spCopy2Db() {
        //初始化用户数据库sp
        UserLocalData.getInstance().getUser()?.let { userModel ->
            var userModelBean: UserModel? = null
            // Any other UserModel subtype leaves userModelBean null, and the whole migration is
            // skipped.
            when (userModel) {
                is PublicUserModel -> userModelBean = userModel.getUserBean()
                is PrivateUserModel -> userModelBean = userModel.getUserBean()
            }

            userModelBean?.let { userBean ->
                initForUser((userBean.userId ?: "") + (userBean.unitId ?: ""))
                // This helper is used only to probe the user table and is closed in finally before
                // any insert. Each later write opens its own helper.
                with(StorageOperate.getDatabaseHelper()) {
                    var user: IBUserDbBean? = null
                    try {
                        user = getDao<Dao<IBUserDbBean, *>, IBUserDbBean>(IBUserDbBean::class.java)
                            .queryBuilder().queryForFirst()
                    } catch (e: Exception) {
                        // A failed query is reported, user stays null, and the migration continues
                        // as if the table were empty.
                        DBExceptionReportUtil.reportException(e)
                    } finally {
                        close()
                    }
                    // The legacy authorization record is tried first; the separate token pair is
                    // used only when that record is missing or blank.
                    if (user == null) {
                        //数据库升级支持方案
                        val authData: AuthorizationInfoModel? =
                            UserLocalData.getInstance().getString("keyAuthorizationData", "")
                                ?.takeIf {
                                    // A stored empty or whitespace-only string is treated the same
                                    // as no authorization data.
                                    !it.isBlank()
                                }
                                ?.fromJson()


                        var tokenData: Pair<String, String>? = null
                        if (authData == null) {
                            // With neither authorization JSON nor a token pair, this returns from
                            // spCopy2Db entirely, so no rows at all are written for the user. The
                            // non-local return works because let and with are inline.
                            tokenData = UserLocalData.getInstance().getTokens() ?: return
                        }

                        //保存用户信息
                        if (userModel is PublicUserModel) {
                            // Public-user branch. It writes user, member, team, selected-watermark
                            // and token rows.
                            IBUserDbBean().apply {
                                userId = userBean.userId
                                mobile = userBean.mobile
                                name = userBean.username
                            }.let {
                                with(StorageOperate.getDatabaseHelper()) {
                                    try {
                                        // createIfNotExists is keyed on the entity's id, so a row
                                        // whose id already exists is left as it is.
                                        getDao<Dao<IBUserDbBean, *>, IBUserDbBean>(IBUserDbBean::class.java)
                                            .createIfNotExists(it)
                                    } catch (e: Exception) {
                                        DBExceptionReportUtil.reportException(e)
                                    } finally {
                                        close()
                                    }
                                }

                            }


                            IBMemberDbBean().apply {
                                memberId = userBean.userId
                                // Public users are recorded with the HERMA client type and a fixed
                                // workbench router.
                                clientType = CLIENTTYPE.HERMA.name
                                router = "https://portal.example/homepage/#/workbench"
                                avater = userBean.avatar
                                memberName = userBean.username
                                // currentTeamId is set only when a current public team is cached;
                                // otherwise it keeps the bean's default.
                                CacheLocalDataSource.getInstance()
                                    .getPublicTeam("keyCurrentPublicTeam")
                                    ?.let {
                                        currentTeamId = it.id
                                    }

                            }.let {
                                with(StorageOperate.getDatabaseHelper()) {
                                    try {
                                        getDao<Dao<IBMemberDbBean, *>, IBMemberDbBean>(IBMemberDbBean::class.java)
                                            .createIfNotExists(it)
                                    } catch (e: Exception) {
                                        DBExceptionReportUtil.reportException(e)
                                    } finally {
                                        close()
                                    }
                                }

                            }

                            // The cached team list is mapped to rows and inserted in one
                            // transaction. A null list skips team rows entirely.
                            CacheLocalDataSource.getInstance().getPublicTeamList("keyPublicTeamList")
                                ?.map {
                                    IBTeamDbBean().apply {
                                        teamId = it.id
                                        teamName = it.name
                                    }

                                }?.let { teamList ->
                                    with(StorageOperate.getDatabaseHelper()) {
                                        try {
                                            // DbInitTask wraps the lambda and this helper as the
                                            // callable. callInTransaction commits all team inserts
                                            // together, or rolls them all back if one throws; the
                                            // exception is then reported below.
                                            val callable = DbInitTask({ dbHelper ->
                                                val dao = dbHelper.getDao<Dao<IBTeamDbBean, *>, IBTeamDbBean>(
                                                    IBTeamDbBean::class.java)
                                                teamList.forEach {
                                                    dao.createIfNotExists(it)
                                                }
                                            }, this)
                                            TransactionManager(connectionSource).callInTransaction(callable)
                                        } catch (e: Exception) {
                                            DBExceptionReportUtil.reportException(e)
                                        } finally {
                                            close()
                                        }
                                    }

                                }

                            // The selected watermark template is stored as its JSON text under the
                            // key selectWatermark, and only if a template is cached.
                            CacheLocalDataSource.getInstance().getTemplate("keyCurrentTemplate")
                                ?.let {
                                    IBSettingDbBean().apply {
                                        // Kotlin's toString on a null userId yields the text
                                        // "null", so this memberId is never null.
                                        memberId = userBean.userId.toString()
                                        value = JSON.toJSONString(it)
                                        key = "selectWatermark"
                                    }.let {
                                        with(StorageOperate.getDatabaseHelper()) {
                                            try {
                                                getDao<Dao<IBSettingDbBean, *>, IBSettingDbBean>(
                                                    IBSettingDbBean::class.java).createIfNotExists(it)
                                            } catch (e: Exception) {
                                                DBExceptionReportUtil.reportException(e)
                                            } finally {
                                                close()
                                            }
                                        }
                                    }

                                }

                            val dbToken = IBTokenDbBean()

                            if (authData == null) {
                                //兼容
                                tokenData?.let {
                                    dbToken.apply {
                                        accessToken = it.first
                                        refreshToken = it.second
                                        memberId = userBean.userId
                                    }

                                }
                            } else {
                                dbToken.apply {
                                    // In the public branch the access token is stored exactly as
                                    // cached. The private branch strips a "Bearer " prefix.
                                    accessToken = authData.access_token ?: ""
                                    refreshToken = authData.refresh_token
                                    memberId = userBean.userId

                                    authData.expires_in?.let { expires ->
                                        val seconds = expires.toDouble()
                                        // expiresIn rounds the seconds, but expiresTimeInterval
                                        // truncates them before adding the request time. For
                                        // example, 3600.7 gives expiresIn 3601, and the interval
                                        // is 3600 plus tokenRequstTime.
                                        expiresIn = seconds.roundToLong()
                                        authData.tokenRequstTime?.let {
                                            expiresTimeInterval = seconds.toLong() + it.toLong()
                                        }
                                    }
                                }
                            }


                            with(StorageOperate.getDatabaseHelper()) {
                                try {
                                    getDao<Dao<IBTokenDbBean, *>, IBTokenDbBean>(IBTokenDbBean::class.java)
                                        .createIfNotExists(dbToken)
                                } catch (e: Exception) {
                                    DBExceptionReportUtil.reportException(e)
                                } finally {
                                    close()
                                }
                            }

                        } else {
                            // Private-user branch. It writes user, member, organization and token
                            // rows, then the app, project and workbench-cache rows.
                            IBUserDbBean().apply {
                                // When uId is empty it is filled from userId on the shared
                                // userBean, so the member row built next sees the same value.
                                if (TextUtils.isEmpty(userBean.uId)) {
                                    userBean.uId = userBean.userId
                                }
                                userId = userBean.uId.toString()
                                name = userBean.username
                            }.let {
                                with(StorageOperate.getDatabaseHelper()) {
                                    try {
                                        getDao<Dao<IBUserDbBean, *>, IBUserDbBean>(IBUserDbBean::class.java)
                                            .createIfNotExists(it)
                                    } catch (e: Exception) {
                                        DBExceptionReportUtil.reportException(e)
                                    } finally {
                                        close()
                                    }
                                }

                            }
                            IBMemberDbBean().apply {
                                memberId = userBean.userId.toString()
                                userId = userBean.uId.toString()

                                clientType = CLIENTTYPE.WORKBENCH.name
                                memberName = userBean.username
                                orgId = userBean.unitId

                                // Builds the per-user preference file name; for example, baseDir
                                // "release", userId "42" and unitId "7" give "release/427", which
                                // becomes "release.427". Slashes are replaced because Android
                                // rejects preference names that contain a path separator. String
                                // concatenation turns a null id into the text "null" here.
                                val userSpName =
                                    (baseDir + "/" + userBean.userId + userBean.unitId).replace("/",
                                        ".")

                                val userSp =
                                    IBApplication.instance
                                        .getSharedPreferences(userSpName, Context.MODE_PRIVATE)
                                // UpgradeDataLocalData must be initialised with this user's
                                // preferences before getCurrentApp, getAppList and the getProject
                                // lookups below read from it.
                                UpgradeDataLocalData.init(userSp)

                                // A cached app currently in use takes priority over the upgrade
                                // data. With neither present, currentAppId and currentProjectId
                                // are left unset.
                                val offlineAppModel =
                                    CacheLocalDataSource.getInstance()
                                        .getUsingApp()
                                        ?: UpgradeDataLocalData.getCurrentApp()
                                offlineAppModel?.let { it1 ->
                                    //默认应用
                                    this.currentAppId = it1.id
                                    //默认应用的项目
                                    CacheLocalDataSource.getInstance()
                                        .getProject("keyOfflineProject" + (it1.scenes ?: ""))
                                        ?.let {
                                            this.currentProjectId = it.projectId.toString()
                                        }
                                }


                                clientType = CLIENTTYPE.WORKBENCH.name
                            }.let {
                                with(StorageOperate.getDatabaseHelper()) {
                                    try {
                                        getDao<Dao<IBMemberDbBean, *>, IBMemberDbBean>(IBMemberDbBean::class.java)
                                            .createIfNotExists(it)
                                    } catch (e: Exception) {
                                        DBExceptionReportUtil.reportException(e)
                                    } finally {
                                        close()
                                    }
                                }

                            }

                            IBOrganizationDbBean().apply {
                                orgId = userBean.unitId
                                orgName = userBean.unitName
                            }.let {
                                with(StorageOperate.getDatabaseHelper()) {
                                    try {
                                        getDao<Dao<IBOrganizationDbBean, *>, IBOrganizationDbBean>(
                                            IBOrganizationDbBean::class.java).createIfNotExists(it)
                                    } catch (e: Exception) {
                                        DBExceptionReportUtil.reportException(e)
                                    } finally {
                                        close()
                                    }
                                }

                            }

                            // Same token construction as the public branch, except that a leading
                            // "Bearer " is removed from the access token.
                            val dbToken = IBTokenDbBean()
                            if (authData == null) {
                                //兼容
                                tokenData?.let {
                                    dbToken.apply {
                                        accessToken = it.first
                                        refreshToken = it.second
                                        memberId = userBean.userId
                                    }

                                }
                            } else {
                                dbToken.apply {
                                    // For example, "Bearer abc" is stored as "abc"; a missing
                                    // access token becomes an empty string.
                                    accessToken = authData.access_token?.replace("Bearer ", "") ?: ""
                                    refreshToken = authData.refresh_token
                                    memberId = userBean.userId

                                    authData.expires_in?.let { expires ->
                                        val seconds = expires.toDouble()
                                        expiresIn = seconds.roundToLong()
                                        authData.tokenRequstTime?.let {
                                            expiresTimeInterval = seconds.toLong() + it.toLong()
                                        }
                                    }
                                }
                            }

                            with(StorageOperate.getDatabaseHelper()) {
                                try {
                                    getDao<Dao<IBTokenDbBean, *>, IBTokenDbBean>(IBTokenDbBean::class.java)
                                        .createIfNotExists(dbToken)
                                } catch (e: Exception) {
                                    DBExceptionReportUtil.reportException(e)
                                } finally {
                                    close()
                                }
                            }

                            //插入项目表
                            val projectMap = HashMap<String, IBProjectDbBean>()
                            // projectMap removes duplicate projects across apps, keyed by the
                            // projectId string. appList gets one row per app–project pair, with no
                            // duplicate removal.
                            val appList = ArrayList<IBAppDbBean>()

                            (if (CacheLocalDataSource.getInstance().getUsingApp() == null)
                                UpgradeDataLocalData.getAppList()
                            else
                                CacheLocalDataSource.getInstance().getOfflineAppList())?.let {
                                // Apps come from the upgrade data when no app in use is cached,
                                // and from the cached offline app list otherwise. A null list
                                // skips all project, app and cache rows, including the
                                // transactionProject call.
                                for (appModel in it) {
                                    // The cached current project is preferred over the upgrade
                                    // data's entry for the same scenes key.
                                    val offlineProjectModel =
                                        CacheLocalDataSource.getInstance()
                                            .getProject("keyOfflineProject" + (appModel.scenes ?: ""))
                                            ?: UpgradeDataLocalData
                                                .getProject("keyOfflineProject" + (appModel.scenes ?: ""))


                                    //需要更新SP中应用与项目的对应关系
                                    offlineProjectModel?.let {

                                        // Two settings link an app and its current project in both
                                        // directions: "projectByApp" + appId holds the projectId,
                                        // and "appByProject" + projectId holds the appId.
                                        IBSettingDbBean().apply {
                                            memberId = userBean.userId.toString()
                                            value = it.projectId.toString()
                                            key = "projectByApp" + appModel.id
                                        }.let {
                                            with(StorageOperate.getDatabaseHelper()) {
                                                try {
                                                    getDao<Dao<IBSettingDbBean, *>, IBSettingDbBean>(
                                                        IBSettingDbBean::class.java).createIfNotExists(
                                                        it)
                                                } catch (e: Exception) {
                                                    DBExceptionReportUtil.reportException(e)
                                                } finally {
                                                    close()
                                                }
                                            }
                                        }

                                        IBSettingDbBean().apply {
                                            memberId = userBean.userId.toString()
                                            value = appModel.id
                                            key = "appByProject" + it.projectId
                                        }.let {
                                            with(StorageOperate.getDatabaseHelper()) {
                                                try {
                                                    getDao<Dao<IBSettingDbBean, *>, IBSettingDbBean>(
                                                        IBSettingDbBean::class.java).createIfNotExists(
                                                        it)
                                                } catch (e: Exception) {
                                                    DBExceptionReportUtil.reportException(e)
                                                } finally {
                                                    close()
                                                }
                                            }
                                        }
                                    }

                                    // The app's full project list follows the same priority: the
                                    // cache first, then the upgrade data.
                                    val projects =
                                        CacheLocalDataSource.getInstance()
                                            .getProjectList("keyOfflineProjectList" + (appModel.scenes ?: ""))
                                            ?: UpgradeDataLocalData
                                                .getProjectList("keyOfflineProjectList" + (appModel.scenes ?: ""))

                                    projects?.let { projectList ->
                                        for (projectModel in projectList) {
                                            // When several apps share a project, the first one
                                            // seen decides that project's row.
                                            if (!projectMap.containsKey(projectModel.projectId.toString())) {
                                                IBProjectDbBean().apply {
                                                    projectName = projectModel.projectName
                                                    projectId = projectModel.projectId.toString()
                                                    orgId = userBean.unitId
                                                    memberId = userBean.userId.toString()
                                                    supportAutoPosition =
                                                        projectModel.projectOption?.supportAutoPosition
                                                            ?: false
                                                }.let {
                                                    projectMap[projectModel.projectId.toString()] =
                                                        it
                                                }
                                            }

                                            // One app row is added for each project in the list,
                                            // so an app with three projects yields three app rows.
                                            appList.add(IBAppDbBean().apply {
                                                appId = appModel.id ?: ""
                                                offlineAppId = appModel.offlineId
                                                scenes = appModel.scenes ?: ""
                                                appName = appModel.name
                                                memberId = userBean.userId.toString()
                                                permissions = ""
                                                projectId = projectModel.projectId.toString()
                                            })

                                        }

                                    }

                                    // With no project list but a current project, the app is
                                    // linked to just that one project.
                                    if (projects == null && offlineProjectModel != null) {

                                        if (!projectMap.containsKey(offlineProjectModel.projectId.toString())) {
                                            IBProjectDbBean().apply {
                                                projectName = offlineProjectModel.projectName
                                                projectId = offlineProjectModel.projectId.toString()
                                                orgId = userBean.unitId
                                                memberId = userBean.userId.toString()
                                                supportAutoPosition =
                                                    offlineProjectModel.projectOption?.supportAutoPosition
                                                        ?: false
                                            }.let {
                                                projectMap[offlineProjectModel.projectId.toString()] =
                                                    it
                                            }

                                        }
                                        appList.add(IBAppDbBean().apply {
                                            appId = appModel.id ?: ""
                                            offlineAppId = appModel.offlineId
                                            scenes = appModel.scenes ?: ""
                                            appName = appModel.name
                                            memberId = userBean.userId.toString()
                                            permissions = ""
                                            projectId = offlineProjectModel.projectId.toString()
                                        })
                                    }


                                }
                                // The maps' values are flattened into lists so they can all be
                                // inserted in one transaction.
                                val projectList = ArrayList<IBProjectDbBean>()
                                val projectCacheList = ArrayList<IBProjectCacheDbBean>()

                                //插入应用与项目关系表(团队），插入默认项目工作台缓存
                                projectMap.forEach { (k, v) ->
                                    projectList.add(v)
                                    //项目工作台缓存
                                    val offlineProjectCacheBean = IBProjectCacheDbBean().apply {
                                        // Every unique project gets a "workBench" cache row
                                        // holding the bundled asset text, or an empty string when
                                        // the asset read returns null.
                                        key = "workBench"
                                        value = QuickJsService.readFromAssets("workbench_mock.json")?:""
                                        projectId = v.projectId
                                        memberId = userBean.userId.toString()
                                    }
                                    projectCacheList.add(offlineProjectCacheBean)
                                }
                                // Projects, app links and workbench caches are committed together,
                                // or not at all.
                                transactionProject(projectList, appList, projectCacheList)
                            }

                        }

                        //插入配置表
                        //初始化闪光灯状态
                        val flashMode = CameraStatusLocalDataSource.getInstance().getInt2(
                            "keyFlashMode",
                            0)

                        // The settings from here down are written for both public and private
                        // users. Flash mode defaults to 0 when nothing is cached.
                        IBSettingDbBean().apply {
                            memberId = userBean.userId.toString()
                            value = flashMode.toString()
                            key = "flashMode"
                        }.let {
                            with(StorageOperate.getDatabaseHelper()) {
                                try {
                                    getDao<Dao<IBSettingDbBean, *>, IBSettingDbBean>(IBSettingDbBean::class.java)
                                        .createIfNotExists(it)
                                } catch (e: Exception) {
                                    DBExceptionReportUtil.reportException(e)
                                } finally {
                                    close()
                                }
                            }
                        }


                        //流量上传开关设置
                        val netSwitch =
                            ProFileLocalData.getInstance()
                                .getBoolean2("keyNetSwitch", false)

                        IBSettingDbBean().apply {
                            // Boolean switches are stored as "1" or "0" strings in the settings
                            // table.
                            if (netSwitch) {
                                value = "1"
                            } else {
                                value = "0"
                            }

                            memberId = userBean.userId.toString()


                            key = "wwanUploadPhoto"
                        }.let {
                            with(StorageOperate.getDatabaseHelper()) {
                                try {
                                    getDao<Dao<IBSettingDbBean, *>, IBSettingDbBean>(IBSettingDbBean::class.java)
                                        .createIfNotExists(it)
                                } catch (e: Exception) {
                                    DBExceptionReportUtil.reportException(e)
                                } finally {
                                    close()
                                }
                            }
                        }


                        //流量自动上传开关设置
                        val mobileSwitch =
                            ProFileLocalData.getInstance()
                                .isMobileSwitchOn

                        // Same "1"/"0" encoding as the previous switch, under its own key.
                        IBSettingDbBean().apply {
                            if (mobileSwitch) {
                                value = "1"
                            } else {
                                value = "0"
                            }

                            memberId = userBean.userId.toString()


                            key = "wwanAutoUpload"
                        }.let {
                            with(StorageOperate.getDatabaseHelper()) {
                                try {
                                    getDao<Dao<IBSettingDbBean, *>, IBSettingDbBean>(IBSettingDbBean::class.java)
                                        .createIfNotExists(it)
                                } catch (e: Exception) {
                                    DBExceptionReportUtil.reportException(e)
                                } finally {
                                    close()
                                }
                            }
                        }


                        //wifi自动上传开关设置
                        val wifiSwitch =
                            ProFileLocalData.getInstance()
                                .isWifiSwitchOn

                        // Same "1"/"0" encoding again, for the Wi-Fi upload switch.
                        IBSettingDbBean().apply {
                            if (wifiSwitch) {
                                value = "1"
                            } else {
                                value = "0"
                            }

                            memberId = userBean.userId.toString()


                            key = "wifiAutoUpload"
                        }.let {
                            with(StorageOperate.getDatabaseHelper()) {
                                try {
                                    getDao<Dao<IBSettingDbBean, *>, IBSettingDbBean>(IBSettingDbBean::class.java)
                                        .createIfNotExists(it)
                                } catch (e: Exception) {
                                    DBExceptionReportUtil.reportException(e)
                                } finally {
                                    close()
                                }
                            }
                        }

                        //webhook地址
                        ProFileLocalData.getInstance().webHookAddress?.let {
                            // A webhook setting row is written only when an address is cached.
                            IBSettingDbBean().apply {
                                value = it
                                memberId = userBean.userId.toString()
                                key = "webHookAddress"

                            }.let {
                                with(StorageOperate.getDatabaseHelper()) {
                                    try {
                                        getDao<Dao<IBSettingDbBean, *>, IBSettingDbBean>(
                                            IBSettingDbBean::class.java).createIfNotExists(
                                            it)
                                    } catch (e: Exception) {
                                        DBExceptionReportUtil.reportException(e)
                                    } finally {
                                        close()
                                    }
                                }
                            }

                        }


                        //水印自定义
                        CacheLocalDataSource.getInstance().getString2("keyCustomContent", null)
                            ?.let {
                                // A custom watermark text row is written only when some text was
                                // stored.
                                IBSettingDbBean().apply {
                                    value = it
                                    memberId = userBean.userId.toString()
                                    key = "watermarkCustomStr"
                                }.let {
                                    with(StorageOperate.getDatabaseHelper()) {
                                        try {
                                            getDao<Dao<IBSettingDbBean, *>, IBSettingDbBean>(
                                                IBSettingDbBean::class.java).createIfNotExists(
                                                it)
                                        } catch (e: Exception) {
                                            DBExceptionReportUtil.reportException(e)
                                        } finally {
                                            close()
                                        }
                                    }
                                }
                            }

                        //初始化分享链接
                        UserLocalData.getInstance().getShareUrl()?.let {
                            // A share URL row is written only when a URL is cached. This is the
                            // last setting copied.
                            IBSettingDbBean().apply {
                                value = it
                                memberId = userBean.userId.toString()
                                key = "shareUrl"
                            }.let {
                                with(StorageOperate.getDatabaseHelper()) {
                                    try {
                                        getDao<Dao<IBSettingDbBean, *>, IBSettingDbBean>(
                                            IBSettingDbBean::class.java).createIfNotExists(
                                            it)
                                    } catch (e: Exception) {
                                        DBExceptionReportUtil.reportException(e)
                                    } finally {
                                        close()
                                    }
                                }

                            }

                        }


                    }

                }
            }
        }
    }

    /**
     * Inserts projects, then apps, then workbench caches in a single transaction on a fresh
     * helper. Any exception rolls back all three groups and is reported, not rethrown; the helper
     * is closed in every case.
     */
    fun transactionProject(
        projectList: List<IBProjectDbBean>,
        appList: List<IBAppDbBean>,
        projectCacheList: List<IBProjectCacheDbBean>,
    ) {
        with(StorageOperate.getDatabaseHelper()) {
            try {
                val callable = DbInitTask({ dbHelper ->
                    val dao = dbHelper.getDao<Dao<IBProjectDbBean, *>, IBProjectDbBean>(
                        IBProjectDbBean::class.java)
                    val dao2 = dbHelper.getDao<Dao<IBProjectCacheDbBean, *>, IBProjectCacheDbBean>(
                        IBProjectCacheDbBean::class.java)
                    val dao3 = dbHelper.getDao<Dao<IBAppDbBean, *>, IBAppDbBean>(
                        IBAppDbBean::class.java)
                    projectList.forEach {
                        dao.createIfNotExists(it)
                    }
                    appList.forEach {
                        dao3.createIfNotExists(it)
                    }
                    projectCacheList.forEach {
                        dao2.createIfNotExists(it)
                    }
                }, this)
                // The transaction runs on the helper's own connection source, so every DAO in the
                // callable shares one transaction.
                TransactionManager(connectionSource).callInTransaction(callable)
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
            } finally {
                close()
            }
        }

    }


    /**
     * Switches storage to the given user's directory and runs the legacy migrations. Repeat calls
     * with the same id on this instance do nothing; a different id runs every step again.
     */
    fun initForUser(userId: String) {
        if (initialized != userId) {
            // Set before any work, so if a later step throws, initForUser is not retried for this
            // user on this instance.
            initialized = userId
            // For example, baseDir "release" gives "release/" plus the 32-character hash.
            // StorageOperate.initUserInfo must run with this directory before getUserSp, so that
            // the user preferences opened next belong to this user.
            userDir = baseDir + "/" + md5(userId)
            //重新初始化数据库和sp存放位置
            StorageOperate.initUserInfo(IBApplication.instance, userDir.toString())
            //旧版本兼容
            val oldSp =
                IBApplication.instance
                    .getSharedPreferences("com.alibaba.ib.camera.mark", Context.MODE_PRIVATE)

            //保证只更新一次
            val newPref =
                StorageOperate.getUserSp()

            // Seeds renamed keys from the legacy file, but only when that file has more entries
            // than the user's preferences. The single legacy keyProject value is written under two
            // new keys.
            if (oldSp.all.size > newPref.all.size) {
                newPref.edit(commit = true) {
                    putString("keyH5OfflineDatatuti", oldSp.getString("keyH5OfflineData", "") ?: "")

                    putString("keyOfflineProjecttuti",
                        oldSp.getString("keyProject", "") ?: "")

                    putString("keyOfflineProject",
                        oldSp.getString("keyProject", "") ?: "")

                    putString("keyUsingApp", usingAppData)
                    putStringSet("keyOfflineAppList", listOf(usingAppData).toSet())
                }
            }
            // Runs after the seeding, which has already added up to five entries. For example,
            // with 10 legacy entries and an empty target, seeding raises the target to 5 and all
            // 10 are then copied. With 4 legacy entries, seeding raises it to 5 and nothing more
            // is copied.
            spCopy(oldSp, newPref)

            //从默认数据库中copy至userDir中
            //兼容文件夹不存在情况
            val sandBoxPath = IBApplication.instance.getDir("sandbox", Context.MODE_PRIVATE).absolutePath + "/" + baseDir + "/" + md5(userId)
            // The database copy happens only when the user's sandbox directory does not yet exist.
            // An existing directory means the user's data is already in place.
            if (!File(sandBoxPath).exists()) {
                //兼容处理老版本外部存储数据库
                val oldPath = IBApplication.instance.getExternalFilesDir(null)?.path + "/" + baseDir + "/" + userId
                if (!File(oldPath).exists()) {
                    // Context.getDataDir requires API 24. Below that, no default database is
                    // copied.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val defaultDbPath =
                            IBApplication.instance.dataDir.toString() +
                                    "/databases/tuti.db3"
                        // Builds the target database path; with dbFileName "ib_camera" it ends in
                        // "/ib_camera/db/ib_camera.db" under the sandbox user directory.
                        val toDbPath =
                            StringBuilder().append(sandBoxPath).append('/')
                                .append(EnvStore.getInstance().dbFileName).append("/db/")
                                .append(EnvStore.getInstance().dbFileName).append(".db").toString()
                        FileUtil.copyFile(defaultDbPath, toDbPath)
                    }
                } else {
                    // The legacy external directory is copied to the sandbox path.
                    FileUtil.copyFile(oldPath, sandBoxPath)
                }
            }
        }
    }
}
