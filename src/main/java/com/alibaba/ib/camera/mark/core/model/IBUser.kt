/*
 * Wraps the stored user row and lazily loads the signed-in member and its organization from the
 * local database, caching each once found. The organization getter first reads member, then
 * matches the organization row by the cached member's org id, so it depends on a member being
 * loaded. The two create-or-update methods write rows from a UserModel, and the member one also
 * replaces the cached member. toUserModel rebuilds a UserModel from this cached state.
 */
package com.alibaba.ib.camera.mark.core.model

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.ib.camera.mark.core.network.entity.UserModel
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBMemberDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBOrganizationDbBean
import com.alibaba.ib.camera.mark.core.storage.entity.IBUserDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.dao.Dao
import com.alibaba.j256.ormlite.stmt.QueryBuilder
import com.mpaas.mas.adapter.api.MPLogger

class IBUser(var userDbBean: IBUserDbBean?) {

    // Loaded member, read directly by the organization queries without triggering a load
    private var cachedMember: IBMember? = null

    /**
     * 当前登录用户成员信息
     */
    var member: IBMember?
        get() {
            // Queries only when nothing is cached; an empty or failed lookup caches nothing, so
            // the next read queries again.
            if (cachedMember == null) {
                val helper = StorageOperate.getDatabaseHelper()
                // Reads every member row with no filter. Any exception is reported and treated as
                // no rows, and the helper is closed on both paths.
                val memberDbBeans = try {
                    val dao: Dao<IBMemberDbBean, Int> = helper.getDao(IBMemberDbBean::class.java)
                    val queryBuilder = dao.queryBuilder()
                    queryBuilder.query()
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                    emptyList<IBMemberDbBean>()
                } finally {
                    helper.close()
                }
                // The first row returned is taken as the signed-in member; with two stored rows,
                // the other is ignored.
                val memberDbBean = if (!memberDbBeans.isEmpty()) {
                    memberDbBeans[0]
                } else {
                    null
                }
                MPLogger.debug(
                    "===InitUserInfo",
                    "IBAccount get MemberBean form db " + JSON.toJSONString(memberDbBean)
                )
                if (memberDbBean != null) {
                    cachedMember = IBMember(memberDbBean)
                }
            }
            return cachedMember
        }
        set(value) {
            cachedMember = value
        }
    /**
     * 获取当前组织信息
     */
    var organization: IBOrganization? = null
        get() {
            // Reading member here may load it from the database, which fills cachedMember for the
            // query below.
            if (member == null) {
                return null
            }
            if (field == null) {
                // Matches on the member's org id, or the empty string if it has none; the first
                // matching row is used, and a failure yields null.
                val query: (QueryBuilder<IBOrganizationDbBean, Int>) -> Unit = { it.where().eq("orgId", cachedMember?.getOrgId() ?: "") }
                val helper = StorageOperate.getDatabaseHelper()
                val bean = try {
                    val dao: Dao<IBOrganizationDbBean, Int> = helper.getDao(IBOrganizationDbBean::class.java)
                    val queryBuilder = dao.queryBuilder()
                    query(queryBuilder)
                    queryBuilder.queryForFirst()
                } catch (e: Exception) {
                    DBExceptionReportUtil.reportException(e)
                    null
                } finally {
                    helper.close()
                }
                if (bean != null) {
                    field = IBOrganization(bean)
                }
            }
            return field
        }

    /**
     * 创建或这更新组织
     *
     * @param user
     */
    fun createOrUpdateOrganization(user: UserModel): Boolean {
        // An empty or null unitId writes nothing and returns false.
        if (TextUtils.isEmpty(user.unitId)) {
            return false
        }
        // The existing row is looked up by the cached member's org id (the empty string when no
        // member is cached), not by user.unitId; a failed query counts as no row.
        val query: (QueryBuilder<IBOrganizationDbBean, Int>) -> Unit = { it.where().eq("orgId", cachedMember?.getOrgId() ?: "") }
        val queryHelper = StorageOperate.getDatabaseHelper()
        var organizationDbBean = try {
            val dao: Dao<IBOrganizationDbBean, Int> = queryHelper.getDao(IBOrganizationDbBean::class.java)
            val queryBuilder = dao.queryBuilder()
            query(queryBuilder)
            queryBuilder.queryForFirst()
        } catch (e: Exception) {
            DBExceptionReportUtil.reportException(e)
            null
        } finally {
            queryHelper.close()
        }
        var ret: Any? = null
        var update = true
        if (organizationDbBean == null) {
            organizationDbBean = IBOrganizationDbBean()
            update = false
        }
        organizationDbBean!!.orgId = user.unitId
        organizationDbBean.orgName = user.unitName
        if (update) {
            val helper = StorageOperate.getDatabaseHelper()
            try {
                // Success means at least one row changed; an exception sets false.
                ret = helper.getDao<Dao<IBOrganizationDbBean, Int>, IBOrganizationDbBean>(IBOrganizationDbBean::class.java).update(organizationDbBean) > 0
            } catch (e: Exception) {
                ret = false
                DBExceptionReportUtil.reportException(e)
            } finally {
                helper.close()
            }
        } else {
            val helper = StorageOperate.getDatabaseHelper()
            try {
                // createIfNotExists returns the stored object, so ret becomes non-null; on an
                // exception ret stays null.
                ret = helper.getDao<Dao<IBOrganizationDbBean, Int>, IBOrganizationDbBean>(IBOrganizationDbBean::class.java).createIfNotExists(
                    organizationDbBean
                )
            } catch (e: Exception) {
                DBExceptionReportUtil.reportException(e)
            } finally {
                helper.close()
            }
        }
        // ret is null, false, true or the bean here, so only a true update result or a returned
        // bean counts as success.
        if (ret != null && ret != false) {
            return true
        }
        return false
    }

    /**
     * Creates or updates the member row of the signed-in user (looked up by the user's member id)
     * with its name, organization, avatar, client type and router, and caches it as [member].
     * False when nothing was written.
     */
    fun createOrUpdateMember(user: UserModel, clientType: String, router: String): Boolean {
        if (TextUtils.isEmpty(user.userId)) {
            return false
        }
        // A row with the same memberId is updated; otherwise a new one is inserted.
        val found = StorageOperate.queryUnique<IBMemberDbBean> { it.where().eq("memberId", user.userId) }
        val memberDbBean = found ?: IBMemberDbBean()
        memberDbBean.memberId = user.userId
        memberDbBean.memberName = user.username
        memberDbBean.orgId = user.unitId
        memberDbBean.userId = user.uId
        memberDbBean.avater = user.avatar
        memberDbBean.clientType = clientType
        memberDbBean.router = router
        // cachedMember is replaced only after a successful write, so a failed write leaves the
        // previous member in place.
        val ok = if (found != null) StorageOperate.update(memberDbBean) else StorageOperate.insert(memberDbBean)
        if (ok) {
            cachedMember = IBMember(memberDbBean)
        }
        return ok
    }

    /**
     * Returns null when no member can be loaded. Otherwise it combines the member's id, name, org
     * id and avatar with the organization name (empty when none is found) and the stored user's
     * mobile and user id.
     */
    fun toUserModel(): UserModel? {
        val member = member
        if (member != null) {
            return UserModel(
                member.getMemberId(),
                member.getMemberName(),
                member.getOrgId(),
                organization?.getOrgName() ?: "",
                userDbBean?.mobile,
                member.getAvatar(), userDbBean?.userId
            )
        }
        return null
    }

    /**
     * Both getters fall back to the empty string when the stored user or its field is null.
     */
    val userId: String
        get() = if (userDbBean != null) userDbBean!!.userId ?: "" else ""
    val userName: String
        get() = if (userDbBean != null) userDbBean!!.name ?: "" else ""
}
