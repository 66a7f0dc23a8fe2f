/*
 * Holds a message category's latest content, time, subtype and unread count, and turns that count
 * into a read state through ReadableMessage.
 */
package com.renvozo.nortadex.message.bean;

import java.io.Serializable;

public class SystemMessage implements ReadableMessage, Serializable {

    private int type;
    private String content;
    private long bizTime;
    /**
     * A count, not a flag: any value above zero makes the entry unread.
     */
    private int unRead;
    private int subType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getBizTime() {
        return bizTime;
    }

    public void setBizTime(long bizTime) {
        this.bizTime = bizTime;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Only the type is set here, and the other fields keep Java defaults, so a new entry has null
     * content and reads as read (unRead 0).
     */
    public SystemMessage(int type) {
        this.type = type;
    }

    @Override
    public int getReadStatus() {
        // Maps the count onto BaseMessage's read codes; for example, unRead 3 gives 0 (unread) and
        // unRead 0 gives 1 (read).
        return this.unRead > 0 ? BaseMessage.MESSAGE_STATUS_UNREAD : BaseMessage.MESSAGE_STATUS_READ;
    }
}
