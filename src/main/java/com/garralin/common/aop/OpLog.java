/*
 * Runtime-retained annotation that marks methods whose calls are recorded as operation logs,
 * giving a name, detail text and operation type.
 */
package com.garralin.common.aop;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.PARAMETER, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface OpLog {

    String name() default "";

    String detail() default "";

    OpType opType() default OpType.SEARCH;

    // OpLogAspect stores the ordinal, SEARCH 0 through LOGINOUT 5, so reordering or inserting
    // constants changes the stored codes.
    public enum OpType {
        SEARCH, ADD, UPDATE, DEL, LOGIN, LOGINOUT
    }
}
