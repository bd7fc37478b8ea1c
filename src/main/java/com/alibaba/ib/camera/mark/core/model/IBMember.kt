/*
 * Wraps one member's stored row and loads that member's apps, projects, team, settings and token
 * from the ORM database on demand. Each read opens a helper from StorageOperate and closes it in
 * finally, and any error is reported and turned into an empty list or null. Results are cached in
 * fields: the lists reload only while empty, and the single objects reload only while null. The
 * setters write the changed member row back and, on success, clear the matching cache so the next
 * getter reads fresh data. Basic members resolve their project through the settings instead of the
 * stored project id.
 */
package com.alibaba.ib.camera.mark.core.model

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBAppDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBMemberDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBProjectDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBSettingDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBTeamDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBTokenDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.mpaas.configservice.adapter.api.MPConfigService
import com.mpaas.mas.adapter.api.MPLogger

class IBMember {

    /**
     * Cached project for clients other than BASIC; setCurrentProjectId clears it.
     */
    private var currentProject: IBProject? = null


    /**
     * Project for BASIC clients, worked out again on each getCurrentProject call; it keeps its old
     * value when that lookup finds nothing.
     */
    private var appProject: IBProject? = null
    /**
     * Cached current app; setCurrentApp success sets it back to null.
     */
    private var currentApp: IBApp? = null

    /**
     * Public, so code outside this class can set it; getCurrentTeam overwrites it only when the
     * row holds a team id.
     */
    @JvmField var currentTeam: IBTeam? = null

    /**
     * Built once from the member's setting rows; stays null while the member id is empty.
     */
    private var setting: IBSetting? = null

    /**
     * Cached token; createOrUpdateToken clears it after each write attempt.
     */
    private var token: IBToken? = null

    /**
     * Source of every id used below; when it is null most getters return "" or null.
     */
    internal var memberBean: IBMemberDbBean? = null

    /**
     * These caches count as unloaded while empty, so a member with no rows queries again on every
     * call.
     */
    private var projectList: ArrayList<IBProject> = ArrayList()
    var teamList: ArrayList<IBTeam> = ArrayList()
    private var appList: ArrayList<IBApp> = ArrayList()

    internal constructor(bean: IBMemberDbBean?) {
        memberBean = bean
    }

    //===================       认证信息      ===================
    fun createOrUpdateToken(accessToken:String?, refreshToken:String?, expiresIn: Long?):Boolean{
        // All three values are required; if any is missing or empty, nothing is written and the
        // result is false.
        if(!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty() && expiresIn != null){
            if (TextUtils.isEmpty(getMemberId())){
                throw Exception("memberId is not empty")
            }
            // One token row per member is expected: an existing row is updated in place, otherwise
            // a new one is inserted.
            var newToken = queryToken()
            val isUpdate = (newToken != null)
            if(null == newToken){
                newToken = IBTokenDbBean()
            }
            newToken.memberId = getMemberId()
            newToken.accessToken = accessToken
            newToken.refreshToken = refreshToken
            // expiresIn is in seconds and is stored in milliseconds, e.g. 7200 gives 7,200,000 ms
            // added to the current time; multiplyExact throws ArithmeticException instead of
            // wrapping on overflow.
            newToken.expiresTimeInterval = System.currentTimeMillis() + Math.multiplyExact(expiresIn, 1000L)
            newToken.expiresIn = Math.multiplyExact(expiresIn, 1000L)
            // An update yields a Boolean, a create yields the stored bean or null
            val result: Any? = if(isUpdate){
                val helper = StorageOperate.getDatabaseHelper()
                try{
                    helper.getDao(IBTokenDbBean::class.java)
                        .update(newToken) > 0
                }catch(e: Exception){
                    DBExceptionReportUtil.reportException(e)
                    false
                }finally{
                    helper.close()
                }
            }else{
                val helper = StorageOperate.getDatabaseHelper()
                try{
                    helper.getDao(IBTokenDbBean::class.java)
                        .createIfNotExists(newToken)
                }catch(e: Exception){
                    DBExceptionReportUtil.reportException(e)
                    null
                }finally{
                    helper.close()
                }
            }
            token = null // getToken reads the written row again
            // For an update, false means no row changed; for a create, null means the insert
            // failed, so this one test covers both branches.
            if(result != null && result != false){
                return true
            }
        }
        return false
    }
    /**
     * Gets app list.
     *
     * @return the app list
     */
    fun getAppList(): List<IBApp> {
        // A non-empty cache is returned as is; it is not refreshed when rows change.
        if (appList.isNullOrEmpty()) {
            if (this.memberBean == null) return appList
            if (getMemberId().isNotEmpty()) {
                val helper = StorageOperate.getDatabaseHelper()
                val tempList = try {
                    // Grouping by appId leaves one row per app for this member.
                    helper.getDao(IBAppDbBean::class.java)
                        .queryBuilder()
                        .groupBy("appId")
                        .where()
                        .eq("memberId", this.memberBean?.memberId ?: "")
                        .query()
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                    emptyList<IBAppDbBean>()
                } finally {
                    helper.close()
                }
                val tempAppList = ArrayList<IBApp>()
                if (memberBean?.clientType == CLIENTTYPE.WORKBENCH.name) {
                    // Workbench members only get the apps listed in the offline app config
                    val offlineAppConfigKey = "offline_app_ids"
                    // The remote config is loaded before it is read, and the bundled
                    // offline_ids_default.js is used when the key is missing, empty or parses to
                    // an empty object.
                    MPConfigService.loadConfigImmediately(0L)
                    var offlineAppConfig = MPConfigService.getConfig(offlineAppConfigKey)
                    var offlineAppConfigJson = if (TextUtils.isEmpty(offlineAppConfig)) null else JSON.parseObject(offlineAppConfig, JSONObject::class.java)

                    if (offlineAppConfigJson.isNullOrEmpty()) {
                        offlineAppConfig = QuickJsService.readFromAssets("offline_ids_default.js")
                        if (null != offlineAppConfig) {
                            offlineAppConfigJson = JSON.parseObject(offlineAppConfig)
                        }
                    }

                    val offlineAppConfigIds = offlineAppConfigJson?.getJSONArray("inspection")
                    val offlineAppVideoIds = offlineAppConfigJson?.getJSONArray("tuti")

                    // A row is kept once for each matching entry in "inspection" and once for each
                    // in "tuti", so an id listed in both arrays gives two entries. Entries are
                    // compared as strings, so a numeric id 12 matches offlineAppId "12".
                    for (dbWorkbenchItem in tempList) {
                        if (null != offlineAppConfigIds) {
                            for (configId in offlineAppConfigIds) {
                                if (dbWorkbenchItem.offlineAppId == "$configId") {
                                    tempAppList.add(IBApp(dbWorkbenchItem))
                                }
                            }
                        }

                        if (null != offlineAppVideoIds) {
                            for (videoId in offlineAppVideoIds) {
                                if (dbWorkbenchItem.offlineAppId == "$videoId") {
                                    tempAppList.add(IBApp(dbWorkbenchItem))
                                }
                            }
                        }
                    }
                } else {
                    for (dbWorkbenchItem in tempList) {
                        tempAppList.add(IBApp(dbWorkbenchItem))
                    }
                }
                appList = tempAppList
            }
        }
        return appList
    }

    /**
     * Gets avatar.
     *
     * @return the avatar
     */
    fun getAvatar(): String? {
        // Returns "" rather than null when there is no bean or no avatar.
        return memberBean?.avater ?: ""
    }
    fun getClientType(): CLIENTTYPE {
        // WORKBENCH is the fallback for a missing bean, a null type and any unknown string.
        var clientType = CLIENTTYPE.WORKBENCH
        if (this.memberBean != null) {
            memberBean?.clientType?.run {
                when(this) {
                    "BASIC" -> {
                        clientType = CLIENTTYPE.BASIC
                    }
                    "HERMA" -> {
                        clientType = CLIENTTYPE.HERMA
                    }
                    "NO_PERMISSION" -> {
                        clientType = CLIENTTYPE.NO_PERMISSION
                    }
                    else -> {
                        clientType = CLIENTTYPE.WORKBENCH
                    }
                }
            }
        }
        return clientType
    }

    /**
     * Gets current app.
     *
     * @return the current app
     */
    fun getCurrentApp(): IBApp? {
        currentApp?.run {
            return this
        }

        this.memberBean?.run {
            // A stored app id is looked up for this member only; if no row matches, the cache
            // stays null and the query runs again on the next call.
            if (!TextUtils.isEmpty(this.currentAppId)) {
                val helper = StorageOperate.getDatabaseHelper()
                val dbItem = try {
                    helper.getDao(IBAppDbBean::class.java)
                        .queryBuilder()
                        .where()
                        .eq("appId", this.currentAppId ?: "")
                        .and()
                        .eq("memberId", memberBean?.memberId ?: "")
                        .query()
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                    emptyList<IBAppDbBean>()
                } finally {
                    helper.close()
                }
                if (dbItem.isNotEmpty()) {
                    currentApp = IBApp(dbItem[0])
                }
            } else {
                val tmpAppList = getAppList()
                // Without a stored id, workbench members have no current app, while other types
                // take the first app in the list.
                if(memberBean?.clientType == CLIENTTYPE.WORKBENCH.name){
                    currentApp = null
                }else if(tmpAppList.isNotEmpty()){
                    currentApp = tmpAppList[0]
                }
            }
        }

        return currentApp
    }

    fun getCurrentAppId(): String {
        this.memberBean?.run {
            var currentAppId : String?
            if (!TextUtils.isEmpty(this.currentAppId)) {
                currentAppId = this.currentAppId

            }else{
                // This goes through getCurrentApp, so a workbench member with no stored id gets
                // "".
                currentAppId = getCurrentApp()?.toOfflineAppModel()?.id
            }
            currentAppId?.let {
                return it
            }
        }
        return ""
    }

    fun getCurrentProject(): IBProject? {
        // BASIC members skip the currentProject cache and resolve the project from the settings on
        // every call.
        if (getClientType() == CLIENTTYPE.BASIC)
        {
            // Basic members take the project bound to their current app in the settings
            getSetting()?.run {
                if (this@IBMember.memberBean != null && !TextUtils.isEmpty(memberBean?.currentAppId)) {
                    val projectId  = getProjectByApp(memberBean?.currentAppId ?: "")
                    // The settings map the current app id to a project id; when none is mapped,
                    // the member's first project row is used.
                    val projectDb : IBProjectDbBean? = if (TextUtils.isEmpty(projectId)) queryProjectByMemberId(this@IBMember.getMemberId()) else queryProjectByProjectId( projectId ?: "")
                    projectDb?.run {
                        appProject = IBProject(this)
                    }
                }
            }
            return appProject
        }else
        {
            if (currentProject == null) {
                this@IBMember.memberBean?.run {
                    // The elvis applies to the whole if expression, so both an empty stored id and
                    // an id with no matching row fall back to the member's first project.
                    val dbItem = if (!TextUtils.isEmpty(this.currentProjectId)) {
                        queryProjectByProjectId(this.currentProjectId ?: "")
                    } else {
                        null
                    } ?: queryProjectByMemberId(this.memberId ?: "")

                    dbItem?.run {
                        currentProject =  IBProject(this)
                    }
                }
                MPLogger.debug("===IBMember", "currentProject ${currentProject?.getProjectName()}")
            }
            return currentProject
        }
    }

    fun getCurrentProjectId(): String? {
        this.memberBean?.run {
            // Never returns null, despite the nullable type.
            return if (!TextUtils.isEmpty(this.currentProjectId)){ this.currentProjectId }else ""
        }
        return ""
    }

    fun getCurrentTeam(): IBTeam?
    {
        this.memberBean?.run {
            // When a team id is stored, the team is queried again on every call; IBTeam is built
            // even when no row matches and dbItem is null.
            if (!TextUtils.isEmpty(this.currentTeamId))
            {
                val helper = StorageOperate.getDatabaseHelper()
                val dbItem = try {
                    helper.getDao(IBTeamDbBean::class.java)
                        .queryBuilder().where().eq("teamId", memberBean?.currentTeamId)
                        .queryForFirst()
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                    null
                } finally {
                    helper.close()
                }
                currentTeam=IBTeam(dbItem)
            }
        }
        return currentTeam
    }

    fun getRouter(): String {
        return this.memberBean?.router ?: ""
    }

    fun isHerma(): Boolean {
        // Checks the signed-in account's member, not this instance, so it can differ from
        // this.getClientType().
        return IBAccount.getInstance().user?.member?.getClientType() == CLIENTTYPE.HERMA
    }

    fun getMemberId(): String {
        return this.memberBean?.memberId ?: ""
    }

    fun getMemberName(): String {
        return this.memberBean?.memberName ?: ""
    }

    fun getOrgId(): String {
        return this.memberBean?.orgId ?: ""
    }


    fun getProjectList(): List<IBProject> {
        if (projectList.isNullOrEmpty()) {
            this.memberBean?.run {
                // Loads every project row for this member, with no grouping, and caches it like
                // getAppList.
                if (!TextUtils.isEmpty(this.memberId)) {
                    val helper = StorageOperate.getDatabaseHelper()
                    val tempList = try {
                        helper.getDao(IBProjectDbBean::class.java)
                            .queryBuilder().where()
                            .eq("memberId", this.memberId)
                            .query()
                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                        emptyList<IBProjectDbBean>()
                    } finally {
                        helper.close()
                    }
                    MPLogger.debug("IBMember", "tempList : ${tempList.size}")
                    val tempProjectList = ArrayList<IBProject>()
                    for (dbItem in tempList) {
                        tempProjectList.add(IBProject(dbItem))
                    }

                    projectList = tempProjectList
                }
            }

        }
        return projectList
    }

    fun setCurrentAppId(appId: String): Boolean {
        var isSuccess = false
        memberBean?.run {
            // The bean is changed before the write, so after a failed update it still holds the
            // new id while the cached app is kept.
            this.currentAppId = appId
            val helper = StorageOperate.getDatabaseHelper()
            try {
                isSuccess = helper.getDao(IBMemberDbBean::class.java).update(memberBean!!) > 0
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
            } finally {
                helper.close()
            }
            if (isSuccess) {
                // Clearing the cache makes getCurrentApp load the new app; BASIC members'
                // getCurrentProject also follows the new currentAppId.
                currentApp = null
            }
        }
        return isSuccess
    }

    /**
     * Stores the chosen team id like setCurrentAppId; the caller drops the cached team on success.
     */
    fun updateCurrentTeam(teamId: String): Boolean {
        val bean = memberBean ?: return false
        bean.currentTeamId = teamId
        return StorageOperate.update(bean)
    }

    /**
     * Stores the client type and router the server now gives the member. The bean keeps them even
     * when the update fails.
     */
    fun updateClientTypeAndRouter(clientType: String, router: String): Boolean {
        val bean = memberBean ?: return false
        bean.clientType = clientType
        bean.router = router
        return StorageOperate.update(bean)
    }

    fun setCurrentProjectId(projectId: String): Boolean {
        var isSuccess = false
        memberBean?.run {
            // BASIC members never read currentProjectId, so this changes only the project for
            // other client types.
            this.currentProjectId = projectId
            val helper = StorageOperate.getDatabaseHelper()
            try {
                isSuccess = helper.getDao(IBMemberDbBean::class.java).update(memberBean!!) > 0
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
            } finally {
                helper.close()
            }
            if (isSuccess) {
                currentProject = null
            }
        }
        return isSuccess
    }

    fun getSetting(): IBSetting? {
        if (setting == null) {
            this.memberBean?.run {
                if (!TextUtils.isEmpty(memberId)) {
                    val helper = StorageOperate.getDatabaseHelper()
                    val settings = try {
                        helper.getDao(IBSettingDbBean::class.java).queryBuilder().where().eq("memberId", memberId).query()
                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                        emptyList<IBSettingDbBean>()
                    } finally {
                        helper.close()
                    }

                    var settingMap = HashMap<String, Any>()
                    for(settingBean in settings){
                        // A later row with the same key overwrites an earlier one; a row with a
                        // null key or value throws NullPointerException, which is outside the try.
                        settingMap.put(settingBean.key!!, settingBean.value!!)
                    }
                    // Cached even when no rows exist, so settings added later are not seen by this
                    // instance.
                    setting = IBSetting(settingMap, this.memberId ?: "")
                }

            }
        }
        return setting
    }


    fun getToken(): IBToken? {
        if (token == null) {
            this.memberBean?.run {
                if (!TextUtils.isEmpty(memberId)) {
                    val helper = StorageOperate.getDatabaseHelper()
                    val dbItem = try {
                        helper.getDao(IBTokenDbBean::class.java).queryBuilder().where().eq("memberId", memberId).queryForFirst()
                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                        null
                    } finally {
                        helper.close()
                    }
                    // A non-null IBToken does not mean a row exists, because it is built from
                    // dbItem even when that is null.
                    token = IBToken(dbItem)
                }

            }
        }
        return token
    }

    /**
     * Returns the member's first project row, or null when there is none or the query fails.
     */
    private fun queryProjectByMemberId(memberId: String): IBProjectDbBean? {
        val helper = StorageOperate.getDatabaseHelper()
        return try {
            helper
                .getDao(IBProjectDbBean::class.java)
                .queryBuilder()
                .where()
                .eq("memberId", memberId)
                .queryForFirst()
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            null
        } finally {
            helper.close()
        }
    }

    /**
     * Matches on projectId alone, with no check that the project belongs to this member.
     */
    internal fun queryProjectByProjectId(projectId: String): IBProjectDbBean? {
        val helper = StorageOperate.getDatabaseHelper()
        return try {
            helper
                .getDao(IBProjectDbBean::class.java)
                .queryBuilder()
                .where()
                .eq("projectId", projectId)
                .queryForFirst()
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            null
        } finally {
            helper.close()
        }
    }


    /**
     * Returns the first token row for this member; createOrUpdateToken uses it to choose between
     * update and insert.
     */
    private fun queryToken(): IBTokenDbBean?{
        val helper = StorageOperate.getDatabaseHelper()
        return try {
            helper
                .getDao(IBTokenDbBean::class.java)
                .queryBuilder()
                .where()
                .eq("memberId", this.memberBean?.memberId)
                .queryForFirst()
        } catch (e: java.lang.Exception) {
            DBExceptionReportUtil.reportException(e)
            null
        } finally {
            helper.close()
        }
    }

}
