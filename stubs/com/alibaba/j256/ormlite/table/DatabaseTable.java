/* Stand-in for the ORMLite fork's @DatabaseTable (com.alibaba.j256.ormlite.table, the maker's): the table name of a bean. */
package com.alibaba.j256.ormlite.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseTable {
    String tableName() default "";
}
