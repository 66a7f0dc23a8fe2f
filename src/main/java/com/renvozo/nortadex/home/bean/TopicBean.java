package com.renvozo.nortadex.home.bean;

import java.io.Serializable;

/**
 * An editor's recommendation at the top of the home feed (community/index/recommends).
 */
public class TopicBean implements Serializable {

    private long id;
    private String title;
    private String pic;
    private String url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
