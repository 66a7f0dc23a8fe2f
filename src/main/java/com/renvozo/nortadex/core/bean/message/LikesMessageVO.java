/*
 * A like message that parses its JSON content string once into a cached Content object and reports
 * whether the like targets a topic.
 */
package com.renvozo.nortadex.core.bean.message;

import com.renvozo.nortadex.core.bean.IHttpVO;

import json.GsonUtils;

/**
 * 点赞消息
 */
public class LikesMessageVO extends BaseMessageVO {

    /**
     * Only a targetType of 1 counts as a topic like; a targetType absent from the JSON parses to
     * the int default 0.
     */
    private static final int LIKE_TOPIC = 1; //点赞话题

    private transient Content contentObj;

    public Content getContentObj() {
        if (contentObj == null) {
            contentObj = GsonUtils.fromJsonClass(getContent(), Content.class);
        }
        return contentObj;
    }

    public boolean isTopicLike() {
        // The null guard makes a null parse result yield false instead of a NullPointerException.
        return getContentObj() != null && getContentObj().targetType == LIKE_TOPIC;
    }

    public static class Content implements IHttpVO {

        public String content;
        public long userId;
        public String userNick;
        public String headPic;
        public long productId;
        public String productPic; // 商品主图
        public String productDesc;//被点赞商品描述
        public long targetId;
        public int targetType;
        public String title;//话题规则 楼主赞了你的话题 话题规则：@人，或加#话题
        public int vType;
        public String url;
    }
}
