// Stand-in for DinamicX's (the maker's renderer) result of one template download.
package com.taobao.android.dinamicx.template.download;

public class DXDownloadResult {
    public boolean success;
    public DXTemplateItem item;
}
