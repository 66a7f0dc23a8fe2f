/*
 * Request body for submitting feedback. The constructor sets the chosen type's id and name, the
 * text, the picture URLs and a contact, and the getters only read these back.
 */
package com.renvozo.nortadex.data.http.param;

import java.util.List;

/**
 * 意见反馈的请求体 (community/user_opinion/add).
 */
public class FeedbackBodyParam implements BodyParam {
    private long typeId;
    private String typeName;
    private String content;
    private List<String> picUrls;
    private String contact;

    public FeedbackBodyParam(long typeId, String typeName, String content, List<String> picUrls, String contact) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.content = content;
        this.picUrls = picUrls;
        this.contact = contact;
    }

    public long getTypeId() { return typeId; }
    public String getTypeName() { return typeName; }
    public String getContent() { return content; }
    public List<String> getPicUrls() { return picUrls; }
    public String getContact() { return contact; }
}
