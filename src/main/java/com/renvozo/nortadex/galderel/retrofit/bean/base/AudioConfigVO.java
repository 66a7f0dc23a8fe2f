package com.renvozo.nortadex.galderel.retrofit.bean.base;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class AudioConfigVO implements IHttpVO {
    private String config;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
