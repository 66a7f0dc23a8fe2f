package filterdata;

import com.google.gson.reflect.TypeToken;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.bean.VideoFilterInfo;

import json.GsonUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The video filters (the same list as the image filters: assets/filter/img_filter_info.json), loaded once.
 */
public class FilterRepository {
    private static final String FILTER_INFO_FILE = "filter/img_filter_info.json";
    private List<VideoFilterInfo> filters = new ArrayList<>();

    /** Reads the list (off the main thread); an empty list when it can't be read. */
    public List<VideoFilterInfo> loadFilters() {
        try (InputStream is = NortadexApplication.getApp().getAssets().open(FILTER_INFO_FILE);
             Reader reader = new InputStreamReader(is, "UTF-8")) {
            List<VideoFilterInfo> infos = GsonUtils.getGson().fromJson(reader, new TypeToken<List<VideoFilterInfo>>() {
            }.getType());
            filters = infos == null ? new ArrayList<VideoFilterInfo>() : infos;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filters;
    }

    public List<VideoFilterInfo> getFilters() {
        return filters;
    }
}
