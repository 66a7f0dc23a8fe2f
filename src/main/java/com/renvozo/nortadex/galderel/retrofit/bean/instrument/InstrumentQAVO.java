/*
 * Holds a url with an int width and height, plain bean properties with no logic.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.instrument;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class InstrumentQAVO implements IHttpVO {
    /**
     * Both sizes default to 0 when unset, so check them before dividing by either.
     */
    private int height;
    private int width;
    private String url;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
