package com.renvozo.mtmvcore.application;

import android.os.SystemClock;

/** Keeps the preview render loop at a given frame rate: waitForNextFrame() sleeps out the rest of the frame interval. */
class FpsLimiter {
    private long frameIntervalMs;
    private long lastFrameMs;

    FpsLimiter(float fps) {
        setFps(fps);
    }

    void setFps(float fps) {
        frameIntervalMs = fps > 0 ? (long) (1000 / fps) : 0;
    }

    void reset() {
        lastFrameMs = 0;
    }

    void waitForNextFrame() {
        long now = SystemClock.uptimeMillis();
        long wait = lastFrameMs + frameIntervalMs - now;
        if (lastFrameMs != 0 && wait > 0) {
            SystemClock.sleep(wait);
            now += wait;
        }
        lastFrameMs = now;
    }
}
