package com.we.core.web.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the platform's paging marker (com.we.core.web.annotation): on a controller method,
 * its answer is the request's Page (page number, size, total) carrying the list the method
 * returned. See com.we.core.web.PaginationResponseAdvice.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Pagination {
}
