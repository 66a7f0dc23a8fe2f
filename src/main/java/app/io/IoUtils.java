package app.io;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON helpers of the weather SDK's models.
 */
public class IoUtils {

    /** Receives one element of a JSON array. */
    public interface ElementCallback {
        void accept(Object element);
    }

    /**
     * Hands each element of the array under the key to the callback, in order (JSON null as
     * null); an absent key or a value that is no array hands on nothing.
     */
    public static void forEachJson(JSONObject json, String key, ElementCallback callback) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            Object element = array.opt(i);
            callback.accept(element == JSONObject.NULL ? null : element);
        }
    }
}
