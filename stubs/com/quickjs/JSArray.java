/*
 * Stand-in for quickjs-android's JSArray (com.quickjs, not served): a script array over a Rhino
 * NativeArray.
 */
package com.quickjs;

import org.json.JSONArray;
import org.json.JSONException;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JSArray extends JSObject {

    public JSArray(JSContext context) {
        super(context, JSValue.<Scriptable>inContext(cx -> cx.newArray(context.value, 0)));
    }

    public JSArray(JSContext context, JSONArray json) {
        super(context, parse(context, json.toString()));
    }

    JSArray(JSContext context, Scriptable value) {
        super(context, value);
    }

    public int length() {
        return (int) ((NativeArray) value).getLength();
    }

    public Object get(int index) {
        return inContext(cx -> toJava(ScriptableObject.getProperty(value, index)));
    }

    public Object get(TYPE type, int index) {
        return get(index);
    }

    public JSArray push(Object v) {
        inContext(cx -> { ScriptableObject.putProperty(value, length(), toJS(v)); return null; });
        return this;
    }

    public JSONArray toJSONArray() throws JSONException {
        return new JSONArray(json());
    }
}
