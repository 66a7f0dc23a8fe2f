/*
 * Carries the inputs of a recommendation query: a category id, a list of function ids, and paging
 * by offset and page size.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpParam;
import java.util.List;

public class PlanDetailRecommendParam implements IHttpParam {
    private long categoryId;
    private List<Long> functionIds;
    private long offset;
    /**
     * pageSize, offset and categoryId default to 0 when unset, and functionIds to null; nothing
     * here checks them before use.
     */
    private int pageSize;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public List<Long> getFunctionIds() {
        return functionIds;
    }

    public void setFunctionIds(List<Long> functionIds) {
        this.functionIds = functionIds;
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
}
