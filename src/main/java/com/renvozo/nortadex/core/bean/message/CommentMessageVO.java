/*
 * A comment message that parses the JSON string from getContent into a cached Content object and
 * classifies the comment by its target type. isTopicComment depends on that parse and returns
 * false when it yields null.
 */
package com.renvozo.nortadex.core.bean.message;

import com.renvozo.nortadex.core.bean.IHttpVO;

import json.GsonUtils;

public class CommentMessageVO extends BaseMessageVO {

    /**
     * A targetType of 1 marks a topic comment. Any other value, including 0 when the key is absent
     * from the JSON, does not.
     */
    private static final int COMMENT_TOPIC = 1;//对话题的评论

    public static final int COMMENT_TYPE_PRODUCET = 0;//新评论
    public static final int COMMENT_TYPE_RE = 1;//对回复的回复

    private transient Content contentObj;

    public Content getContentObj() {
        if (contentObj == null) {
            contentObj = GsonUtils.fromJsonClass(getContent(), Content.class);
        }
        return contentObj;
    }

    public boolean isTopicComment() {
        // getContentObj is called twice, but once a non-null result is cached, the second call
        // returns that same object without parsing again.
        return getContentObj() != null && getContentObj().targetType == COMMENT_TOPIC;
    }

    public static class Content implements IHttpVO {

        public String commentDesc; //评论内容
        public long commentId;
        public long userId;
        public String userNick;
        public String headPic;
        public long productId;
        public String productPic; // 商品主图
        public String targetDesc; // 被评论内容
        public long targetId;
        public int targetType;
        public int vType; //0标不显示
        public int commentType; //0 评论商品 1对评论的回复
        public String url;
    }

}
