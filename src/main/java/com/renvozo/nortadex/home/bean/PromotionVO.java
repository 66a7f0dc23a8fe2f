package com.renvozo.nortadex.home.bean;

import java.io.Serializable;

/**
 * The ongoing promotion shown once as a popup on the home tab (promotion/onGoingPromotionFrame).
 */
public class PromotionVO implements Serializable {

    private long id;
    private String pic;
    private String url;

    public long getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
