/*
 * A follow message whose raw content string, taken from getContent, is parsed from JSON into a
 * Content object on first request and then cached.
 */
package com.renvozo.nortadex.core.bean.message;

import com.renvozo.nortadex.core.bean.IHttpVO;

import json.GsonUtils;

/**
 * 关注消息
 */
public class AttentionMessageVO extends BaseMessageVO {

    /**
     * Transient, so the cached parse is left out of Gson and Java serialization.
     */
    private transient Content contentObj;

    public Content getContentObj() {
        // If the parse yields null, the field stays null and the next call parses again.
        if (contentObj == null) {
            contentObj = GsonUtils.fromJsonClass(getContent(), Content.class);
        }
        return contentObj;
    }


    public static class Content implements IHttpVO {

        public String content;
        public String headPic;
        public long userId;
        public String userNick;
        public String title;
        public int vType;
    }
}
