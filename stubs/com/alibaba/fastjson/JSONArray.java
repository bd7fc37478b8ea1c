/*
 * Stand-in for fastjson's JSONArray (com.alibaba.fastjson, the maker's): a List<Object> with the
 * typed getters the app calls.
 */
package com.alibaba.fastjson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Unlike fastjson's JSONArray, no public clone() is declared, so callers have no clone() to use
 * despite Cloneable.
 */
public class JSONArray extends JSON implements List<Object>, Cloneable, java.io.Serializable {

    private final List<Object> list;

    public JSONArray() {
        list = new ArrayList<>();
    }

    public JSONArray(List<Object> list) {
        this.list = list;
    }

    @Override public int size() { return list.size(); }
    @Override public boolean isEmpty() { return list.isEmpty(); }
    @Override public boolean contains(Object o) { return list.contains(o); }
    @Override public Iterator<Object> iterator() { return list.iterator(); }
    @Override public Object[] toArray() { return list.toArray(); }
    @Override public <T> T[] toArray(T[] a) { return list.toArray(a); }
    @Override public boolean add(Object o) { return list.add(o); }
    @Override public boolean remove(Object o) { return list.remove(o); }
    @Override public boolean containsAll(Collection<?> c) { return list.containsAll(c); }
    @Override public boolean addAll(Collection<?> c) { return list.addAll(c); }
    @Override public boolean addAll(int index, Collection<?> c) { return list.addAll(index, c); }
    @Override public boolean removeAll(Collection<?> c) { return list.removeAll(c); }
    @Override public boolean retainAll(Collection<?> c) { return list.retainAll(c); }
    @Override public void clear() { list.clear(); }
    @Override public Object get(int index) { return list.get(index); }
    @Override public Object set(int index, Object element) { return list.set(index, element); }
    @Override public void add(int index, Object element) { list.add(index, element); }
    @Override public Object remove(int index) { return list.remove(index); }
    @Override public int indexOf(Object o) { return list.indexOf(o); }
    @Override public int lastIndexOf(Object o) { return list.lastIndexOf(o); }
    @Override public ListIterator<Object> listIterator() { return list.listIterator(); }
    @Override public ListIterator<Object> listIterator(int index) { return list.listIterator(index); }
    @Override public List<Object> subList(int fromIndex, int toIndex) { return list.subList(fromIndex, toIndex); }
    @Override public boolean equals(Object o) { return list.equals(o); }
    @Override public int hashCode() { return list.hashCode(); }

    public JSONObject getJSONObject(int index) {
        return JSONObject.toObject(get(index));
    }

    public String getString(int index) {
        Object v = get(index);
        return v == null ? null : v.toString();
    }

    public Integer getInteger(int index) {
        Number n = JSONObject.number(get(index));
        return n == null ? null : n.intValue();
    }

    public <T> T getObject(int index, Class<T> clazz) {
        return JSONObject.cast(get(index), clazz);
    }

    public <T> List<T> toJavaList(Class<T> clazz) {
        List<T> out = new ArrayList<>(size());
        for (Object o : list) out.add(JSONObject.cast(o, clazz));
        return out;
    }

    @SuppressWarnings("unchecked")
    static JSONArray toArray(Object v) {
        if (v == null || v instanceof JSONArray) return (JSONArray) v;
        if (v instanceof List) return new JSONArray((List<Object>) v);
        if (v instanceof String) return parseArray((String) v);
        return (JSONArray) toJSON(v);
    }
}
