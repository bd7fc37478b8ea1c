/*
 * Stand-in for quickjs-android's QuickJS runtime (com.quickjs, not served; native QuickJS): hands
 * out contexts that evaluate with Mozilla Rhino. The fields b (runtime pointer) and c.b (native
 * holder) are the minified ones the app reads.
 */
package com.quickjs;

public class QuickJS {

    public long b;
    public final NativeHolder c = new NativeHolder();

    public static QuickJS createRuntime() {
        return new QuickJS();
    }

    public JSContext createContext() {
        return new JSContext(this, c.b._createContext(b));
    }

    public void close() {
    }

    public static final class NativeHolder {
        public final Native b = new Native();
    }

    public static final class Native {
        public long _createContext(long runtimePtr) {
            return runtimePtr;
        }
    }
}
