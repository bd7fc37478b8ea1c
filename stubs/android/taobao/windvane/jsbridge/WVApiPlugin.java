// Stands in for WindVane's WVApiPlugin (the maker's H5 container), the base of a JS-API plugin; no
// WindVane container runs here and the app calls none of its members.
package android.taobao.windvane.jsbridge;

public class WVApiPlugin {
}
