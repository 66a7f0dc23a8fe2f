package com.renvozo.nortadex.message.bean;

import java.io.Serializable;

/**
 * A message telling the user of a comment on a post: who wrote what, on which product.
 */
public class CommentMessage extends BaseMessage {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        public long productId;
        public long commentId;
        public int commentType;
        public String commentDesc;
        public long userId;
        public String userNick;
        public String headPic;
        public int vType;
    }
}
