/*
 * A cursor-based paging request. firstPage and refreshPage start at cursor 0, while nextPage
 * carries the cursor the caller got from the previous page. Each factory records a PageLoadType so
 * callers can tell an append from a reset, and setters leave every field mutable.
 */
package com.renvozo.nortadex.core.http.page;

public class PageCursor {
    /**
     * This initializer is always replaced by the factory's pageSize argument, since the private
     * constructor is the only way to create an instance.
     */
    private int pageSize = PageDefaults.DEFAULT_PAGE_SIZE;
    private long cursor = 0;
    private PageLoadType loadType;

    private PageCursor(PageLoadType loadType, long cursor, int pageSize) {
        this.cursor = cursor;
        this.pageSize = pageSize;
        this.loadType = loadType;
    }

    public static PageCursor firstPage(int pageSize) {
        return new PageCursor(PageLoadType.LoadFirstPage, 0, pageSize);
    }

    public static PageCursor nextPage(long cursor, int pageSize) {
        return new PageCursor(PageLoadType.LoadNextPage, cursor, pageSize);
    }

    public static PageCursor refreshPage(int pageSize) {
        return new PageCursor(PageLoadType.RefreshPage, 0, pageSize);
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

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }
}
