package com.renvozo.nortadex.search.bean;

import java.io.Serializable;

/**
 * A search word the search screen suggests (search/recommend words).
 */
public class RecomSearchWordBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
