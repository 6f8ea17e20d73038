package com.we.core.db.page;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's framework paging object (com.we.core.db.page.Page): the requested
 * page (currentPage, 1-based, and pageSize; Spring binds both from query parameters) and, after a
 * paged query, the total count, the page count and the rows of that page. A pageSize of 0 or less
 * means "no paging". The paging itself is done by PageHelper: DtoBaseService starts it for its
 * generic lists and {@link PageInterceptor} for DAO methods that take a Page argument.
 *
 * @param <T> type of the rows
 */
public class Page<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Default page size when a request names none. */
    public static final int DEFAULT_PAGE_SIZE = 10;

    private int currentPage = 1;

    private int pageSize = DEFAULT_PAGE_SIZE;

    private int totalCount;

    private int pageCount;

    private List<T> list = new ArrayList<>();

    public int getCurrentPage() {
        return currentPage;
    }

    /** Pages are 1-based; a value below 1 means the first page. */
    public void setCurrentPage(int currentPage) {
        this.currentPage = Math.max(currentPage, 1);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        this.pageCount = computePageCount();
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** Sets the total number of rows and recomputes the page count from it. */
    public void setTotalCount(int totalCount) {
        this.totalCount = Math.max(totalCount, 0);
        this.pageCount = computePageCount();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    private int computePageCount() {
        if (pageSize <= 0) {
            return totalCount > 0 ? 1 : 0;
        }
        return (totalCount + pageSize - 1) / pageSize;
    }
}
