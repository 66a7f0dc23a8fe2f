/*
 * Wraps TraceCompat sections behind a global switch that starts enabled.
 */
package com.renvozo.library.camera.util;

import android.support.v4.os.TraceCompat;

public class TraceUtils {

    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        TraceUtils.enabled = enabled;
    }

    public static void beginSection(String name) {
        // Each begin needs a matching endSection made while the switch has the same value.
        if (enabled) {
            TraceCompat.beginSection(name);
        }
    }

    public static void endSection() {
        if (enabled) {
            TraceCompat.endSection();
        }
    }
}
