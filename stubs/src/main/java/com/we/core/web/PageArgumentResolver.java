package com.we.core.web;

import com.we.core.db.page.Page;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.mvc.method.annotation.ServletModelAttributeMethodProcessor;

/**
 * Part of the stand-in for the platform web layer's paging (com.we.core.web): binds a
 * controller's Page argument from the request parameters (currentPage, pageSize) the way Spring
 * binds any plain object, and keeps it as a request attribute so that PaginationResponseAdvice
 * can answer it with the list.
 */
public class PageArgumentResolver implements HandlerMethodArgumentResolver {

    /** Request attribute holding the request's bound Page. */
    public static final String PAGE_ATTRIBUTE = PageArgumentResolver.class.getName() + ".PAGE";

    private final ServletModelAttributeMethodProcessor binder = new ServletModelAttributeMethodProcessor(true);

    /** The Page bound for the current request (the platform's paging context), or null. */
    public static Page currentPage() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        Object page = attributes == null ? null : attributes.getAttribute(PAGE_ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
        return page instanceof Page ? (Page) page : null;
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        return Page.class.equals(parameter.getParameterType()) && parameter.getParameterAnnotations().length == 0;
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        Object page = binder.resolveArgument(parameter, mavContainer, webRequest, binderFactory);
        webRequest.setAttribute(PAGE_ATTRIBUTE, page, RequestAttributes.SCOPE_REQUEST);
        return page;
    }
}
