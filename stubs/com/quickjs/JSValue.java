/*
 * Stand-in for quickjs-android's JSValue (com.quickjs, not served; it runs native QuickJS): a value
 * of a script context, held here as a Mozilla Rhino object. Rhino runs interpreted (optimization
 * level -1), which works on Android; values convert both ways between Java and the script.
 */
package com.quickjs;

import java.util.function.Function;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public class JSValue {

    public enum TYPE { UNKNOWN, STRING, JS_OBJECT, JS_ARRAY }

    private static final ContextFactory FACTORY = new ContextFactory() {
        @Override
        protected Context makeContext() {
            Context cx = super.makeContext();
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(Context.VERSION_ES6);
            return cx;
        }
    };

    public JSContext context;
    final Scriptable value;

    JSValue(JSContext context, Scriptable value) {
        this.context = context;
        this.value = value;
    }

    /** Runs f with a Rhino context entered on this thread. */
    static <T> T inContext(Function<Context, T> f) {
        Context cx = FACTORY.enterContext();
        try {
            return f.apply(cx);
        } finally {
            Context.exit();
        }
    }

    Object toJS(Object v) {
        return v instanceof JSValue ? ((JSValue) v).value : Context.javaToJS(v, context.value);
    }

    /** Script value to Java: objects, arrays and functions are wrapped, whole numbers become Integer. */
    Object toJava(Object v) {
        if (v instanceof Wrapper) v = ((Wrapper) v).unwrap();
        if (v == null || v instanceof Undefined || v == Scriptable.NOT_FOUND) return null;
        if (v instanceof NativeArray) return new JSArray(context, (Scriptable) v);
        if (v instanceof org.mozilla.javascript.Function) return new JSFunction(context, (Scriptable) v);
        if (v instanceof Scriptable) return new JSObject(context, (Scriptable) v);
        if (v instanceof CharSequence) return v.toString();
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            return d == (int) d ? (Object) (int) d : (Object) d;
        }
        return v;
    }
}
