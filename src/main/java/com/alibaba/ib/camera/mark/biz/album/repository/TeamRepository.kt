/*
 * Manages the current member's public team list across the server, an in-memory copy on the member
 * and a local ORMLite table. getPublicTeamList reads the table only when the member's cached
 * teamList is empty, then stores the result on the member so later calls use memory. saveTeamList
 * writes server data to the table but does not update the cached list. Both database paths close
 * their helper in finally, and they report exceptions rather than rethrowing them.
 */
package com.alibaba.ib.camera.mark.biz.album.repository

import android.text.TextUtils
import app.db.init.DbInitTask
import com.alibaba.ib.camera.mark.core.model.IBAccount
import com.alibaba.ib.camera.mark.core.model.TeamListSaver
import com.alibaba.ib.camera.mark.core.model.TeamListQuery
import com.alibaba.ib.camera.mark.core.model.IBTeam
import com.alibaba.ib.camera.mark.core.network.api.ServerApi
import com.alibaba.ib.camera.mark.core.network.entity.PageModel
import com.alibaba.ib.camera.mark.core.network.entity.PublicTeamModel
import com.alibaba.ib.camera.mark.core.storage.StorageOperate
import com.alibaba.ib.camera.mark.core.storage.entity.IBTeamDbBean
import com.alibaba.ib.camera.mark.core.storage.utils.DBExceptionReportUtil
import com.alibaba.j256.ormlite.dao.Dao
import com.alibaba.j256.ormlite.misc.TransactionManager
import com.alibaba.j256.ormlite.stmt.QueryBuilder
import com.alibaba.ib.camera.mark.core.network.framework.handleResult

object TeamRepository {


    suspend fun fetchPublicTeamList(error: (code: Int, message: String) -> Unit, success: (pageModel: PageModel<PublicTeamModel>) -> Unit) {
        // Calls the server with the fixed arguments 1 and 200. When the call yields null, neither
        // callback runs; otherwise handleResult passes the result to error or success.
        ServerApi.fetchPublicTeamList(1, 200)?.handleResult(error, success)
    }

    /**
     * Returns a new list on each call, never null. It is empty when there is no user or member.
     */
    fun getPublicTeamList(): List<PublicTeamModel>? {
        val list = ArrayList<PublicTeamModel>()
        IBAccount.getInstance().user?.member?.apply {
            // The table is read only when the cached list is empty and a non-blank memberId
            // exists. Without a memberId, the cached list is used as it is.
            if (teamList.isEmpty() && memberBean != null && !TextUtils.isEmpty(memberBean!!.memberId)) {
                val teamList = ArrayList<IBTeam>()
                val query = TeamListQuery(this)
                val dbHelper = StorageOperate.getDatabaseHelper()
                val list: List<IBTeamDbBean> = try {
                    val dao: Dao<IBTeamDbBean, Int> = dbHelper.getDao(IBTeamDbBean::class.java)
                    val builder: QueryBuilder<IBTeamDbBean, Int> = dao.queryBuilder()
                    // The TeamListQuery built from this member is applied to the builder before
                    // the query runs.
                    query(builder)
                    builder.query()
                } catch (e: Exception) {
                    // Any database error counts as no rows, so an empty list is cached and the
                    // next call queries the table again.
                    DBExceptionReportUtil.reportException(e)
                    emptyList()
                } finally {
                    dbHelper.close()
                }
                list.forEach {
                    val team = IBTeam(it)
                    teamList.add(team)
                }
                this.teamList = teamList
            }
            teamList?.forEach {
                // return@forEach skips a team whose toPublicTeamModel() returns null; for the
                // others, only id, name and logo are copied into a fresh model.
                if (it.toPublicTeamModel() == null) {
                    return@forEach
                } else {
                    val teamModel = PublicTeamModel()
                    teamModel.id = it.toPublicTeamModel()?.id
                    teamModel.name = it.toPublicTeamModel()?.name
                    teamModel.logo = it.toPublicTeamModel()?.logo
                    list.add(teamModel)
                }
            }
        }
        return list
    }

    fun saveTeamList(teamList: List<PublicTeamModel>?) {
        IBAccount.getInstance().user?.member?.apply {
            // A null or empty list writes nothing, so existing stored rows are never cleared
            // through this path.
            if (teamList?.isNotEmpty() == true) {
                if (memberBean != null && !TextUtils.isEmpty(memberBean!!.memberId)) {
                    val list = ArrayList<IBTeamDbBean>()
                    teamList.forEach {
                        val team = IBTeamDbBean()
                        // A missing server id is stored as an empty teamId rather than null.
                        team.teamId = it.id ?: ""
                        team.teamName = it.name
                        team.memberId = memberBean?.memberId
                        team.logo = it.logo
                        list.add(team)
                    }
                    val setTeamList = TeamListSaver(list)
                    val dbHelper = StorageOperate.getDatabaseHelper()
                    try {
                        // All rows are written by a DbInitTask inside one transaction, so a
                        // failure rolls the whole batch back; the exception is then reported and
                        // swallowed.
                        TransactionManager(dbHelper.connectionSource).callInTransaction(
                            DbInitTask(
                                setTeamList,
                                dbHelper
                            )
                        )
                    } catch (e: Exception) {
                        DBExceptionReportUtil.reportException(e)
                    } finally {
                        dbHelper.close()
                    }
                }
            }
        }
    }

}
