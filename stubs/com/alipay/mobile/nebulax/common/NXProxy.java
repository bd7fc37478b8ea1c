// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): hands out the engine's services; here each is a fresh no-op instance.
package com.alipay.mobile.nebulax.common;

public class NXProxy {
    public static <T> T get(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
