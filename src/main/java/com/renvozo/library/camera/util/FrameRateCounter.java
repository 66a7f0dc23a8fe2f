/*
 * Counts update() calls per window of at least one second and, when detailed stats are on,
 * aggregates named per-frame values into count, total, min and max. Samples go into pendingStats
 * during a window. When a window closes, they are copied into a map taken from a small pool, and
 * the frame count and that map are passed to the StatsCallback. The listener can return the map
 * through releaseStats for reuse. Nothing is counted unless a callback was given or forceEnabled
 * is set.
 */
package com.renvozo.library.camera.util;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Measure the Frame Rate(FPS) per seconds.
 */
public final class FrameRateCounter {

    private String name;
    private StatsCallback listener;

    private long lastUpdateMillis = 0L; // last queried system time millis
    private long elapsedMillis = 0L;    // time elapsed in millis
    private long frameCounter = 0;      // frame counter

    private boolean forceEnabled; // 强制执行
    private boolean detailedStatsEnabled;
    private HashMap<String, ValueStats> pendingStats = new HashMap<String, ValueStats>();

    private ObjectPool<Map<String, ValueStats>> statsPool;
    private Map<String, ValueStats> currentStats;

    public FrameRateCounter(String name, StatsCallback callback) {
        this.name = name;
        this.listener = callback;
    }

    /**
     * Zeroing lastUpdateMillis makes the next update() take the first-update path and start a
     * fresh window.
     */
    public void reset() {
        this.lastFrameCount = 0;
        this.lastUpdateMillis = 0L;
        this.elapsedMillis = 0L;
        this.frameCounter = 0;
    }

    /**
     * 设置计数时是否强制执行
     * @param enabled 是否强制执行
     */
    public void setForceEnabled(boolean enabled) {
        this.forceEnabled = enabled;
    }

    /**
     * 设置是否启用详细的统计
     */
    public void setDetailedStatsEnabled(boolean detailedStatsEnabled) {
        this.detailedStatsEnabled = detailedStatsEnabled;
    }

    /**
     * Returns the frame count when the call closes a window and -1 otherwise: calls at t=0, 100,
     * ..., 1000 give 11 at t=1000, because the first call counts and the window closes on the call
     * that reaches 1000 ms.
     */
    public long update(@Nullable Map<String, Long> stats) {
        if (!shouldCollect()) {
            return -1;
        }
        long now = System.currentTimeMillis();
        elapsedMillis += now - lastUpdateMillis;
        lastUpdateMillis = now;

        // While lastUpdateMillis is still 0 the sum equals now, so zeroing it makes this call a
        // baseline instead of a window spanning the whole epoch.
        if (elapsedMillis == now) { // first update, no previous timestamp
            elapsedMillis = 0L;
        }

        if (elapsedMillis >= 1000) {
            // The closing call counts as a frame of the window that is ending.
            recordSamples(stats);

            lastFrameCount = frameCounter;
            if (detailedStatsEnabled) {
                // 复用回收的map
                if (statsPool == null) {
                    statsPool = new ObjectPool<Map<String, ValueStats>>(4);
                }
                // A map returned through releaseStats is reused. Its old entries are reset, and
                // any not refilled below are removed, so stale names never reach the callback.
                currentStats = statsPool.acquire();
                if (currentStats == null) {
                    currentStats = new HashMap<String, ValueStats>();
                }
                for (ValueStats stat : currentStats.values()) {
                    stat.reset();
                }
                if (!pendingStats.isEmpty()) {
                    Iterator<Map.Entry<String, ValueStats>> iter = pendingStats.entrySet().iterator();
                    while (iter.hasNext()) {
                        final Map.Entry<String, ValueStats> entry = iter.next();
                        // Names that got no samples in the window are dropped, so a stat that
                        // stops being reported disappears after one empty window.
                        if (entry.getValue().getCount() == 0) {
                            iter.remove();
                        } else {
                            final String key = entry.getKey();
                            ValueStats tempStats;
                            if (currentStats.containsKey(key)) {
                                tempStats = currentStats.get(key);
                            } else {
                                tempStats = new ValueStats();
                                currentStats.put(key, tempStats);
                            }
                            tempStats.copyFrom(entry.getValue());
                            // Resetting after the copy keeps the pending holder for the next
                            // window without losing the values already passed on.
                            entry.getValue().reset();
                        }
                    }
                }
                Iterator<Map.Entry<String, ValueStats>> iter = currentStats.entrySet().iterator();
                while (iter.hasNext()) {
                    if (iter.next().getValue().getCount() == 0) {
                        iter.remove();
                    }
                }
            }

            if (listener != null) {
                // currentStats is refreshed only while detailed stats are on; otherwise this
                // passes the map from the last detailed window, or null.
                listener.onFrameStats(lastFrameCount, currentStats);
            }
            frameCounter = 0;
            elapsedMillis = 0L;
            return lastFrameCount;
        } else {
            recordSamples(stats);
        }
        return -1L;
    }

    /**
     * The frame is counted on every call, but named values are recorded only with detailed stats
     * on, each name getting its own holder when first seen.
     */
    private void recordSamples(@Nullable Map<String, Long> stats) {
        frameCounter++;
        if (stats != null && detailedStatsEnabled) {
            for (Map.Entry<String, Long> statEntry : stats.entrySet()) {
                final String statName = statEntry.getKey();
                ValueStats statsHolder = pendingStats.get(statName);
                if (statsHolder == null) {
                    statsHolder = new ValueStats();
                    pendingStats.put(statName, statsHolder);
                }
                statsHolder.addSample(statEntry.getValue());
            }
        }
    }

    public void releaseStats(Map<String, ValueStats> stats) {
        if (statsPool != null) {
            // Before any detailed window has created the pool, the map is not kept; the pool holds
            // at most 4 maps.
            statsPool.release(stats);
        }
    }

    private boolean shouldCollect() {
        return listener != null || forceEnabled;
    }

    public static class ValueStats {
        private long total;
        private int count;
        private long max = 0;
        /**
         * An empty holder reports max as 0 and min as Long.MAX_VALUE.
         */
        private long min = Long.MAX_VALUE;

        public int getCount() {
            return count;
        }

        public long getTotal() {
            return total;
        }

        public long getMax() {
            return max;
        }

        public long getMin() {
            return min;
        }

        public void copyFrom(ValueStats stats) {
            if (stats != null) {
                count = stats.count;
                total = stats.total;
                max = stats.max;
                min = stats.min;
            }
        }

        public void addSample(long value) {
            this.total += value;
            this.count ++;
            if (value >= this.max) {
                this.max = value;
            }
            if (value < min) {
                this.min = value;
            }
        }

        public void reset() {
            total = 0;
            count = 0;
            min = Long.MAX_VALUE;
            max = 0;
        }
    }

    // 帧率和绘制时间回调
    public interface StatsCallback {
        /**
         * @param frameRate 最近一秒内的帧数
         * @param statses 统计结果，key为update()传入的统计项名称
         */
        void onFrameStats(long frameRate, @Nullable Map<String, ValueStats> statses);
    }

    // 上一次输出时，FPS
    private long lastFrameCount;
}
