/*
 * A page-number paging request, counted from 1. firstPage and refreshPage both ask for page 1 and
 * differ only in load type. nextPage takes whatever page number the caller supplies, and the
 * Default variants fill in a size of 20.
 */
package com.renvozo.nortadex.core.http.page;

import java.util.List;

public class PageQuery {
    private int pageSize = PageDefaults.DEFAULT_PAGE_SIZE;
    private int pageNumber;
    private PageLoadType loadType;

    private PageQuery(PageLoadType loadType, int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.loadType = loadType;
    }

    public static PageQuery firstPage(int pageSize) {
        return new PageQuery(PageLoadType.LoadFirstPage, 1, pageSize);
    }

    /**
     * The page number is used exactly as given, so the caller computes it, for example 3 after
     * pages 1 and 2 have loaded.
     */
    public static PageQuery nextPage(int pageNumber, int pageSize) {
        return new PageQuery(PageLoadType.LoadNextPage, pageNumber, pageSize);
    }

    public static PageQuery refreshPage(int pageSize) {
        return new PageQuery(PageLoadType.RefreshPage, 1, pageSize);
    }

    public static PageQuery firstPageDefault() {
        return firstPage(PageDefaults.DEFAULT_PAGE_SIZE);
    }

    public static PageQuery nextPageDefault(int pageNumber) {
        return nextPage(pageNumber, PageDefaults.DEFAULT_PAGE_SIZE);
    }

    public static PageQuery refreshPageDefault() {
        return refreshPage(PageDefaults.DEFAULT_PAGE_SIZE);
    }

    public PageLoadType getLoadType() {
        return loadType;
    }

    public void setLoadType(PageLoadType loadType) {
        this.loadType = loadType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Returns true only for a non-null list with at least one element. It does not look at this
     * query's own fields.
     */
    public boolean hasData(List<?> dataList) {
        return dataList != null && dataList.size() > 0;
    }
}
