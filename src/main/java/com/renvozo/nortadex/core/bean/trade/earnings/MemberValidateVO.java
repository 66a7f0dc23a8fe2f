/*
 * Holds a code with its type and a validity window from gmtStart to gmtEnd, both stored as long
 * values. The class declares TYPE_CODE_VIP (1) and TYPE_CODE_BUSINESS (2) for type, but setType
 * accepts any int. Nothing checks that the start comes before the end.
 */
package com.renvozo.nortadex.core.bean.trade.earnings;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class MemberValidateVO implements IHttpVO {
    public final static int TYPE_CODE_VIP = 1;
    public final static int TYPE_CODE_BUSINESS = 2;
    int type;
    String code;
    long gmtStart;
    long gmtEnd;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getGmtEnd() {
        return gmtEnd;
    }

    public void setGmtEnd(long gmtEnd) {
        this.gmtEnd = gmtEnd;
    }

    public long getGmtStart() {
        return gmtStart;
    }

    public void setGmtStart(long gmtStart) {
        this.gmtStart = gmtStart;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
