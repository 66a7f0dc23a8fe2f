/*
 * A serializable hot topic read only through getters: id, name, cover picture URL and content
 * count. HomeAdapter's text row turns the id and name into a topic tag.
 */
package com.renvozo.nortadex.home.bean;

import java.io.Serializable;

/**
 * A hot topic (conversation) shown on the home header (community/hot/topics).
 */
public class ConversationVO implements Serializable {

    private long id;
    private String name;
    private String coverPicUrl;
    private int contentCount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public int getContentCount() {
        return contentCount;
    }
}
