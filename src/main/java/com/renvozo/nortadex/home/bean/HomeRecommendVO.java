/*
 * A read-only serializable recommendation card: title, subtitle, picture, target URL and a flag
 * for a new badge. HomeAdapter shows the cards only when it has at least two of them.
 */
package com.renvozo.nortadex.home.bean;

import java.io.Serializable;

/**
 * One recommendation card of the home header (community/recomment/config).
 */
public class HomeRecommendVO implements Serializable {

    private String title;
    private String subTitle;
    private String pic;
    private String url;
    private boolean showNew;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowNew() {
        return showNew;
    }
}
