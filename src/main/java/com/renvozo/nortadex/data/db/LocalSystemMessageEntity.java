/*
 * Plain data holder for one stored system message. The all-columns constructor, getters and
 * setters only copy values; nothing is validated or derived here.
 */
package com.renvozo.nortadex.data.db;

/**
 * A system message kept on the device (table T_COMMON_PUSH_MESSAGE, see LocalSystemMessageEntityDao).
 */
public class LocalSystemMessageEntity {
    /**
     * Boxed, so an entity can exist without a key; the one-argument constructor sets only this
     * field.
     */
    private Long id;
    private String title;
    private String desc;
    /**
     * A primitive, unlike the other non-string fields: it is 0 until set and can never be null.
     */
    private long messageTime;
    private String url;
    private String uri;
    /**
     * The boxed Boolean and Integer fields may be null, so callers that unbox them into primitives
     * need a null check first or will get a NullPointerException.
     */
    private Boolean isRead;
    private Integer subType;
    private Integer unRead;
    /**
     * Three generic string slots with no fixed meaning in this class.
     */
    private String extra_0;
    private String extra_1;
    private String extra_2;

    public LocalSystemMessageEntity() {
    }

    public LocalSystemMessageEntity(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order. Title, desc, url, uri and the three extras are all
     * Strings, so two of them passed in swapped positions still compile, and the mistake only
     * shows in the stored data.
     */
    public LocalSystemMessageEntity(Long id, String title, String desc, long messageTime, String url, String uri, Boolean isRead, Integer subType, Integer unRead, String extra_0, String extra_1, String extra_2) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.messageTime = messageTime;
        this.url = url;
        this.uri = uri;
        this.isRead = isRead;
        this.subType = subType;
        this.unRead = unRead;
        this.extra_0 = extra_0;
        this.extra_1 = extra_1;
        this.extra_2 = extra_2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public Integer getUnRead() {
        return unRead;
    }

    public void setUnRead(Integer unRead) {
        this.unRead = unRead;
    }

    public String getExtra_0() {
        return extra_0;
    }

    public void setExtra_0(String extra_0) {
        this.extra_0 = extra_0;
    }

    public String getExtra_1() {
        return extra_1;
    }

    public void setExtra_1(String extra_1) {
        this.extra_1 = extra_1;
    }

    public String getExtra_2() {
        return extra_2;
    }

    public void setExtra_2(String extra_2) {
        this.extra_2 = extra_2;
    }
}
