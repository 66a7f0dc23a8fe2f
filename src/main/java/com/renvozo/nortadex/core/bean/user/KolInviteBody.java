/*
 * Request body inviting a kol user, carrying the kol user id and a reason; the constructor sets
 * both, and setters can replace either later.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpParam;

public class KolInviteBody implements IHttpParam {
    long kolUserId;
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
