/*
 * Holds the fields common to a message: id, int type and subType, a long bizTime, a read status,
 * the owning userId and a content String. getReadStatus serves IMessageVO by returning the same
 * status that getStatus returns.
 */
package com.renvozo.nortadex.core.bean.message;

/**
 * 消息的公共字段；content 为 JSON 文本，由各子类解析成自己的 Content
 */
public class BaseMessageVO implements IMessageVO {
    /**
     * These two values are the ones status is compared with; status defaults to 0, which reads as
     * unread.
     */
    public static final int MESSAGE_STATUS_UNREAD = 0;
    public static final int MESSAGE_STATUS_READ = 1;

    private long id;
    private int type;
    private int subType;
    private long bizTime;
    private int status;
    private long userId;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public long getBizTime() {
        return bizTime;
    }

    public void setBizTime(long bizTime) {
        this.bizTime = bizTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns status unchanged. Status 1 reads as MESSAGE_STATUS_READ, and any other number is
     * passed through as it is.
     */
    @Override
    public int getReadStatus() {
        return status;
    }
}
