/*
 * Stand-in for the ORMLite fork's @DatabaseField (com.alibaba.j256.ormlite.field, the maker's):
 * the attributes the beans set. TableUtils.config hands it to ORMLite 4.48 as its own @DatabaseField.
 */
package com.alibaba.j256.ormlite.field;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseField {
    boolean generatedId() default false;

    boolean unique() default false;
}
