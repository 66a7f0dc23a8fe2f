/*
 * Adapts the general API callback to paged lists: it normalizes a successful result and forwards
 * it, together with the paging cursor given at construction, to onPageResult.
 */
package com.renvozo.nortadex.core.http;

import com.renvozo.nortadex.core.bean.PageListVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.core.http.page.PageCursor;

public abstract class PageListCallback<T> extends ApiCallback<PageListVO<T>> {
    PageCursor cursor;

    public PageListCallback(PageCursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Final, so every subclass goes through the normalization. On success a null body becomes an
     * empty PageListVO; on error the result is passed on unchanged and may be null.
     */
    @Override
    public final void onResult(PageListVO<T> result, RetrofitException e) {
        if (e == null) {
            if (result == null) {
                result = new PageListVO<>();
            }
            // The cursor must be non-null here or a successful call throws; the page size comes
            // from the request cursor, not from the server payload.
            result.setPageSize(cursor.getPageSize());
        }
        onPageResult(result, e, cursor);
    }

    /**
     * 回调结果
     *
     * @param data   成功时返回的数据
     * @param e      出错时的异常，成功时为null
     * @param cursor 分页相关
     */
    public abstract void onPageResult(PageListVO<T> data, RetrofitException e, PageCursor cursor);
}
