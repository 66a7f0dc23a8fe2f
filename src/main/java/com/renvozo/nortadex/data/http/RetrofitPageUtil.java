package com.renvozo.nortadex.data.http;

import com.renvozo.nortadex.data.bean.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Http Page 辅助工具类
 */
public abstract class RetrofitPageUtil {
    /**
     * Http动作类型
     */
    public static enum ActionType {
        /**
         * Unknow is returned when no index pattern in resolveActionType matches.
         */
        LoadFirstPage, LoadNextPage, RefreshPage, Unknow
    }

    /**
     * 用于非 {@link com.renvozo.nortadex.data.bean.PageData} 类型分页数据
     *
     * @param pageIndex       当前页码
     * @param nextPageIndex   请求页码
     */
    public static ActionType resolveActionType(int pageIndex, int nextPageIndex) {
        ActionType action = ActionType.Unknow;
        // Page 0 means nothing is loaded yet, so (0, 1) gives LoadFirstPage. (0, 2) matches no
        // branch and stays Unknow.
        if (pageIndex == 0 && nextPageIndex == 1) {
            action = ActionType.LoadFirstPage;
        } else if (pageIndex >= nextPageIndex && nextPageIndex > 0) {
            // Asking for the current page or an earlier one is a refresh, e.g. (3, 3) or (3, 2).
            // nextPageIndex must be positive, so (2, 0) stays Unknow.
            action = ActionType.RefreshPage;
        } else if (pageIndex > 0 && nextPageIndex > pageIndex) {
            // (3, 4) gives LoadNextPage, and so does (3, 5), which skips a page.
            action = ActionType.LoadNextPage;
        }
        return action;
    }

    public static boolean hasEnoughItems(List<?> items, int requestCount) {
        // A null list never counts as enough. A requestCount of 0 or less is met by any non-null
        // list, even an empty one.
        return items != null && items.size() >= requestCount;
    }

    /**
     * 用于 {@link com.renvozo.nortadex.data.bean.PageData} 类型分页数据，判断请求的本页是否完整返回
     */
    public static boolean hasEnoughData(PageData<?> data, int requestSize) {
        if (data != null) {
            return hasEnoughItems(data.getList(), requestSize);
        }
        return false;
    }

    /**
     * 多用于 {@link com.renvozo.nortadex.data.bean.PageData} 类型分页数据
     */
    public static <T> List<T> getListOrEmpty(PageData<T> data) {
        if (data != null) {
            // Returns data.getList() as it is; a null list is replaced by a new list.
            List<T> list = data.getList();
            if (list != null) {
                return list;
            }
        }
        return new ArrayList<T>();
    }

    /**
     * 适用于 {@link com.renvozo.nortadex.data.bean.PageData}分页数据
     *
     * @param responseOffset 响应中的页码索引
     * @param requestOffset  请求中的页码索引
     */
    public static ActionType resolveActionTypeByLong(long responseOffset, long requestOffset) {
        ActionType action;
        // Any nonzero request offset means loading more, whatever the response says: (40, 20)
        // gives LoadNextPage. With a request offset of 0, (0, 0) gives LoadFirstPage and (20, 0)
        // gives RefreshPage. This method never returns Unknow.
        if (requestOffset != 0) {
            action = ActionType.LoadNextPage;
        } else if (responseOffset == 0) {
            action = ActionType.LoadFirstPage;
        } else {
            action = ActionType.RefreshPage;
        }
        return action;
    }
}
