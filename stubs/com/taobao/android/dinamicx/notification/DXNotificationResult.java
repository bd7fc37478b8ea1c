// Stand-in for DinamicX's (the maker's renderer) download notification: finished and failed
// templates, update requests.
package com.taobao.android.dinamicx.notification;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.List;

public class DXNotificationResult {
    public List<DXTemplateItem> finishedTemplateItems;
    public List<DXTemplateItem> failedTemplateItems;
    public List<DXTemplateUpdateRequest> templateUpdateRequestList;

    public DXNotificationResult(List<DXTemplateItem> finished, List<DXTemplateItem> failed,
                                List<DXTemplateUpdateRequest> updates) {
        finishedTemplateItems = finished;
        failedTemplateItems = failed;
        templateUpdateRequestList = updates;
    }
}
