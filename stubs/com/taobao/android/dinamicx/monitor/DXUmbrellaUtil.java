// Stands in for DinamicX's DXUmbrellaUtil (the maker's monitor): there is no monitor here, so the
// analytics init flag it is handed changes nothing.
package com.taobao.android.dinamicx.monitor;

public class DXUmbrellaUtil {
    public static void handleInitFlag(boolean initialized) {
    }
}
