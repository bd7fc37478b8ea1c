// Stand-in for DinamicX's (the maker's renderer) error record: the business type, the template and
// the errors met (service, feature, code, reason).
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.List;

public class DXError {
    public String biz;
    public DXTemplateItem templateItem;
    public List<DXErrorInfo> errorInfoList = new ArrayList<>();

    public DXError(String biz) {
        this.biz = biz;
    }

    public static class DXErrorInfo {
        public String serviceId;
        public String featureType;
        public int code;
        public String reason;

        public DXErrorInfo(String serviceId, String featureType, int code) {
            this.serviceId = serviceId;
            this.featureType = featureType;
            this.code = code;
        }
    }
}
