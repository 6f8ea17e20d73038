package com.we.core.web;

import com.we.core.db.page.Page;
import com.we.core.web.annotation.Pagination;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

import java.util.List;

/**
 * Stand-in for the platform web layer's paging answer (com.we.core.web): for a handler marked
 * {@link Pagination}, a List result is put into the request's Page (bound by
 * PageArgumentResolver; a new Page when the handler takes none) and the Page is answered, with
 * its current page, size, total count, page count and list. A Page result is answered as it is,
 * any other result unchanged. When the list is a PageHelper page its total is taken; when no
 * paged query set a total, the total is the number of rows.
 */
@ControllerAdvice
public class PaginationResponseAdvice implements ResponseBodyAdvice<Object> {

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        return returnType.hasMethodAnnotation(Pagination.class)
                && MappingJackson2HttpMessageConverter.class.isAssignableFrom(converterType);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
                                  Class<? extends HttpMessageConverter<?>> selectedConverterType,
                                  ServerHttpRequest request, ServerHttpResponse response) {
        if (!(body instanceof List) || body instanceof Page) {
            return body;
        }
        List list = (List) body;
        Page page = null;
        if (request instanceof ServletServerHttpRequest) {
            Object bound = ((ServletServerHttpRequest) request).getServletRequest()
                    .getAttribute(PageArgumentResolver.PAGE_ATTRIBUTE);
            if (bound instanceof Page) {
                page = (Page) bound;
            }
        }
        if (page == null) {
            page = new Page();
            page.setPageSize(0);
        }
        if (list instanceof com.github.pagehelper.Page) {
            com.github.pagehelper.Page helperPage = (com.github.pagehelper.Page) list;
            if (page.getTotalCount() == 0 && helperPage.getTotal() > 0) {
                page.setTotalCount((int) helperPage.getTotal());
            }
        }
        if (page.getTotalCount() == 0 && !list.isEmpty()) {
            page.setTotalCount(list.size());
        }
        page.setList(new java.util.ArrayList<>(list));
        return page;
    }
}
