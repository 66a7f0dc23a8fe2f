/*
 * Describes one kol invitation record: who applied, for which kol, the applicant's nick, head
 * picture and reason, remarks, a trade success count and an audit status. Creation and
 * modification times and the apply id are boxed Longs, so they can be null when absent, while user
 * ids and counts are primitives that default to zero. A nested interface names the audit status
 * codes.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class KolInvitationItemVO implements IHttpVO {
    /**
     * Boxed, so getGmtCreate can return null; unboxing that into a long would throw
     * NullPointerException.
     */
    private Long gmtCreate;
    private long userId;
    private long kolUserId;
    private String nick;
    private String recomRemark;
    private int tradeSuccess;
    /**
     * Defaults to 0 when never set, the same value as KolInvitationAuditStatus.STATUS_PENDING.
     */
    private int auditStatus;
    private Long gmtModified;
    private String applyReason;
    private Long applyId;

    private String headPic;
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getKolUserId() {
        return kolUserId;
    }

    public void setKolUserId(long kolUserId) {
        this.kolUserId = kolUserId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getRecomRemark() {
        return recomRemark;
    }

    public void setRecomRemark(String recomRemark) {
        this.recomRemark = recomRemark;
    }

    public int getTradeSuccess() {
        return tradeSuccess;
    }

    public void setTradeSuccess(int tradeSuccess) {
        this.tradeSuccess = tradeSuccess;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public Long getApplyId() {
        return applyId;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    /**
     * Audit status codes as int constants: 0, 1 and 2 for the three review states and -1 for no
     * status, which lies outside the 0 to 2 range.
     */
    public interface KolInvitationAuditStatus {
        // 待审核
        public final static int STATUS_PENDING = 0;
        // 已通过
        public final static int STATUS_PASSED = 1;
        // 已拒绝
        public final static int STATUS_REJECTED = 2;
        // 无状态
        public final static int STATUS_NONE = -1;
    }
}
