/*
 * A request parameter holding a message id string and a numeric last id, set either through the
 * two-argument constructor or through the setters.
 */
package com.renvozo.nortadex.core.bean.message;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class MessageReadParam implements IHttpParam {

    private String messageId;
    private long lastId;

    /**
     * Leaves messageId null and lastId 0 until the setters are called.
     */
    public MessageReadParam() {}

    public MessageReadParam(String messageId, long lastId) {
        this.messageId = messageId;
        this.lastId = lastId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public long getLastId() {
        return lastId;
    }
}
