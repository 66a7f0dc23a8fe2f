package app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of the weather service's SDK configuration: a collection address the SDK reports to.
 */
public class ConfigItem {
    private final String url;

    ConfigItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The items of the array that name an address; others are skipped. */
    public static List<ConfigItem> parseList(JSONArray array) {
        List<ConfigItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && item.optString("url", "").length() > 0) {
                items.add(new ConfigItem(item.optString("url")));
            }
        }
        return items;
    }
}
