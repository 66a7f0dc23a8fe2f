package draftdata;

import android.text.TextUtils;

import com.renvozo.nortadex.publish.video.bean.FinalVideoBean;

import json.GsonUtils;
import storage.KeyValueCache;

import org.json.JSONException;

import java.io.IOException;

/**
 * The video publish page's state (text, place, cover) kept as JSON while the video is being edited.
 */
public class ProductBeanUtils {
    private static final String TABLE = "publish_video_draft";
    private static final String KEY_FINAL_VIDEO = "final_video";

    public static void clearFinalVideoBean() {
        KeyValueCache.put(TABLE, KEY_FINAL_VIDEO, null);
    }

    /** The kept publish page state, or null when none is kept. */
    public static FinalVideoBean getFinalVideoBean() throws IOException, JSONException {
        String json = KeyValueCache.get(TABLE, KEY_FINAL_VIDEO, null);
        return TextUtils.isEmpty(json) ? null : GsonUtils.getGson().fromJson(json, FinalVideoBean.class);
    }

    public static void saveFinalVideoBean(FinalVideoBean bean) throws IOException, JSONException {
        KeyValueCache.put(TABLE, KEY_FINAL_VIDEO, GsonUtils.getGson().toJson(bean));
    }
}
