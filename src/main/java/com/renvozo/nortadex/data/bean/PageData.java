package com.renvozo.nortadex.data.bean;

import java.util.List;

/**
 * A page of a list: its rows and the offset to ask for the next page.
 */
public class PageData<T> {
    private List<T> list;
    private long offset;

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
}
