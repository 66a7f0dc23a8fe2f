/*
 * Names an invitation by applyId and a user by userId. The no-arg constructor leaves both ids at
 * 0, so the setters must fill them in; the two-argument constructor sets both at once.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;

/**
 * 同意或拒绝 KOL 邀请的请求体.
 */
public class InvitationProcessBody implements Serializable {
    private long applyId;
    private long userId;

    public InvitationProcessBody() {
    }

    public InvitationProcessBody(long applyId, long userId) {
        this.applyId = applyId;
        this.userId = userId;
    }

    public long getApplyId() { return applyId; }
    public void setApplyId(long applyId) { this.applyId = applyId; }
    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
}
