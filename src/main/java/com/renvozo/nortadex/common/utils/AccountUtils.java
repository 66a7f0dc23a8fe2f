package com.renvozo.nortadex.common.utils;

import storage.KeyValueCache;

/**
 * Small per-user settings of the community pages: the last choices of a page, and the photo being
 * taken or uploaded.
 */
public class AccountUtils {

    private static final String TABLE = "account_utils";
    private static final String KEY_TEMP_PHOTO_PATH = "temp_photo_path";
    private static final String KEY_TAKE_PHOTO_TYPE = "take_photo_type";

    public static int getInt(String key, int defaultValue) {
        return KeyValueCache.getInt(TABLE, key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return KeyValueCache.getString(TABLE, key, defaultValue);
    }

    public static void putInt(String key, int value) {
        KeyValueCache.putInt(TABLE, key, value);
    }

    /** The compressed photo waiting for its upload; null when none. */
    public static String getTempPhotoPath() {
        return KeyValueCache.getString(TABLE, KEY_TEMP_PHOTO_PATH, null);
    }

    public static void setTempPhotoPath(String path) {
        KeyValueCache.putString(TABLE, KEY_TEMP_PHOTO_PATH, path);
    }

    /** What the photo being taken is for (502: an avatar). */
    public static void setTakePhotoType(int type) {
        KeyValueCache.putInt(TABLE, KEY_TAKE_PHOTO_TYPE, type);
    }

    /** Whether a search keeps the soft keyboard up after the search button (off unless a page turned it on). */
    public static boolean shouldKeepSoftInput() {
        return KeyValueCache.getBoolean(TABLE, "keep_soft_input", false);
    }

    /** Whether the user page's guide was shown before; the first call records it as shown. */
    public static boolean hasShownHomePageGuide() {
        return wasShown("home_page_guide_shown");
    }

    /** Whether the video edit screen's tag guide was shown before; the first call records it as shown. */
    public static boolean isVideoGuideShown() {
        return wasShown("video_guide_shown");
    }

    /** Whether the video edit screen's play guide was shown before; the first call records it as shown. */
    public static boolean isPlayGuideShown() {
        return wasShown("play_guide_shown");
    }

    /** The video being edited, kept while its edit screen is open. */
    public static String getEditingPath() {
        return KeyValueCache.getString(TABLE, "editing_path", null);
    }

    public static void setEditingPath(String path) {
        KeyValueCache.putString(TABLE, "editing_path", path);
    }

    /** The name a post started now is counted under (the topic it was started from, as "#name#"). */
    public static void setStatName(String name) {
        KeyValueCache.putString(TABLE, "stat_name", name);
    }

    /** The name set by setStatName (the picture picker drops it when it closes). */
    public static String getToken() {
        return KeyValueCache.getString(TABLE, "stat_name", null);
    }

    public static void setToken(String name) {
        setStatName(name);
    }

    /** The place last picked for a post: latitude, longitude and "province city". */
    public static void saveLatitude(String latitude) {
        KeyValueCache.putString(TABLE, "latitude", latitude);
    }

    public static void saveLongitude(String longitude) {
        KeyValueCache.putString(TABLE, "longitude", longitude);
    }

    public static void saveLocationName(String name) {
        KeyValueCache.putString(TABLE, "location_name", name);
    }

    /** Text handed to the next publish screen, put before its draft text once; null when none. */
    public static String getPendingContent() {
        return KeyValueCache.getString(TABLE, "pending_content", null);
    }

    public static void setPendingContent(String content) {
        KeyValueCache.putString(TABLE, "pending_content", content);
    }

    /** The key of a draft waiting to be published from the camera; null when none. */
    public static String getPendingDraftKey() {
        return KeyValueCache.getString(TABLE, "pending_draft_key", null);
    }

    public static void setPendingDraftKey(String key) {
        KeyValueCache.putString(TABLE, "pending_draft_key", key);
    }

    /** The clip the recording screen is writing; null when none. */
    public static String getRecordPath() {
        return KeyValueCache.getString(TABLE, "record_path", null);
    }

    public static void setRecordPath(String path) {
        KeyValueCache.putString(TABLE, "record_path", path);
    }

    /** Whether the publish screens' topic guide was shown before; the first call records it as shown. */
    public static boolean isTopicGuideShown() {
        return wasShown("topic_guide_shown");
    }

    /** Whether the flag key was set before; the first call sets it. */
    private static boolean wasShown(String key) {
        boolean shown = KeyValueCache.getBoolean(TABLE, key, false);
        if (!shown) {
            KeyValueCache.putBoolean(TABLE, key, true);
        }
        return shown;
    }
}
