/* Stand-in for quickjs-android's JavaVoidCallback (com.quickjs, not served): a Java method callable from script, returning nothing. */
package com.quickjs;

public interface JavaVoidCallback {
    void invoke(JSObject receiver, JSArray args);
}
