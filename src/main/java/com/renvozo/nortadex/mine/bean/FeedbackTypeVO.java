/*
 * A serializable feedback type with an id and a name. toString returns the name as it is,
 * including null, so any view that lists these objects shows the name.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;

/**
 * 反馈类型 (community/user_opinion).
 */
public class FeedbackTypeVO implements Serializable {
    private long id;
    private String name;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /** 类型选择列表显示的文字 */
    @Override
    public String toString() {
        return name;
    }
}
