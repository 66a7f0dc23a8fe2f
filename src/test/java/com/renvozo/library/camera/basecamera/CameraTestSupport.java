package com.renvozo.library.camera.basecamera;

import android.os.ConditionVariable;

import java.lang.reflect.Field;

/** The camera library's state that outlives a test. */
public final class CameraTestSupport {

    private CameraTestSupport() {
    }

    /**
     * CameraController keeps one lock over all its cameras: closed while one is opening or open,
     * opened once it is released. A camera screen destroyed while its camera was still opening
     * leaves it closed (the camera thread opens the camera after the release has looked), and the
     * next test's camera would wait on it for ever (the wait is timed on Robolectric's clock, which
     * stands still). So, around each test that opens cameras: the lock is opened, the camera threads
     * are let run until they idle or end, and the lock is opened again.
     */
    public static void settle() throws Exception {
        Field field = CameraController.class.getDeclaredField("openLock");
        field.setAccessible(true);
        ConditionVariable lock = (ConditionVariable) field.get(null);
        lock.open();
        for (int i = 0; i < 200 && busyCameraThread(); i++) {
            Thread.sleep(50);
        }
        lock.open();
    }

    private static boolean busyCameraThread() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("MTCameraThread".equals(thread.getName()) && thread.isAlive() && thread.getState() != Thread.State.WAITING) {
                return true;
            }
        }
        return false;
    }
}
