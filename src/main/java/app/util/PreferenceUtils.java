package app.util;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import common.SharedPreferencesUtils;

/**
 * SharedPreferences工具类
 */
public class PreferenceUtils extends SharedPreferencesUtils
{
    /**
     * This is resolved when the class loads, so the application object must exist before first
     * use. Every value lives in the preferences file named after the package.
     */
    final static String PACKAGE_NAME = BaseApplication.getApplication().getPackageName();

    /**
     * 清除所有的值
     */
    public static void clear() {
        // This removes every key in that file, including doubles stored as strings.
        clear(PACKAGE_NAME);
    }

    /**
     * 获取boolean
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(PACKAGE_NAME, key, defaultValue);
    }

    /**
     * 写入boolean
     *
     * @param key
     * @param value
     */
    public static void putBoolean(String key, boolean value) {
        putBoolean(PACKAGE_NAME, key, value);
    }

    /**
     * 获取int
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getInt(String key, int defaultValue) {
        return getInt(PACKAGE_NAME, key, defaultValue);
    }

    /**
     * 写入int
     *
     * @param key
     * @param value
     */
    public static void putInt(String key, int value) {
        putInt(PACKAGE_NAME, key, value);
    }

    /**
     * 获取long
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static long getLong(String key, long defaultValue) {
        return getLong(PACKAGE_NAME, key, defaultValue);
    }

    /**
     * 写入long
     *
     * @param key
     * @param value
     */
    public static void putLong(String key, long value) {
        putLong(PACKAGE_NAME, key, value);
    }

    /**
     * 获取String
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getString(String key, String defaultValue) {
        return getString(PACKAGE_NAME, key, defaultValue);
    }

    /**
     * 写入String
     *
     * @param key
     * @param value
     */
    public static void putString(String key, String value) {
        putString(PACKAGE_NAME, key, value);
    }

    /**
     * 获取float
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static float getFloat(String key, float defaultValue) {
        return getFloat(PACKAGE_NAME, key, defaultValue);
    }

    /**
     * 写入float
     *
     * @param key
     * @param value
     */
    public static void putFloat(String key, float value) {
        putFloat(PACKAGE_NAME, key, value);
    }

    /**
     * 获取double
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static double getDouble(String key, double defaultValue) {
        // Doubles are stored as strings because SharedPreferences has no double type. A missing
        // key yields the default as text, and unparseable text falls back to defaultValue after
        // logging.
        String doubleValue = getString(key, String.valueOf(defaultValue));

        if (doubleValue != null) {
            try {
                return Double.valueOf(doubleValue);
            } catch (Exception e) {
                Debug.c(e);
            }
        }

        return defaultValue;
    }

    /**
     * 写入double
     *
     * @param key
     * @param value
     */
    public static void putDouble(String key, double value) {
        // The value is written as a string under the same key, so getString on this key returns
        // its text form.
        putString(key, String.valueOf(value));
    }
}
