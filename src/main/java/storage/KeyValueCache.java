/*
 * Static shortcuts that pass straight to the inherited getters and putters, adding fixed defaults
 * for the typed reads.
 */
package storage;

import common.SharedPreferencesUtils;

/**
 * Small values kept by table (a SharedPreferences file) and key.
 */
public class KeyValueCache extends SharedPreferencesUtils {

    public static String get(String table, String key, String defaultValue) {
        return getString(table, key, defaultValue);
    }

    public static void put(String table, String key, String value) {
        putString(table, key, value);
    }

    /**
     * A missing key reads as false here, and as 0 in getIntValue.
     */
    public static boolean getBooleanValue(String table, String key) {
        return getBoolean(table, key, false);
    }

    public static int getIntValue(String table, String key) {
        return getInt(table, key, 0);
    }
}
