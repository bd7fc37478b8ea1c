/* Stand-in for quickjs-android's JavaCallback (com.quickjs, not served): a Java method callable from script. */
package com.quickjs;

public interface JavaCallback {
    Object invoke(JSObject receiver, JSArray args);
}
