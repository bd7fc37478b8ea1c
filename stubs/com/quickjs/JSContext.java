/*
 * Stand-in for quickjs-android's JSContext (com.quickjs, not served): the global object of one
 * script context, here a Rhino top-level scope with the standard objects. n (the minified name of
 * the native side's reference keeping, as the app calls it) has nothing to do here.
 */
package com.quickjs;

import org.mozilla.javascript.Scriptable;

public class JSContext extends JSObject {

    public JSContext(QuickJS quickJS, long contextPtr) {
        super(null, JSValue.<Scriptable>inContext(cx -> cx.initStandardObjects()));
        context = this;
    }

    public Object executeScript(String source, String fileName) {
        return inContext(cx -> toJava(cx.evaluateString(value, source, fileName == null ? "<eval>" : fileName, 1, null)));
    }

    public JSContext registerJavaMethod(JavaCallback callback, String name) {
        set(name, new JSFunction(this, callback));
        return this;
    }

    public void n(JSValue v) {
    }

    public void close() {
    }
}
