package com.we.core.web.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the platform's response-cache marker (com.we.core.web.annotation): names a cache
 * group and a cache time range in seconds for a controller method. It is accepted and kept at
 * run time; no response cache is applied here, so every call is answered fresh.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TFCacheable {

    /** Cache group name. */
    String groupName() default "";

    /** Cache time in seconds: a minimum and a maximum. */
    int[] cacheTime() default {};
}
