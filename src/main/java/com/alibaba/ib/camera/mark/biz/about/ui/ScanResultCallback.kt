package com.alibaba.ib.camera.mark.biz.about.ui

import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alipay.android.phone.scancode.export.ScanCallback
import com.mpaas.mas.adapter.api.MPLogger
import com.mpaas.nebula.adapter.api.MPTinyHelper
import com.taobao.android.dinamicx.template.download.DXTemplateItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder

class ScanResultCallback(val fragment: DXPreviewFragment) : ScanCallback {
    override fun onScanResult(boolean: Boolean, intent: Intent?) {
        // The fragment passes false when the scan was cancelled or carried no text, and then
        // nothing happens.
        if (!boolean) {
            return
        }
        // When the flag is true, the fragment always supplies an Intent with data set, so this is
        // the scanned text.
        val qrCodeResult: String = intent?.data.toString()
        MPLogger.debug("===DXPreviewFragment","url : $qrCodeResult")
        if (qrCodeResult.startsWith("mpaas://")) {
            MPTinyHelper.getInstance().setTinyAppVHost("h5.reos")
            MPTinyHelper.getInstance().launchIdeQRCode(intent?.data, Bundle())
        } else {
            fun requestDXPreview(url: String) {
                // Text that is not a valid URL, or a URL without a query, ends the request
                // quietly; otherwise the query is percent-decoded.
                val urlPath = url.run {
                    try { URL(this) } catch (e: MalformedURLException) { return }
                }.let {

                    URLDecoder.decode(it.query ?: return)
                }


                CoroutineScope(Dispatchers.IO).launch {
                    fragment.previewApi?.run {

                        // Every occurrence of the marker is removed. A query of
                        // previewParam=templateMock= followed by an encoded address therefore ends
                        // up as that bare address, which @Url uses as the full request URL.
                        val call = fetchTemplate(urlPath.replace("previewParam=templateMock=",""))
                        call?.enqueue(object : Callback<JSONArray> {
                            override fun onFailure(call: Call<JSONArray>, t: Throwable) {
                                MPLogger.debug("===DXPreviewFragment", t.localizedMessage)
                            }

                            override fun onResponse(
                                call: Call<JSONArray>,
                                response: Response<JSONArray>
                            ) {
                                MPLogger.debug("requestDXPreview", "body: " + response.body())

                                // The body is turned back into text and parsed again with
                                // fastjson, giving the JSONArray that is checked below.
                                val array = com.alibaba.fastjson.JSON.parseArray(response.body().toString())

                                array?.let {
                                    // An empty array leaves the fragment unchanged. If the first
                                    // element is not a JSONObject, templateData keeps its previous
                                    // value.
                                    if (it.isEmpty()) return@let
                                    if (it[0] is JSONObject){
                                        fragment.templateData = it[0] as JSONObject
                                    }

                                    val templateList = ArrayList<DXTemplateItem>()
                                    // A fresh item replaces the old one on every non-empty
                                    // response. It is filled from version, name and url, and added
                                    // to templateList, only when templateData has a template
                                    // object.
                                    fragment.templateItem = DXTemplateItem()
                                    fragment.templateData?.also {
                                        if (it["template"] is JSONObject){
                                            it["template"].let {
                                                it as JSONObject
                                                fragment.templateItem?.run {
                                                    b = it.getLong("version")
                                                    a = it.getString("name")
                                                    c = it.getString("url")
                                                }
                                                templateList.add(fragment.templateItem!!)
                                            }

                                        }
                                    }


                                    fragment.engine?.run {
                                        j { }
                                        c(templateList)
                                    }

                                    // render after a short wait, on the main thread
                                    CoroutineScope(Dispatchers.IO).launch {
                                        delay(2000)
                                        CoroutineScope(Dispatchers.Main).launch {
                                            // Runs after the 2000 ms pause and needs both
                                            // templateItem and templateData to be set. It is
                                            // posted to Main because it replaces the views in the
                                            // fragment's container.
                                            fragment.renderTemplate(fragment.templateItem!!, fragment.templateData!!)
                                        }
                                    }

                                }

                            }

                        })
                    }



                }
            }


            // 请求服务器
            requestDXPreview(qrCodeResult)

        }
    }
}
