/*
 * Carries a decap status result whose int status is turned into a yes/no answer by isDecaped.
 */
package com.renvozo.nortadex.core.bean.cosmetic;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class CosmeticDecapResultVO implements IHttpVO {

    public static final int STATUS_NOT_DECAP = 0; // 未拔草
    public static final int STATUS_DECAP = 2; // 已拔草
    

    private int status;// 0、未拔草 2、已拔草
    /**
     * Boxed, so it may be null; unboxing a null into an int throws NullPointerException.
     */
    private Integer residueDays;// 若用户未拔草时，显示拔草所余天数
    private long beginTime;// 若用户拔草之后，显示拔草倒计时剩余天数

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getResidueDays() {
        return residueDays;
    }

    public void setResidueDays(Integer residueDays) {
        this.residueDays = residueDays;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * Compares only against STATUS_NOT_DECAP, so any status other than 0 counts as decaped, not
     * just 2; for example, status 1 returns true.
     */
    public boolean isDecaped() {
        return STATUS_NOT_DECAP != status;
    }
}
