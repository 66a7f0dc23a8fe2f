/*
 * Sends camera log messages to android.util.Log under one fixed tag, putting the caller's tag in
 * brackets before each message. Debug and exception output print only after setDebugEnabled(true),
 * which also forwards the flag to Log2, while warn and error print regardless. Every throttled
 * variant compares against one shared timestamp, and the plain variants are those variants called
 * with a zero interval.
 */
package com.renvozo.library.camera.util;

import android.util.Log;

import logging.Log2;

public class CameraLog {

    private static final String LOG_TAG = "MTCameraSDK";

    private static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        // Keeps Log2's debug switch in step with this class, so both loggers are turned on and off
        // together.
        Log2.setDebugEnabled(enabled);
    }

    public static void debug(String logTag, String msg) {
        // A zero interval passes the gap check unless the clock moves backwards, so the message
        // prints and also moves the shared timestamp forward.
        debugThrottled(logTag, msg, 0);
    }

    /**
     * All three throttled levels share this value: errorThrottled at t=0 followed by warnThrottled
     * with 500 at t=300 prints nothing, because the gap is only 300.
     */
    private static long lastLogTime;
    /**
     * 打印过于频繁的Debuglog，打印频率为间隔一定时间打印一次
     */
    public static void debugThrottled(String logTag, String msg, long spaceTime) {
        if (debugEnabled) {
            long now = System.currentTimeMillis();
            if (now - lastLogTime >= spaceTime) {
                lastLogTime = now;
                Log.d(LOG_TAG, "[" + logTag + "] " + msg);
            }
        }
    }

    public static void warn(String logTag, String msg) {
        warnThrottled(logTag, msg, 0);
    }

    /**
     * 打印过于频繁的Warnlog，打印频率为间隔一定时间打印一次
     */
    public static void warnThrottled(String logTag, String msg, int spaceTime) {
        long now = System.currentTimeMillis();
        if (now - lastLogTime >= spaceTime) {
            lastLogTime = now;
            Log.w(LOG_TAG, "[" + logTag + "] " + msg);
        }
    }

    public static void error(String logTag, String msg) {
        errorThrottled(logTag, msg, 0);
    }

    /**
     * 打印异常错误，仅对debug生效
     */
    public static void logException(String logTag, Throwable t) {
        if (debugEnabled) {
            Log.e(LOG_TAG, "[" + logTag + "] ", t);
        }
    }

    /**
     * 打印异常错误，仅对debug生效
     */
    public static void logExceptionWithMessage(String logTag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.e(LOG_TAG, "[" + logTag + "] " + msg, t);
        }
    }

    /**
     * 打印过于频繁的错误log，打印频率为间隔一定时间打印一次,若只需要打印一次，请调用error()
     */
    public static void errorThrottled(String logTag, String msg, long spaceTime) {
        long now = System.currentTimeMillis();
        if (now - lastLogTime >= spaceTime) {
            lastLogTime = now;
            Log.e(LOG_TAG, "[" + logTag + "] " + msg);
        }
    }

}
