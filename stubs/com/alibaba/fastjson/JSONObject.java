/*
 * Stand-in for fastjson's JSONObject (com.alibaba.fastjson, the maker's): a Map<String, Object>
 * with the typed getters the app calls; values convert as fastjson's TypeUtils would.
 */
package com.alibaba.fastjson;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object>, Cloneable, java.io.Serializable {

    private final Map<String, Object> map;

    public JSONObject() {
        // Keys keep insertion order here. fastjson's default JSONObject sits on a HashMap, so its
        // key order is not defined.
        map = new LinkedHashMap<>();
    }

    public JSONObject(Map<String, Object> map) {
        this.map = map;
    }

    @Override public int size() { return map.size(); }
    @Override public boolean isEmpty() { return map.isEmpty(); }
    @Override public boolean containsKey(Object key) { return map.containsKey(key); }
    @Override public boolean containsValue(Object value) { return map.containsValue(value); }
    @Override public Object get(Object key) { return map.get(key); }
    @Override public Object put(String key, Object value) { return map.put(key, value); }
    @Override public Object remove(Object key) { return map.remove(key); }
    @Override public void putAll(Map<? extends String, ?> m) { map.putAll(m); }
    @Override public void clear() { map.clear(); }
    @Override public Set<String> keySet() { return map.keySet(); }
    @Override public Collection<Object> values() { return map.values(); }
    @Override public Set<Map.Entry<String, Object>> entrySet() { return map.entrySet(); }
    @Override public boolean equals(Object o) { return map.equals(o); }
    @Override public int hashCode() { return map.hashCode(); }

    @Override
    public Object clone() {
        return new JSONObject(new LinkedHashMap<>(map));
    }

    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : v.toString();
    }

    public JSONObject getJSONObject(String key) {
        return toObject(get(key));
    }

    public JSONArray getJSONArray(String key) {
        return JSONArray.toArray(get(key));
    }

    public Integer getInteger(String key) {
        Number n = number(get(key));
        return n == null ? null : n.intValue();
    }

    public int getIntValue(String key) {
        Number n = number(get(key));
        return n == null ? 0 : n.intValue();
    }

    public Long getLong(String key) {
        Number n = number(get(key));
        return n == null ? null : n.longValue();
    }

    public Boolean getBoolean(String key) {
        Object v = get(key);
        if (v == null || v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).intValue() == 1;
        String s = v.toString();
        // Any text other than "true" or "1" gives false here, so "false", "0" and unreadable text
        // such as "abc" all read false. fastjson throws a JSONException for text it cannot read as
        // a boolean.
        return s.isEmpty() || "null".equals(s) ? null : "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return cast(get(key), clazz);
    }

    /** A value as clazz: itself when it is one, else through its JSON text. */
    @SuppressWarnings("unchecked")
    static <T> T cast(Object v, Class<T> clazz) {
        if (v == null || clazz.isInstance(v)) return (T) v;
        if (v instanceof String && !((String) v).isEmpty() && clazz != String.class) return parseObject((String) v, clazz);
        return parseObject(toJSONString(v), clazz);
    }

    static Number number(Object v) {
        if (v == null || v instanceof Number) return (Number) v;
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        String s = v.toString();
        return s.isEmpty() || "null".equals(s) ? null : new BigDecimal(s);
    }

    @SuppressWarnings("unchecked")
    static JSONObject toObject(Object v) {
        if (v == null || v instanceof JSONObject) return (JSONObject) v;
        if (v instanceof Map) return new JSONObject((Map<String, Object>) v);
        if (v instanceof String) return parseObject((String) v);
        return (JSONObject) toJSON(v);
    }
}
