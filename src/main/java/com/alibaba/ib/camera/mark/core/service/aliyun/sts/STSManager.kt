/*
 * Requests temporary credentials from the server through a blocking call and merges them into a
 * cache shared by the whole process. refreshSts builds the requested types from what the cache
 * still lacks plus the caller's speech flag. Later refreshes overwrite only the parts that come
 * back with a non-blank key or token.
 */
package com.alibaba.ib.camera.mark.core.service.aliyun.sts

import com.alibaba.ib.camera.mark.core.network.api.ServerApi

object STSManager {

    /**
     * Null until the first refresh that gets content; after that, refreshes update its llm and
     * speech in place.
     */
    var cachedResponse: IBSTSDataResponse? = null

    /**
     * @param isSpeech 是否需要语音识别信息
     *
     * @return 返回是否修改成功
     */
    fun refreshSts(isSpeech: Boolean): Boolean {
        val data = IBSTSData()
        val list = ArrayList<String>()
        // 默认请求llm权限
        if (cachedResponse == null || cachedResponse!!.llm == null) {
            list.add("llm")
        } else {
            if (cachedResponse!!.llm!!.appKey.isNullOrEmpty()) {
                list.add("llm")
            } else {
                list.remove("llm")
            }
        }
        // 判断权限
        if (isSpeech) {
            list.add("speech")
        } else {
            list.remove("speech")
        }
        data.type = list
        // execute() blocks the calling thread. A null anywhere in this chain, or an unsuccessful
        // response, returns false.
        val call = ServerApi.getArenaApi()?.httpClient?.api?.requestStsCredentials(data)
        val response = call?.execute()
        if (response == null || !response.isSuccessful) {
            return false
        }
        val responseBody = response.body() ?: return false
        val dataResponse = responseBody.content ?: return false
        // 首次获取时直接缓存整个对象
        if (cachedResponse == null) {
            cachedResponse = dataResponse
            return true
        }
        // llm验证
        var tempResult = false
        // Each part replaces the cached one only when its key or token is non-blank. If neither
        // part qualifies, for example a blank appKey and a blank token, false is returned and the
        // cache is unchanged.
        if (dataResponse.llm != null && !dataResponse.llm!!.appKey.isNullOrBlank()) {
            tempResult = true
            cachedResponse?.llm = dataResponse.llm
        }
        // speech验证
        if (dataResponse.speech != null && !dataResponse.speech!!.token.isNullOrBlank()) {
            tempResult = true
            cachedResponse?.speech = dataResponse.speech
        }
        return tempResult
    }
}
