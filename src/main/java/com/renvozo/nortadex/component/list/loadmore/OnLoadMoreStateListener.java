package com.renvozo.nortadex.component.list.loadmore;

/**
 * 加载更多状态监听器
 */
public interface OnLoadMoreStateListener {

    /**
     * 描述：加载状态返回到闲置时调用
     */
    void onIdle();
}
