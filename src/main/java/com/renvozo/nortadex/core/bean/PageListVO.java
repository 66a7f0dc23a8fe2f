/*
 * Generic one-page response: the page's items, the offset to send for the next page and the page
 * size the requester filled in. isEmpty treats a null list as empty; hasMore reports a full page,
 * e.g. pageSize 20 with 20 items gives true and with 7 gives false, and with pageSize left at 0
 * any non-empty page counts as full.
 */
package com.renvozo.nortadex.core.bean;

import java.util.List;

/**
 * 分页列表：list为本页数据，offset为下一页的游标，pageSize由请求方填入
 */
public class PageListVO<T> implements IHttpVO {
    private List<T> list;
    private long offset;
    private int pageSize;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isEmpty() {
        return list == null || list.isEmpty();
    }

    /**
     * 本页已满，可能还有下一页
     */
    public boolean hasMore() {
        return list != null && !list.isEmpty() && list.size() >= pageSize;
    }
}
