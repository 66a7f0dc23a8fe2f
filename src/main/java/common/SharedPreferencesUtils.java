/*
 * Wraps the application's private SharedPreferences files. Each method opens a file by name
 * through prefs and reads or writes one typed key. Writes use apply, which updates the in-memory
 * values at once and saves them to disk in the background, so a read right after a put already
 * sees the new value.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvozo.library.application.BaseApplication;

/**
 * Typed reads and writes of a named SharedPreferences file of the application.
 */
public class SharedPreferencesUtils {

    /**
     * getSharedPreferences returns the same cached instance for a name within the process, so
     * calling this on every access does not reload the file.
     */
    protected static SharedPreferences prefs(String name) {
        return BaseApplication.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void clear(String name) {
        // This removes every key of the named file, not a single key.
        prefs(name).edit().clear().apply();
    }

    /**
     * A missing key gives defaultValue; a key stored with another type throws a
     * ClassCastException.
     */
    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        return prefs(name).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String name, String key, int defaultValue) {
        return prefs(name).getInt(key, defaultValue);
    }

    public static void putInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, String key, long defaultValue) {
        return prefs(name).getLong(key, defaultValue);
    }

    public static void putLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static String getString(String name, String key, String defaultValue) {
        return prefs(name).getString(key, defaultValue);
    }

    public static void putString(String name, String key, String value) {
        prefs(name).edit().putString(key, value).apply();
    }

    public static float getFloat(String name, String key, float defaultValue) {
        return prefs(name).getFloat(key, defaultValue);
    }

    public static void putFloat(String name, String key, float value) {
        prefs(name).edit().putFloat(key, value).apply();
    }
}
