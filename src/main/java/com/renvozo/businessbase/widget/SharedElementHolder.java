package com.renvozo.businessbase.widget;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the view a screen opens from as its shared element, under the data it shows, until the
 * opened screen lets go of that data (its onDestroy).
 */
public class SharedElementHolder {

    private static final Map<Object, View> HELD = new HashMap<>();

    public static void hold(View view, Object data) {
        HELD.put(data, view);
    }

    public static View get(Object data) {
        return HELD.get(data);
    }

    public static void release(Object data) {
        if (data != null) {
            HELD.remove(data);
        }
    }
}
