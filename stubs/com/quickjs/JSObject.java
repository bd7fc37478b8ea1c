/*
 * Stand-in for quickjs-android's JSObject (com.quickjs, not served): a script object over a Mozilla
 * Rhino Scriptable; an undefined value read with TYPE.UNKNOWN is an Undefined object, as there.
 */
package com.quickjs;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.json.JsonParser;

public class JSObject extends JSValue {

    public JSObject(JSContext context) {
        super(context, JSValue.<Scriptable>inContext(cx -> cx.newObject(context.value)));
    }

    public JSObject(JSContext context, JSONObject json) {
        super(context, parse(context, json.toString()));
    }

    JSObject(JSContext context, Scriptable value) {
        super(context, value);
    }

    static Scriptable parse(JSContext context, String json) {
        return inContext(cx -> {
            try {
                return (Scriptable) new JsonParser(cx, context.value).parseValue(json);
            } catch (JsonParser.ParseException e) {
                throw new IllegalArgumentException(e);
            }
        });
    }

    String json() {
        return inContext(cx -> String.valueOf(NativeJSON.stringify(cx, context.value, value, null, null)));
    }

    public JSObject set(String key, Object v) {
        inContext(cx -> { ScriptableObject.putProperty(value, key, toJS(v)); return null; });
        return this;
    }

    public Object get(String key) {
        return inContext(cx -> toJava(ScriptableObject.getProperty(value, key)));
    }

    /**
     * As quickjs-android reads a value: with TYPE.UNKNOWN an undefined value (a missing argument
     * such as the params of ib.getAppId()) comes back as its Undefined object, not null.
     */
    public Object get(TYPE type, String key) {
        Object raw = inContext(cx -> ScriptableObject.getProperty(value, key));
        return type == TYPE.UNKNOWN && (raw == Scriptable.NOT_FOUND || Undefined.isUndefined(raw))
                ? new JSObject(context, Undefined.SCRIPTABLE_UNDEFINED) : get(key);
    }

    public String[] getKeys() {
        List<String> keys = new ArrayList<>();
        for (Object id : value.getIds()) keys.add(String.valueOf(id));
        return keys.toArray(new String[0]);
    }

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject(json());
    }
}
