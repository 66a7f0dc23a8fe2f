/*
 * Serializable record of one invitation between a user and a kol user: who applied, when, the
 * reason and remarks, the trade count and the audit status. AuditStatus lists the codes 0, 1, 2
 * and -1, but setAuditStatus stores any int without checking it against them. The dialog fragments
 * in this module pass instances through argument bundles with putSerializable, so every field type
 * must stay serializable.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;

public class KolInvitationItem implements Serializable {
    /**
     * Interface fields are implicitly public static final, so these are plain int codes read as
     * AuditStatus.STATUS_PENDING and so on.
     */
    public interface AuditStatus {
        /** 待审核状态 */
        int STATUS_PENDING = 0;
        /** 已同意状态 */
        int STATUS_APPROVED = 1;
        /** 已拒绝状态 */
        int STATUS_REJECTED = 2;
        /** 默认状态 */
        int STATUS_NONE = -1;
    }

    /** 申请时间 */
    private Long gmtCreate;
    /** 用户ID */
    private long userId;
    private long kolUserId;
    private String nick;
    private String recomRemark;
    /** 交易成功个数 */
    private int tradeSuccess;
    /** 头像 */
    private String headPic;
    /**
     * The primitive default is 0, which equals STATUS_PENDING. An item whose status was never set
     * therefore reads as pending, not STATUS_NONE.
     */
    private int auditStatus;
    /** 更新时间 */
    private Long gmtModified;
    /** 申请备注 */
    private String applyReason;
    /** 备注 */
    private String remark;
    /**邀请Id*/
    private Long applyId;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * gmtCreate, gmtModified and applyId are boxed Longs, so these getters return null when unset,
     * and unboxing such a value into a long throws NullPointerException.
     */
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
}
