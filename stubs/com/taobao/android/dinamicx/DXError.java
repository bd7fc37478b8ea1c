// Stand-in for DinamicX's (the maker's renderer) error record: the business type, the template
// and what failed.
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXError {
    public String bizType;
    public DXTemplateItem templateItem;
    public String message;

    public DXError(String bizType) {
        this.bizType = bizType;
    }
}
