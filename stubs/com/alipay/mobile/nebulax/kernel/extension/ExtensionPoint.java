// Stand-in for NebulaX engine (the maker's mini-program engine behind the H5 container): calls the extensions registered for an interface; none are registered here, so every call answers null.
package com.alipay.mobile.nebulax.kernel.extension;

import com.alipay.mobile.nebulax.kernel.node.Node;

import java.lang.reflect.Proxy;

public class ExtensionPoint<T> {
    private final Class<T> type;

    private ExtensionPoint(Class<T> type) {
        this.type = type;
    }

    public static <T> ExtensionPoint<T> as(Class<T> type) {
        return new ExtensionPoint<>(type);
    }

    public ExtensionPoint<T> node(Node node) {
        return this;
    }

    @SuppressWarnings("unchecked")
    public T create() {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> null);
    }
}
