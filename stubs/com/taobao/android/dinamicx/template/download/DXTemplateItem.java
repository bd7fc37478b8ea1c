// Stand-in for DinamicX's (the maker's renderer) template item: name, version and download URL.
// The minified accessors a/b/c stand for name/version/templateUrl, a() for the identifier.
package com.taobao.android.dinamicx.template.download;

public class DXTemplateItem {
    public String name;
    public long version = -1;
    public String templateUrl;
    public boolean isPreset;

    public String getA() { return name; }
    public void setA(String name) { this.name = name; }
    public long getB() { return version; }
    public void setB(long version) { this.version = version; }
    public String getC() { return templateUrl; }
    public void setC(String templateUrl) { this.templateUrl = templateUrl; }

    /** name_version, the key under which the engine keeps a template. */
    public String a() {
        return name + "_" + version;
    }

    @Override
    public String toString() {
        return "DXTemplateItem{name=" + name + ", version=" + version + ", templateUrl=" + templateUrl + '}';
    }
}
