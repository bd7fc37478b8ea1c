/*
 * Holds one private static method that builds a string from a random Integer and each primitive
 * type class and prints it to standard output. The Integer is cast through Object to each wrapper
 * type so that every box and unbox method appears in the chain.
 */
package com.alipay.instantrun.runtime;

import java.util.Random;

public class PrimitiveTypePrinter {

    // References every primitive type class together with its boxing and unboxing methods
    private static void printPrimitiveTypes() {
        // Any Throwable raised while building or printing is swallowed, so nothing reaches a
        // caller.
        try {
            StringBuilder sb = new StringBuilder();
            Integer m = new Random().nextInt();
            // The classes are appended in the order boolean, byte, short, char, int, long, float,
            // double and void, each followed by its unbox and valueOf calls. The void class has no
            // wrapper, and the chain ends with a Class.forName lookup.
            System.out.println(sb.append(boolean.class)
                .append(((Boolean) (Object) m).booleanValue())
                .append(Boolean.FALSE)
                .append(byte.class)
                .append(((Byte) (Object) m).byteValue())
                .append(Byte.valueOf(((Byte) (Object) m).byteValue()))
                .append(short.class)
                .append(((Short) (Object) m).shortValue())
                .append(Short.valueOf(((Short) (Object) m).shortValue()))
                .append(char.class)
                .append(((Character) (Object) m).charValue())
                .append(Character.valueOf(((Character) (Object) m).charValue()))
                .append(int.class)
                .append(m.intValue()).append(Integer.valueOf(m.intValue()))
                .append(long.class)
                .append(((Long) (Object) m).longValue())
                .append(Long.valueOf(((Long) (Object) m).longValue()))
                .append(float.class)
                .append(((Float) (Object) m).floatValue())
                .append(Float.valueOf(((Float) (Object) m).floatValue()))
                .append(double.class)
                .append(((Double) (Object) m).doubleValue())
                .append(Double.valueOf(((Double) (Object) m).doubleValue()))
                .append(void.class)
                .append(Class.forName("forName")));

        } catch (Throwable e) {
        }
    }

}
