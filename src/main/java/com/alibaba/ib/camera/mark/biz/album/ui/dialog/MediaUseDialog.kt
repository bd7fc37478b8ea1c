/*
 * Builds a bottom-sheet grid of album actions and reports the tapped one to the caller. A JSON
 * array of app ids is read from the "album_app_action" config key, or from the bundled asset when
 * that value is null or empty. Each id is looked up in the object from
 * QuickJsService.initAlbumAction, and the fields found are copied into an AlbumAction. The items
 * feed a KAdapter shown as a three-column grid, and a tap passes the item to actionClick, then
 * dismisses. All views are built in onCreateDialog rather than onCreateView.
 */
package com.alibaba.ib.camera.mark.biz.album.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.lifecycle.mpaas.MPaaSConfig
import com.alibaba.ib.camera.mark.core.model.entity.AlbumAction
import com.alibaba.ib.camera.mark.core.service.jscore.QuickJsService
import com.alibaba.ib.camera.mark.core.uikit.base.KAdapter
import com.alibaba.ib.camera.mark.databinding.MediaUseDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mpaas.mas.adapter.api.MPLogger
import org.json.JSONArray
import org.json.JSONObject

/**
 * 使用媒体对话框
 */
class MediaUseDialog(
    private val actionClick: (AlbumAction?) -> Unit
) : BottomSheetDialogFragment() {
    /**
     * Stays null until onCreateDialog inflates it; the !! on its root later assumes that inflation
     * worked.
     */
    private var binding: MediaUseDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when it is called before onCreateDialog builds the dialog, so
        // it has to run here.
        setStyle(DEFAULT_STYLE, R.style.BottomDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val inflater = LayoutInflater.from(context)

        binding = DataBindingUtil.inflate(inflater, R.layout.media_use_dialog, null, false)

        val mediaActions = ArrayList<AlbumAction>()
        var appTexts  = MPaaSConfig.getConfigNow("album_app_action")
        if(appTexts.isNullOrEmpty()){
            // 读取配置文件中的内容
            appTexts = QuickJsService.readFromAssets("album_app_action.json")
        }
        val appJsonObject: JSONObject? = QuickJsService.initAlbumAction()
        // With a null appJsonObject each item is still added, with all four fields null. An
        // unknown id or a missing key makes getJSONObject or getString throw, which ends the loop:
        // for ids ["a","b","c"] with "b" unknown, only "a" is shown.
        try{
            val appArray = JSONArray(appTexts)
            for(index in 0 until appArray.length()){
                val appId = appArray.getString(index)
                val appItem = appJsonObject?.getJSONObject(appId)
                mediaActions.add(AlbumAction().apply{
                    actionName = appItem?.getString("action")
                    appName = appItem?.getString("offlineAppName")
                    icon = appItem?.getString("icon")
                    path = appItem?.getString("url")
                })
            }
        }catch (exception: Exception){
            MPLogger.debug("MediaUseDialog", exception.localizedMessage)
        }

        val mediaActionAdapter = KAdapter(
            // 18 为列表项的数据绑定变量 id
            mediaActions, R.layout.item_media_action, 18
        ).apply {
            // The callback runs before dismiss, so the caller gets the action while the sheet is
            // still attached.
            itemClickListener = { _, action, _ ->
                actionClick.invoke(action)
                this@MediaUseDialog.dismiss()
            }
        }

        binding?.recyclerView?.adapter = mediaActionAdapter
        binding?.recyclerView?.layoutManager = GridLayoutManager(context, 3)
        dialog.setContentView(binding?.root!!)
        return dialog
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

    // 无参构造时延迟关闭对话框
    constructor() : this({}) {
        // dismiss is posted to the main looper, so it runs after this constructor returns rather
        // than during construction.
        Handler(Looper.getMainLooper()).post { dismiss() }
    }
}
