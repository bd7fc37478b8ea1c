// Stands in for the mPaaS hot-patch SDK's ReflectUtil (the maker's): reflection helpers that look
// through the class hierarchy and make what they find accessible.
package com.alipay.instantrun.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

public class ReflectUtil {
    /** A method of the class (or of the object's class), searched up the hierarchy. */
    public static Method findMethod(Object classOrInstance, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        Class<?> start = classOrInstance instanceof Class ? (Class<?>) classOrInstance : classOrInstance.getClass();
        for (Class<?> c = start; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name + " in " + start);
    }

    public static Constructor<?> findConstructor(Class<?> clazz, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
        constructor.setAccessible(true);
        return constructor;
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name + " in " + clazz);
    }

    public static Object getFieldValue(Class<?> clazz, Object target, String name) throws Exception {
        return findField(clazz, name).get(target);
    }

    public static void setFieldValue(Class<?> clazz, Object target, String name, Object value) throws Exception {
        findField(clazz, name).set(target, value);
    }

    /** Calls a static method of the class. */
    public static Object invokeMethod(Class<?> clazz, String name, Class<?>[] parameterTypes, Object[] args)
            throws Exception {
        return findMethod(clazz, name, parameterTypes).invoke(null, args);
    }

    /** A method of the named class by name and parameter type names (primitive names allowed); null when absent. */
    public static Member getMember(String className, String methodName, String[] parameterTypeNames) {
        try {
            Class<?> clazz = Class.forName(className);
            int count = parameterTypeNames == null ? 0 : parameterTypeNames.length;
            Class<?>[] types = new Class<?>[count];
            for (int i = 0; i < count; i++) {
                types[i] = typeOf(parameterTypeNames[i]);
            }
            return findMethod(clazz, methodName, types);
        } catch (Exception e) {
            return null;
        }
    }

    private static Class<?> typeOf(String name) throws ClassNotFoundException {
        switch (name) {
            case "boolean": return boolean.class;
            case "byte": return byte.class;
            case "char": return char.class;
            case "short": return short.class;
            case "int": return int.class;
            case "long": return long.class;
            case "float": return float.class;
            case "double": return double.class;
            default: return Class.forName(name);
        }
    }
}
