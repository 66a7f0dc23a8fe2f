/*
 * Static helpers that classify a paging request from its page numbers and test a list's size
 * against a page value.
 */
package com.renvozo.nortadex.common.utils;

import java.util.List;

public abstract class RetrofitPageHelper {



    // 页面操作类型；首次加载 迭代加载 页面刷新
    public enum ActionType {
        LoadFirstPage,   // 首页加载
        LoadNextPage,    // 迭代加载
        RefreshPage,    // 页面刷新
        Unknow,
    }

    // 解析页面类型
    public static ActionType resolveActionType(int nextPage, int currentPage) {

        // Examples: (0,1) gives LoadFirstPage; (2,2) or (3,2) gives RefreshPage; (1,2) gives
        // LoadNextPage; (0,0) or any current page of zero or below gives Unknow.
        ActionType actionType = ActionType.Unknow;
        if (nextPage == 0 && currentPage == 1) {
            actionType = ActionType.LoadFirstPage;
        } else if (nextPage >= currentPage && currentPage > 0) {
            actionType = ActionType.RefreshPage;
        } else if (nextPage > 0 && currentPage > nextPage) {
            actionType = ActionType.LoadNextPage;
        }

        return actionType;
    }

    // 判断item是否已经够了
    public static boolean hasEnoughItems(List<?> list, int nextPage) {
        // A null list counts as not enough. A list of size 10 is enough for nextPage 10 but not
        // for 11.
        if (list != null && list.size() >= nextPage) {
            return true;
        } else {
            return false;
        }
    }
}
