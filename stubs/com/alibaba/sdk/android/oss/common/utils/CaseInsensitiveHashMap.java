// Stands in for Aliyun OSS's CaseInsensitiveHashMap: header maps whose string keys ignore case.
package com.alibaba.sdk.android.oss.common.utils;

import java.util.HashMap;
import java.util.Locale;

public class CaseInsensitiveHashMap<K, V> extends HashMap<K, V> {
    @SuppressWarnings("unchecked")
    private Object fold(Object key) {
        return key instanceof String ? ((String) key).toLowerCase(Locale.ROOT) : key;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V put(K key, V value) { return super.put((K) fold(key), value); }

    @Override
    public V get(Object key) { return super.get(fold(key)); }
}
