package com.renvozo.nortadex.publish.tag.bean;

import android.text.TextUtils;

/**
 * One history entry: the text shown for it. Two entries are the same when their texts are.
 */
public class HistoryBean {

    String content;

    public HistoryBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HistoryBean && TextUtils.equals(content, ((HistoryBean) obj).content);
    }

    @Override
    public int hashCode() {
        return content == null ? 0 : content.hashCode();
    }
}
