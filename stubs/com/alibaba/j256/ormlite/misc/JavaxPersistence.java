/* Stand-in for the ORMLite fork's JavaxPersistence (com.alibaba.j256.ormlite.misc, the maker's): getEntityName through ORMLite 4.48. */
package com.alibaba.j256.ormlite.misc;

public class JavaxPersistence {

    public static String getEntityName(Class<?> clazz) {
        return com.j256.ormlite.misc.JavaxPersistence.getEntityName(clazz);
    }
}
