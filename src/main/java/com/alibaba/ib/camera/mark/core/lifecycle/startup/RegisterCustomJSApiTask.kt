/*
 * Registers MyJSApiPlugin under the "page" scope for a list of JS API names. The list is built
 * from JSAPIDispatcher's commands plus a fixed set of names.
 */
package com.alibaba.ib.camera.mark.core.lifecycle.startup

import com.alibaba.ib.camera.mark.core.alpha.task.Task
import com.alibaba.ib.camera.mark.core.jsbridge.MyJSApiPlugin
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSAPIDispatcher
import com.mpaas.nebula.adapter.api.MPNebula

class RegisterCustomJSApiTask(name: String?) : Task(name, true) {
    override fun run() {
        val jsonList = mutableListOf<String>()
        // Dispatcher command names come first. The list is not deduplicated, so a name found in
        // both sources appears twice.
        for (c in JSAPIDispatcher.getCommands()) {
            jsonList.add(c.getName())
        }
        jsonList.addAll(listOf(
            "ibUserInfo",
            "ibProjectInfo",

            // 提示
            "ibShowAlert",
            "ibExecuteDbUpdate",
            // 执行查询操作
            "ibExecuteDbQuery",

            "openAlbumTask",
            // 图片预览
            "ibPreviewImage",
            // 上传图片
            "ibUploadImage",

            "ibNeedLogin",
            // 选择图片
            "ibChooseImage",
            "setTitle",
            "h5PageShouldLoadUrl",
            "h5PageShouldLoadData",
            "h5PageLoadUrl",
            "h5PageLoadData",
            "h5PageDoLoadUrl",
        ))
        // Registration happens once with the whole array, so a new API name must be in the list
        // before this call to reach the plugin.
        MPNebula.registerH5Plugin(MyJSApiPlugin::class.java.name, "com-mpaas-mas-adapter-mpaasmasadapter", "page", jsonList.toTypedArray())
    }
}
