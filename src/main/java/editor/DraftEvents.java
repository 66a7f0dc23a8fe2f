package editor;

import com.renvozo.nortadex.common.utils.location.GeoBean;

import storage.KeyValueCache;

/**
 * Events about the saved drafts, and the goods publish screen's last text and place.
 */
public class DraftEvents {

    /** A draft was added, replaced or removed: the draft list reloads. */
    public static class DraftChangedEvent {
    }

    /** The goods publish screen has read its draft. */
    public static class DraftLoadEvent {
    }

    /** The goods draft was saved: the publish screen closes. */
    public static class DraftSaveEvent {
    }

    /** The goods draft was dropped: the publish screen closes. */
    public static class DraftAbandonEvent {
    }

    private static final String TABLE = "publish_goods_exit";

    /** Keeps the text and place the goods publish screen was left with. */
    public static void cacheOnExit(GeoBean geoBean, String text) {
        KeyValueCache.put(TABLE, "text", text);
        KeyValueCache.put(TABLE, "location", geoBean == null ? null : geoBean.getMpLocation());
    }
}
