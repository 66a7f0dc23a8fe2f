/*
 * Request payload pairing a kol user id with the invitation reason text. The constructor sets both
 * fields, and the setters change them later with no validation, so reason may be null or empty.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;

/**
 * kol用户邀请请求参数
 */
public class KolInviteBody implements Serializable{
    /** kol用户id **/
    long kolUserId;
    /** 邀请原因，对应前端填写备注 **/
    String reason;

    public KolInviteBody(long kolUserId, String reason) {
        this.kolUserId = kolUserId;
        this.reason = reason;
    }

    public long getKolUserId() {
        return kolUserId;
    }

    public void setKolUserId(long kolUserId) {
        this.kolUserId = kolUserId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
