package com.we.core.db.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.github.pagehelper.PageHelper;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * Stand-in for the platform's framework paging of DAO methods (com.we.core.db): a MyBatis
 * interceptor on Executor.query that pages every select given a {@link Page} argument (the Page
 * itself as the parameter, or among the values of the method's parameter map). It starts
 * PageHelper with the page's number and size, lets the query run, and then sets the Page's total
 * count and list from PageHelper's result. A Page whose size is 0 or less is not paged (its total
 * and list are then all the rows). It must run
 * before PageHelper's own interceptor, so {@link PageInterceptorRegistrar} adds it after that one.
 */
@Intercepts({
        @Signature(type = Executor.class, method = "query",
                args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class})
})
public class PageInterceptor implements Interceptor {

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object intercept(Invocation invocation) throws Throwable {
        Page page = findPage(invocation.getArgs()[1]);
        if (page == null) {
            return invocation.proceed();
        }
        Object result;
        if (page.getPageSize() <= 0) {
            // no paging: all rows, and the page tells how many
            result = invocation.proceed();
        } else {
            PageHelper.startPage(Math.max(page.getCurrentPage(), 1), page.getPageSize());
            try {
                result = invocation.proceed();
            } finally {
                PageHelper.clearPage();
            }
        }
        if (result instanceof List) {
            List<?> rows = (List<?>) result;
            long total = rows instanceof com.github.pagehelper.Page
                    ? ((com.github.pagehelper.Page<?>) rows).getTotal() : rows.size();
            page.setTotalCount((int) Math.min(total, Integer.MAX_VALUE));
            page.setList(new ArrayList(rows));
        }
        return result;
    }

    /** The Page given to the statement: the parameter itself or one of a parameter map's values. */
    private static Page<?> findPage(Object parameter) {
        if (parameter instanceof Page) {
            return (Page<?>) parameter;
        }
        if (parameter instanceof Map) {
            for (Object value : ((Map<?, ?>) parameter).values()) {
                if (value instanceof Page) {
                    return (Page<?>) value;
                }
            }
        }
        return null;
    }

    @Override
    public Object plugin(Object target) {
        return target instanceof Executor ? Plugin.wrap(target, this) : target;
    }

    @Override
    public void setProperties(Properties properties) {
        // no settings
    }
}
