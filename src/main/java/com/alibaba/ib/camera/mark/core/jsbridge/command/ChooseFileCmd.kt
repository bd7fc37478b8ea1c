/*
 * Serves "camera.chooseFile" by opening a file picker and returning the chosen files as a JSON
 * array. execute turns the "accept" extensions and the "multiple" flag into a ParamEntity for
 * LFilePickerActivity. On Android R and later it first requires all-files storage access. It then
 * starts the picker with request code 1000 and suspends until a callback registered with
 * H5ActivityResultManager resumes it with the result. The pendingResultCallback field is shared
 * between calls on the same instance, so a newer call ends an older one that is still waiting.
 * Each picked path becomes a map with accessUrl, fileSize and fileName.
 */
package com.alibaba.ib.camera.mark.core.jsbridge.command

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.jsbridge.framework.ICommand
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.uikit.dialog.PermissionsDialog
import com.alibaba.ib.camera.mark.core.uikit.widget.filepicker.model.ParamEntity
import com.alibaba.ib.camera.mark.core.uikit.widget.filepicker.ui.LFilePickerActivity
import com.alipay.android.phone.mobilecommon.multimediabiz.biz.storage.tools.LocalIdTool
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.nebula.activity.H5ActivityResultManager
import com.alipay.mobile.nebula.activity.OnH5ActivityResult
import com.alipay.mobile.nebulacore.ui.H5Activity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlinx.coroutines.isActive

class ChooseFileCmd : ICommand() {

    override fun getName(): String {
        return "camera.chooseFile"
    }


    override suspend fun execute(context: H5BridgeContext, params: JSONObject): JSResponse<JSONArray>? {
        val exts = params.getJSONArray("accept");
        val testList = ArrayList<String>();
        // Entries are prefixed with a dot unless they already start with one, so "pdf"
        // becomes ".pdf".
        exts?.forEach {
            if (it != null && it.toString().startsWith(".")) {
                testList.add(it.toString())
            } else {
                testList.add(".${it}")
            }
        }

        // A missing flag gives null, which the "?: true" below turns into multi-select mode.
        val multiple = params.getBoolean("multiple");


        // Without all-files access, the call returns 2601 at once and does not open the picker.
        // The settings dialog is shown only when the host is an H5Activity, so the page must call
        // again once access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否有沾满权限
            if (!Environment.isExternalStorageManager()) {
                if (context.activity is H5Activity) {
                    (context.activity as H5Activity).run {
                        PermissionsDialog("访问所有文件权限", false) {
                            try {
                                // Opens this app's own all-files access settings page. The catch
                                // branch falls back to the general list of apps with that
                                // permission.
                                val intent = Intent(
                                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                                );
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.data = Uri.parse("package:%s".format(context.activity.packageName));
                                context.activity?.startActivity(intent);
                            } catch (e: Exception) {
                                //如果一部分手机出现异常就用全部文件访问权限界面。
                                val intent = Intent();
                                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION;
                                context.activity?.startActivity(intent);
                            }
                        }.show(this.supportFragmentManager, "permissions")
                    }
                }
                return JSResponse(2601, "camera.chooseFile获取选择文件权限")
            }
        }

        val path = "/sdcard"

        val activity = context.activity;
        // An empty accept list passes null instead of an empty array.
        val fileTypes = if (testList.size > 0) {
            testList.toTypedArray()
        } else null

        // This exception is not caught here, so it propagates to the caller of execute.
        if (activity == null) {
            throw (RuntimeException("You must pass Activity or Fragment by withActivity or withFragment or withSupportFragment method"));
        }
        val intent = Intent(activity, LFilePickerActivity::class.java);
        val param = ParamEntity();
        //标题
        param.title = null;
        //主題
        param.theme = R.style.LFileTheme;
        //UI辅助 标题字体颜色
        param.titleColor = null;
        //UI辅助 标题字体样式
        param.titleStyle = R.style.LFileToolbarTextStyle;
        //UI辅助 标题背景色
        param.backgroundColor = null;
        //UI辅助 返回图标
        param.backIcon = 0;
        //多选模式
        param.mutilyMode = (multiple as? Boolean) ?: true;
        //UI辅助 按钮文字
        param.addText = null;
        //UI辅助 选择图标样式
        param.iconStyle = 0;
        //过滤格式
        param.fileTypes = fileTypes;
        //设置排除 过滤的 文件格式
        param.notFoundFiles = null;
        //最大选择数
        param.maxNum = 0;
        param.chooseMode = true;
        //开始路径
        param.path = path;
        //最小文件大小
        param.fileSize = 0;
        param.greater = true;
        val bundle = Bundle();
        bundle.putSerializable("param", param);
        intent.putExtras(bundle);

        // The request code 1000 is checked against the first value of the result triple below.
        activity.startActivityForResult(intent, 1000);


        // Any callback left from an earlier call is unregistered first and its call ends without a
        // result, so an old continuation is not resumed by this result.
        if (pendingResultCallback != null) {
            H5ActivityResultManager.getInstance().remove(pendingResultCallback);
            pendingResultCallback?.onGetResult(0, 0, null)
        }


        // Records this call's own callback, so the cleanup after resuming removes only its own
        // registration. The shared field is cleared only if no newer call has replaced it.
        var ownCallback: OnH5ActivityResult? = null
        val response = suspendCancellableCoroutine<Triple<Int, Int, Intent?>> {
            pendingResultCallback = ActivityResultCallback2(it)
            ownCallback = pendingResultCallback
            Log.d("===JSAPIDispatcher", pendingResultCallback.toString())
            H5ActivityResultManager.getInstance().put(pendingResultCallback)
        }
        H5ActivityResultManager.getInstance().remove(ownCallback)
        if (pendingResultCallback === ownCallback) pendingResultCallback = null
        // The triple holds the request code, the result code and the returned Intent, in that
        // order.
        val action = response.first
        val resultCode = response.second
        val dataResp = response.third
        Log.d("===JSAPIDispatcher", H5ActivityResultManager.getInstance().toString())


        // Any other request code ends with 2501. This includes the (0, 0, null) that a newer call
        // sends to the displaced one.
        if (action == 1000) {
            // Activity.RESULT_OK is -1 and a result code of 0 is RESULT_CANCELED. Any other code
            // is passed through unchanged as the response code.
            if (resultCode == Activity.RESULT_OK) {

                val checkList = dataResp!!.getStringExtra("checkList")
                val pathList = dataResp.getStringArrayListExtra("paths");
                if (pathList != null) {

                    // An empty path list returns 2601. A list whose entries are all skipped below
                    // still returns "ok" with an empty array.
                    if (pathList.isEmpty()) {
                        return JSResponse(2601, "虚拟路径获取失败")
                    }
                    val itemList = ArrayList<HashMap<String, Any?>>();

                    pathList.forEach {
                        // The file name is the text after the last slash, so "/sdcard/docs/a.pdf"
                        // gives "a.pdf". Paths without a slash, or ending in one, are skipped.
                        val slashIndex: Int = it.lastIndexOf("/");
                        val name: String? = if (slashIndex != -1) {
                            it.substring(slashIndex + 1);
                        } else {
                            null
                        }

                        if (!name.isNullOrEmpty()) {
                            val itemMap = HashMap<String, Any?>();
                            val localId = LocalIdTool.get().encodeToLocalId(it)


                            // accessUrl is built from the encoded local id with an ".image"
                            // suffix, and stays null when encoding returns null.
                            itemMap["accessUrl"] = localId?.let { "https://resource/$it.image" as String? }
                            //读取文件信息
                            val file = File(it);
                            // fileSize is added only for regular files, so it is absent for
                            // directories and missing paths.
                            if (file.isFile) {
                                itemMap["fileSize"] = file.length();
                            }
                            itemMap["fileName"] = name
                            itemList.add(itemMap);
                        }
                    }
                    val resultList = itemList.toList();

                    return JSResponse(0, "ok", JSONArray(resultList));
                } else {
                    return JSResponse(2606, "获取资源失败");
                }
            } else if (resultCode == 0) {
                return JSResponse(2605, "用户取消选择");
            } else {
                return JSResponse(resultCode, "camera.chooseFile未知错误");
            }
        }


        return JSResponse(2501, "获取资源失败")
    }


    /**
     * Connects the activity-result listener to the suspended execute call by resuming its
     * continuation with the three callback arguments.
     */
    class ActivityResultCallback2(
        private val cont: CancellableContinuation<Triple<Int, Int, Intent?>>
    ) : OnH5ActivityResult {
        override fun onGetResult(i: Int, i1: Int, intent: Intent?) {
            // The coroutine resumes only while its context is active. Otherwise it stays
            // suspended.
            if (cont.isActive) {
                cont.resumeWith(
                    Result.success(Triple(i, i1, intent))
                )
            }
        }
    }


    /**
     * Holds the callback of the most recent call that is still waiting. It is set inside
     * suspendCancellableCoroutine and read by the next call to end this one.
     */
    var pendingResultCallback: OnH5ActivityResult? = null

}
