// Stands in for mPaaS quinox's ReflectUtil (the maker's): reading and writing a declared field.
package com.alipay.mobile.quinox.utils;

import java.lang.reflect.Field;

public class ReflectUtil {
    public static Object getFieldValue(Class<?> clazz, Object target, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static void setFieldValue(Class<?> clazz, Object target, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
