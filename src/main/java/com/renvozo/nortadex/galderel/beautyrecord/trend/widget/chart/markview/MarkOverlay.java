package com.renvozo.nortadex.galderel.beautyrecord.trend.widget.chart.markview;

import chart.TrendDayItem;

/**
 * <p>
 * 蒙层接口
 * </p>
 */

public interface MarkOverlay {
    // 箭头在mark的上方
    int DIRECTION_TOP = 1;
    // 箭头在mark的左侧
    int DIRECTION_LEFT = 2;
    // 箭头在mark的右侧
    int DIRECTION_RIGHT = 3;
    /**
     * 绑定数据
     *
     * @param data 数据
     */
    void bindData(TrendDayItem data);

    /**
     * 设置停靠方向
     * @param direction 停靠方向
     */
    void setDirection(int direction);

    /**
     * 设置停靠点坐标
     * @param x x轴坐标
     * @param y y轴坐标
     */
    void setAnchor(float x, float y);

    /**
     * 点击事件
     */
    void onMarkClick();
}
