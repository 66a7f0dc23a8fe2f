package com.renvozo.nortadex.common.utils;

import com.google.gson.reflect.TypeToken;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.bean.ImgFilterInfo;

import json.GsonUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The image filters the camera and the filter editor offer, listed in assets/filter/img_filter_info.json.
 */
public class ImgFilterUtils {

    private static final String FILTER_INFO_FILE = "filter/img_filter_info.json";

    /** The filters in their order on the filter switch; an empty list when the list can't be read. */
    public static List<ImgFilterInfo> loadFilterInfos() {
        try (InputStream is = NortadexApplication.getApp().getAssets().open(FILTER_INFO_FILE);
             Reader reader = new InputStreamReader(is, "UTF-8")) {
            List<ImgFilterInfo> infos = GsonUtils.getGson().fromJson(reader, new TypeToken<List<ImgFilterInfo>>() {
            }.getType());
            return infos == null ? new ArrayList<ImgFilterInfo>() : infos;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
