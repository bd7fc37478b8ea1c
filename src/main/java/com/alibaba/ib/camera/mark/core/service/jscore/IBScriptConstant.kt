/*
 * Holds the fixed names that script calls use to pick a native command, and answers whether a
 * given name is one of them.
 */
package com.alibaba.ib.camera.mark.core.service.jscore

import androidx.annotation.Keep
import kotlin.reflect.full.memberProperties

/**
 * Keeps this object from being stripped or renamed by code shrinking, which canIUse relies on to
 * find its constants through reflection.
 */
@Keep
object IBScriptConstant {
    /**
     * canIUse reports every String constant in this object, so adding a constant makes it count as
     * available whether or not IBScriptApplication.call has a branch for it.
     */
    const val IB_CALL = "ib.call"
    const val IB_CANIUSE = "ib.canIUse"//判断能力是否存在
    const val IB_MD5 = "ib.md5"//MD5加密
    const val IB_UNINSTALL = "ib.uninstall"
    const val IB_EXIT = "ib.exit"

    const val IB_FILEEXISTS = "ib.fileExists"//文件是否存在
    const val IB_DELETEFILE = "ib.deleteFile"//删除文件
    const val IB_GETHOMEFILEPATH = "ib.getHomeFilePath"//获取主目录路径
    const val IB_KVGET = "ib.kvGet"//获取kv缓存
    const val IB_KVSET = "ib.kvSet"//存入kv缓存
    const val IB_CACHEGET = "ib.cacheGet"//缓存获取
    const val IB_DBQUERY ="ib.dbQuery"//数据库查询
    const val IB_DBEXECUTE ="ib.dbExecute"//数据库执行
    const val IB_DBTRANSACTION ="ib.dbTransaction"//数据库事务

    const val IB_GETAPPID = "ib.getAppId"//获取AppId
    const val IB_GETSDKVERSION = "ib.getSDKVersion"//获取SDK引擎版本
    const val IB_GETCLIENTVERSION = "ib.getClientVersion"//获取客户端版本
    const val IB_GETUSERINFO = "ib.getUserInfo"//获取用户信息
    const val IB_GETENV = "ib.getEnv"//获取环境配置参数

    const val IB_REQUEST ="ib.request"//网络请求
    const val IB_DOWNLOAD ="ib.download"//文件下载
    const val IB_OSSUPLOAD ="ib.ossUpload"//文件上传

    const val IB_POSTMESSAGER ="ib.postMessage"//通信

    const val IB_ADDMESSAGELISTENER ="ib.addMessageListener"//新增通信监听
    const val IB_REMOVEMESSAGELISTENER ="ib.removeMessageListener"//移除通信监听

    const val IB_TRACKER = "ib.tracker"  //埋点
    const val IB_GETSYSTEMINFO = "ib.getSystemInfo"//获取系统信息
    const val IB_GETDEVICEINFO = "ib.getDeviceInfo"//获取设备信息
    const val IB_GETCLIENTINFO = "ib.getClientInfo"//获取客户端信息

    /**
     * 当前能力是否存在
     */
    fun canIUse(key:String):Boolean{
        return try{
            // Collects the values of all const properties on every call. For example,
            // canIUse("ib.md5") is true, while canIUse("ib.unknown") is false, and any reflection
            // failure also gives false.
            IBScriptConstant::class.memberProperties.filter { it.isConst }.toList().map { it.getter.call() }.filterIsInstance<String>().contains(key)
        }catch (ex:Exception){
            false
        }
    }

}
