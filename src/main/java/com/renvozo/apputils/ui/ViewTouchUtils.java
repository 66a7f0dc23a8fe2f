/*
 * Tests whether a touch event falls inside a view's rectangle, using the view's position in its
 * window.
 */
package com.renvozo.apputils.ui;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchUtils {

    /**
     * 判断点击是否在View内部
     */
    public static boolean isTouchInside(View view, MotionEvent event) {

        // A null view gives false.
        if (view != null) {
            int left = 0;
            int top = 0;

            int[] location = new int[]{0, 0};

            // 获取控件在窗口中的位置，返回的数组分别为控件左顶点的 x、y 的值
            view.getLocationInWindow(location);

            top = location[1];
            left = location[0];

            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            // Bounds are exclusive, so the edge counts as outside: a 50x40 view at (100, 200)
            // accepts x in (100, 150) and y in (200, 240). Event coordinates must be
            // window-relative, like the view's location.
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                // 点击事件在控件内部
                return true;
            }
        }
        return false;
    }
}
