package publishutils;

import storage.KeyValueCache;

/**
 * Publish-flow settings kept between screens.
 */
public class FilterPreference {

    private static final String TABLE = "publish_filter_preference";
    private static final String KEY_PUBLISHING = "publishing";

    /** Set when the picture picker is brought back over its own screens (the filter choices are to be cleared). */
    public static void setClearPending(boolean pending) {
        KeyValueCache.putBoolean(TABLE, "clear_pending", pending);
    }

    /** Set when a draft is reopened for publishing. */
    public static void setPublishing(boolean publishing) {
        KeyValueCache.putBoolean(TABLE, KEY_PUBLISHING, publishing);
    }

    /** Set when the recording screen was opened clearing the screens above it. */
    public static void setClearTop(boolean clearTop) {
        KeyValueCache.putBoolean(TABLE, "clear_top", clearTop);
    }

    public static boolean isClearTop() {
        return KeyValueCache.getBoolean(TABLE, "clear_top", false);
    }

    /** The camera's preview shape: SELF_RATIO_11, SELF_RATIO_43 or SELF_CAMERA_FULL (the default). */
    public static String getRatioStyle() {
        return KeyValueCache.get(TABLE, "ratio_style", "SELF_CAMERA_FULL");
    }

    public static void setRatioStyle(String style) {
        KeyValueCache.put(TABLE, "ratio_style", style);
    }

    public static boolean isBeautyEnabled() {
        return KeyValueCache.getBooleanValue(TABLE, "beauty");
    }

    public static void setBeautyEnabled(boolean enabled) {
        KeyValueCache.putBoolean(TABLE, "beauty", enabled);
    }

    /** The filter type last chosen on the camera's filter switch (0: none). */
    public static int getFilterTypeId() {
        return KeyValueCache.getIntValue(TABLE, "filter_type_id");
    }

    public static void setFilterTypeId(int typeId) {
        KeyValueCache.putInt(TABLE, "filter_type_id", typeId);
    }

    /** True until the video edit screen has opened the tag editor once by itself. */
    public static boolean isFirstTagGuide() {
        return !KeyValueCache.getBooleanValue(TABLE, "tag_guide_done");
    }

    public static void setFirstTagGuide(boolean first) {
        KeyValueCache.putBoolean(TABLE, "tag_guide_done", !first);
    }

    /** The video whose cover frames are in the draft cache. */
    public static String getLastVideoPath() {
        return KeyValueCache.get(TABLE, "last_video_path", null);
    }

    public static void setLastVideoPath(String path) {
        KeyValueCache.put(TABLE, "last_video_path", path);
    }
}
