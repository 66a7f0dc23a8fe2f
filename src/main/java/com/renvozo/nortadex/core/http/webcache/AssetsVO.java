/*
 * Web offline resource config with getters only: an on/off switch and a list of asset paths.
 * Nothing in the class sets them; enable reads false and assets null until filled.
 */
package com.renvozo.nortadex.core.http.webcache;

import java.io.Serializable;
import java.util.List;

/**
 * 网页离线资源配置：enable 为开关，assets 为要预取的资源路径
 */
public class AssetsVO implements Serializable {
    private boolean enable;
    private List<String> assets;

    public boolean isEnable() {
        return enable;
    }

    public List<String> getAssets() {
        return assets;
    }
}
