/*
 * Shows a team invitation passed in fragment arguments and lets the user decline or join.
 * onViewCreated reads the invitation and token, fills the text and attaches the cancel and join
 * listeners, which receive the dialog itself. requestJoin sends the token through
 * TeamRepository.joinTeam on an IO coroutine. Both outcomes go to notifyJoinResult, which
 * dismisses the dialog and shows a toast; on success it also broadcasts "team_joined". userToken
 * is filled only in onViewCreated, so requestJoin sends an empty token if it runs before the
 * arguments are read.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.camera.ui.dialog.JoinTeamCancelListener
import app.camera.ui.dialog.JoinTeamClickListener
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.biz.login.repository.TeamRepository
import com.alibaba.ib.camera.mark.core.network.entity.TeamInvitationInfoModel
import com.alibaba.ib.camera.mark.core.network.entity.TeamInvitationInfoParam
import com.alibaba.ib.camera.mark.core.uikit.base.BaseDialog
import com.alibaba.ib.camera.mark.core.util.toast.ShowToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class JoinTeamDialog : BaseDialog(R.layout.dialog_join_team) {

    companion object {

        const val DEFAULT_CODE = 0

        // 处理加入团队后的操作
        private fun notifyJoinResult(dialog: JoinTeamDialog, isError: Boolean, msg: String?) {
            // 在主线程关闭对话框并弹出 Toast
            Handler(Looper.getMainLooper()).post {
                dialog.dismiss()
                if (isError) {
                    ShowToast.show("加入团队失败：${msg}")
                } else {
                    // If the fragment is already detached, activity is null, so neither the
                    // broadcast nor the success toast happens.
                    dialog.activity?.apply {
                        sendBroadcast(Intent("team_joined"))
                        ShowToast.show("加入团队成功")
                    }
                }
            }
        }
    }

    var userToken: String = ""
    private var invitation: TeamInvitationInfoModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CancellableDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        if (args == null) {
            showWarning("传入参数有误")
            return
        }

        // A missing key falls back to an empty string rather than null.
        userToken = args.getString("USER_TOKEN", "")
        // The safe cast turns a missing or differently typed extra into null, which the check
        // below reports.
        invitation = args.getSerializable("INVITATION_BEAN") as? TeamInvitationInfoModel
        if (invitation == null) {
            showWarning("获取邀请组织信息失败")
            return
        }

        view.findViewById<TextView>(R.id.tv_join_info).text =
            "${invitation!!.member?.name}邀请您加入\"${invitation!!.team?.name}团队\""
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(JoinTeamCancelListener(this))
        view.findViewById<TextView>(R.id.tv_join).setOnClickListener(JoinTeamClickListener(this))
    }

    // 在后台协程中发起加入团队请求
    fun requestJoin() {
        // GlobalScope is not tied to the dialog's lifecycle, so the request keeps running after
        // dismissal; the callbacks run off the main thread, hence the main-looper post in
        // notifyJoinResult.
        GlobalScope.launch(Dispatchers.IO) {
            TeamRepository.joinTeam(TeamInvitationInfoParam(userToken), { code, msg ->
                Log.d(
                    "getInvitationInfoError",
                    "$code + $msg"
                )

                notifyJoinResult(this@JoinTeamDialog, true, msg)
            }, {
                // The empty message is ignored on the success path.
                notifyJoinResult(this@JoinTeamDialog, false, "")
                Log.d(
                    "getInvitationInfosuc",
                    it.toString()
                )
            })
        }
    }

}
