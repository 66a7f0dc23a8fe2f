/*
 * Reads and writes a set of test and debug settings, all stored through KeyValueCache under the
 * single table name TABLE_TEST. Each setting has one string key and a setter/getter pair that use
 * the same key, so a value written by a setter is what the matching getter reads back. Two string
 * entries hold a default environment and a selected environment. Boolean entries hold switches for
 * network logging, block and leak detection, the xposed check, a test mode and face detection. No
 * ordering is required: a getter called before its setter returns its fallback value.
 */
package com.renvozo.apputils.test;

import storage.KeyValueCache;

public class TestUtil {
    /**
     * Table name passed to every KeyValueCache call in this class, so all keys below live in this
     * one table.
     */
    static final String TABLE_TEST = "test.info";
    /**
     * 默认环境
     */
    private static final String INTENT_KEY_CONFIG_ENV_DEFAULT = "intent.key.test.config_host_default";

    /**
     * 当前环境
     */
    private static final String INTENT_KEY_CONFIG_ENV = "intent.key.test.config_host";

    /**
     * okhttp日志开关
     */
    private static final String INTENT_KEY_CONFIG_OKHTTP_LOG = "intent.key.test.config_okhttp_log";

    /**
     * blockcanary开关
     */
    private static final String INTENT_KEY_CONFIG_BLOCKCANARY = "intent.key.test.config_blockcanary";

    /**
     * leakcanary开关
     */
    private static final String INTENT_KEY_CONFIG_LEAKCANARY = "intent.key.test.config_leakcanary";

    /**
     * xposedCheck
     */
    private static final String INTENT_KEY_CONFIG_XPOSED_DETECT = "intent.key.test.xposed_detect_disable";

    /**
     * gpmTestMode
     */
    private static final String INTENT_KEY_CONFIG_TEST_MODE = "intent.key.test.gpm_testmode_enable";

    /**
     * faceDetection
     */
    private static final String DEBUG_FACEDETECT_SWITCH = "debug_face_detect_switch";

    //环境
    public static String getDefaultEvn() {
        // Falls back to an empty string when nothing is stored. It uses a separate key from
        // getSelectedEvn, so changing the selection never overwrites the default.
        return KeyValueCache.getString(TABLE_TEST, INTENT_KEY_CONFIG_ENV_DEFAULT, "");
    }

    public static void setDefaultEvn(String value) {
        KeyValueCache.putString(TABLE_TEST, INTENT_KEY_CONFIG_ENV_DEFAULT, value);
    }

    public static String getSelectedEvn() {
        // Pairs with setSelectedEnv through INTENT_KEY_CONFIG_ENV; an empty string comes back
        // until that setter is called.
        return KeyValueCache.getString(TABLE_TEST, INTENT_KEY_CONFIG_ENV, "");
    }

    public static void setSelectedEnv(String value) {
        KeyValueCache.putString(TABLE_TEST, INTENT_KEY_CONFIG_ENV, value);
    }

    public static void setOkhttpLogSwitch(boolean value) {
        KeyValueCache.putBoolean(TABLE_TEST, INTENT_KEY_CONFIG_OKHTTP_LOG, value);
    }

    public static boolean getOkhttpLogSwitch(boolean defValue) {
        // Unlike the other switch getters, the fallback here comes from the caller rather than
        // being fixed at false.
        return KeyValueCache.getBoolean(TABLE_TEST, INTENT_KEY_CONFIG_OKHTTP_LOG, defValue);
    }

    public static void setBlockCanarySwitch(boolean value) {
        KeyValueCache.putBoolean(TABLE_TEST, INTENT_KEY_CONFIG_BLOCKCANARY, value);
    }

    public static boolean getBlockCanarySwitch() {
        // The fallback is false, so the switch reads as off until setBlockCanarySwitch(true) is
        // called.
        return KeyValueCache.getBoolean(TABLE_TEST, INTENT_KEY_CONFIG_BLOCKCANARY, false);
    }

    public static void setLeakCanarySwitch(boolean value) {
        KeyValueCache.putBoolean(TABLE_TEST, INTENT_KEY_CONFIG_LEAKCANARY, value);
    }

    public static boolean getLeakCanarySwitch() {
        return KeyValueCache.getBoolean(TABLE_TEST, INTENT_KEY_CONFIG_LEAKCANARY, false);
    }


    public static void setXposedDisableSwitch(boolean value) {
        KeyValueCache.putBoolean(TABLE_TEST, INTENT_KEY_CONFIG_XPOSED_DETECT, value);
    }

    public static boolean isXposedDetectDisable() {
        // Returns exactly the flag written by setXposedDisableSwitch, with false when it was never
        // written.
        return KeyValueCache.getBoolean(TABLE_TEST, INTENT_KEY_CONFIG_XPOSED_DETECT, false);
    }


    public static void setGpmTestModeSwitch(boolean enable) {
        KeyValueCache.putBoolean(TABLE_TEST, INTENT_KEY_CONFIG_TEST_MODE, enable);
    }

    public static boolean isGpmTestModeEnable() {
        return KeyValueCache.getBoolean(TABLE_TEST, INTENT_KEY_CONFIG_TEST_MODE, false);
    }


    public static void setDebugFaceDetectSwitch(boolean enable) {
        KeyValueCache.putBoolean(TABLE_TEST, DEBUG_FACEDETECT_SWITCH, enable);
    }

    public static boolean isDebugFaceDetectEnable() {
        // Same key as setDebugFaceDetectSwitch; false until that setter stores true.
        return KeyValueCache.getBoolean(TABLE_TEST, DEBUG_FACEDETECT_SWITCH, false);
    }
}
