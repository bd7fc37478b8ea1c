/*
 * Carries one template update: the template, its JSON data, an opaque caller context and an
 * integer reason, plus a readable toString.
 */
package com.taobao.android.dinamicx.notification;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXTemplateUpdateRequest {
    public DXTemplateItem template;
    public JSONObject data;
    public Object userContext;
    public int reason;

    @Override
    public String toString() {
        return "DXTemplateUpdateRequest{" + "item=" + template + ", data=" + data
                + ", reason='" + reason + '\'' + ", dxUserContext=" + userContext + '}';
    }
}
