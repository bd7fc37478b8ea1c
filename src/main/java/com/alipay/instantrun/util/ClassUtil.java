/*
 * Turns a type name string into a Class object. Wrapper types, String and the eight primitive
 * keywords are matched directly. Names ending in "[]" are resolved by recursing on the element
 * part and building an array class from it. Any other name goes through Class.forName. Empty
 * input, and names that cannot be loaded, yield null rather than an exception.
 */
package com.alipay.instantrun.util;

import android.text.TextUtils;

import com.alipay.instantrun.log.Log;

import app.util.text.TextFormatter;

import java.lang.reflect.Array;

public class ClassUtil {

    /**
     * Returns null for a null or empty name. Array names recurse, because getArrayClass calls back
     * into this method, so each nesting level is handled the same way until a non-array name is
     * reached.
     */
    public static Class getClass(String typeStr) {
        Class targetClass = null;
        if (TextUtils.isEmpty(typeStr)) {
            return null;
        }

        if (isArray(typeStr)) {
            String arrayType = TextFormatter.substringFromEndMinus(typeStr, ARRAY_SUFFIX.length(), 0);
            targetClass = getArrayClass(arrayType);
        } else {
            // The primitive keywords need explicit cases because Class.forName cannot resolve
            // names such as "int". The wrapper and String cases give the same classes forName
            // would, without the lookup.
            switch (typeStr) {
                case "java.lang.Integer":
                    targetClass = Integer.class;
                    break;
                case "java.lang.Boolean":
                    targetClass = Boolean.class;
                    break;
                case "java.lang.Float":
                    targetClass = Float.class;
                    break;
                case "java.lang.Double":
                    targetClass = Double.class;
                    break;
                case "java.lang.Character":
                    targetClass = Character.class;
                    break;
                case "java.lang.Long":
                    targetClass = Long.class;
                    break;
                case "java.lang.Byte":
                    targetClass = Byte.class;
                    break;
                case "java.lang.Short":
                    targetClass = Short.class;
                    break;
                case "java.lang.String":
                    targetClass = String.class;
                    break;
                case "boolean":
                    targetClass = boolean.class;
                    break;
                case "int":
                    targetClass = int.class;
                    break;
                case "double":
                    targetClass = double.class;
                    break;
                case "float":
                    targetClass = float.class;
                    break;
                case "short":
                    targetClass = short.class;
                    break;
                case "char":
                    targetClass = char.class;
                    break;
                case "long":
                    targetClass = long.class;
                    break;
                case "byte":
                    targetClass = byte.class;
                    break;
                default:
                    try {
                        // Class.forName uses this class's loader. Any failure, including linkage
                        // errors, is logged and leaves targetClass null.
                        targetClass = Class.forName(typeStr);
                    } catch (Throwable throwable) {
                        Log.w(TAG, throwable);
                    }
                    break;
            }
        }
        return targetClass;
    }

    private static final String TAG = "IR.ClassUtil";

    private static final String ARRAY_SUFFIX = "[]";

    /**
     * Only a trailing "[]" counts, and a null or empty name is never an array.
     */
    private static boolean isArray(String typeStr) {
        if (TextUtils.isEmpty(typeStr)) {
            return false;
        }
        return typeStr.endsWith(ARRAY_SUFFIX);
    }

    /**
     * Builds a zero-length array of the resolved element type only to read its runtime class, so
     * int.class gives int[].class. An element type that cannot be resolved makes the whole array
     * name resolve to null.
     */
    private static Class getArrayClass(String typeStr) {
        Class typeClass = getClass(typeStr);
        if (typeClass == null) {
            return null;
        }
        return Array.newInstance(typeClass, 0)
                .getClass();
    }

}
