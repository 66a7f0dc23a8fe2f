package com.renvozo.nortadex.component.list.loadmore;

/**
 * 提前加载更多的阈值
 */
public interface OnLoadMoreBeforeEndListener {
    /**
     * 描述：获取阈值
     */
    int getThreshold();

    /**
     * 描述：设置阈值
     *
     * @param threshold
     */
    void setThreshold(int threshold);
}
