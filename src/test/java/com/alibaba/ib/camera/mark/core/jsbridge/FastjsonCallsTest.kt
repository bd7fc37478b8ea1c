package com.alibaba.ib.camera.mark.core.jsbridge

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.alibaba.ib.camera.mark.core.jsbridge.framework.JSResponse
import com.alibaba.ib.camera.mark.core.model.entity.ChooseMediaModel
import com.alibaba.ib.camera.mark.core.network.entity.QueryGroupStateModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The JSON the album hands the JS bridge and the bridge hands JS, through the fastjson calls the app makes. */
class FastjsonCallsTest {

    @Test
    fun chosenMediaAndGroupStateCrossTheBridge() {
        // The album puts the chosen media under "checkList"; ChooseMediaCmd reads them back as a typed list.
        val chosen = ChooseMediaModel().apply { accessUrl = "k/1.jpg"; signAccessUrl = "https://oss/k/1.jpg?sig=x" }
        val checkList = JSON.toJSONString(arrayListOf(chosen))
        val read = JSON.parseObject(checkList, object : TypeReference<List<ChooseMediaModel>>() {})
        assertEquals("https://oss/k/1.jpg?sig=x", read.single().signAccessUrl)

        // The group state answer keeps its @JSONField name; null members are left out.
        val reply = JSON.parseObject(JSON.toJSONString(JSResponse(0, "ok", listOf(QueryGroupStateModel("g1", true)))))
        val state = reply.getJSONArray("data").getJSONObject(0)
        assertEquals(true, state.getBoolean("isDownloadSuccess"))
        assertEquals(0, reply.getIntValue("code"))
        assertFalse(JSON.parseObject(JSON.toJSONString(ChooseMediaModel())).containsKey("thumbUrl"))
    }
}
