package com.renvozo.nortadex.common.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * Where a view sits on the screen.
 */
public class StatusBarUtils {

    /** The view's bounds in screen coordinates. */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
