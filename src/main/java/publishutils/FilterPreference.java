package publishutils;

import storage.KeyValueCache;

/**
 * Publish-flow settings kept between screens.
 */
public class FilterPreference {

    private static final String TABLE = "publish_filter_preference";
    private static final String KEY_PUBLISHING = "publishing";

    /** Set when a draft is reopened for publishing. */
    public static void setPublishing(boolean publishing) {
        KeyValueCache.putBoolean(TABLE, KEY_PUBLISHING, publishing);
    }
}
