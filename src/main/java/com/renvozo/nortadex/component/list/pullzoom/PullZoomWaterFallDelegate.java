/*
 * Receives header height changes: pull offset, rebound offset, and a reset at the end.
 */
package com.renvozo.nortadex.component.list.pullzoom;

/**
 * @Description PullZoomView高度变化回调接口
 */

public interface PullZoomWaterFallDelegate {

    // 设置完成
    void onZoomReset();

    // 新增值
    void onZoomOffset(int offset);

    void onZoomRebound(int offset);

}
