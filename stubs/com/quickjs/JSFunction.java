/*
 * Stand-in for quickjs-android's JSFunction (com.quickjs, not served): a script function, either
 * one the script made or a Rhino function that hands its calls to a Java callback (receiver as
 * JSObject, arguments as JSArray). k = call.
 */
package com.quickjs;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

public class JSFunction extends JSObject {

    public JSFunction(JSContext context, JavaCallback callback) {
        super(context, bridge(context, callback));
    }

    public JSFunction(JSContext context, JavaVoidCallback callback) {
        super(context, bridge(context, (receiver, args) -> {
            callback.invoke(receiver, args);
            return null;
        }));
    }

    JSFunction(JSContext context, Scriptable value) {
        super(context, value);
    }

    private static Scriptable bridge(JSContext context, JavaCallback callback) {
        BaseFunction f = new BaseFunction() {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                JSArray jsArgs = new JSArray(context, cx.newArray(scope, args));
                return context.toJS(callback.invoke(new JSObject(context, thisObj), jsArgs));
            }
        };
        ScriptRuntime.setFunctionProtoAndParent(f, context.value);
        return f;
    }

    public Object call(TYPE type, JSObject receiver, JSArray args) {
        return inContext(cx -> toJava(((Function) value).call(cx, context.value,
                receiver == null ? context.value : receiver.value,
                args == null ? new Object[0] : cx.getElements(args.value))));
    }
}
