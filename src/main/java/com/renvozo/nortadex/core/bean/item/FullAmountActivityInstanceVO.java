/*
 * Holds the texts, flags, quantity and tier data for a full-amount activity on an item, on top of
 * the fields it inherits from ActivityInstanceVO. The nested LadderGroupVO pairs a user identity
 * text with a list of LadderVO tiers, and each tier carries a description and an expression
 * string. Every field is a plain mutable value that is stored and returned through accessors with
 * no checks and no derived values.
 */
package com.renvozo.nortadex.core.bean.item;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class FullAmountActivityInstanceVO extends ActivityInstanceVO {
    /**
     * Starts as an empty string rather than null, as do payAmountTips and payFinishTimeDesc, so
     * their getters return "" until set, while the other text fields here return null until set.
     */
    private String qualificationDesc="";//资格描述
    private String activityDetailTitle;//活动行描述
    private String activityTimeSchedule;//活动时间表
    private String amountInstructions;//金额描述
    private String otherInstructions;//其他描述
    private String tips;//提示
    private String itemInstructions;//商品描述
    private String quantityInstructions;//数量描述
    private String payAmountTips="";//支付结果页，达标提示
    private String payFinishTimeDesc="";//支付结果，完成时间描述
    private String detailSubTitle;
    private String activityPageId;//进入活动页需要的id
    /**
     * Both flags default to false and quantity defaults to 0, and nothing in this class derives
     * one of them from another, so callers must set each one themselves.
     */
    private boolean closeFlag;
    private boolean quantityEnoughFlag;
    private int quantity;
    /**
     * Null until set; the getter returns this same list reference, so changes made through it are
     * visible in this object.
     */
    private List<LadderGroupVO> ladderGroups;
    public String getDetailSubTitle() {
        return detailSubTitle;
    }

    public void setDetailSubTitle(String detailSubTitle) {
        this.detailSubTitle = detailSubTitle;
    }

    public String getQualificationDesc() {
        return qualificationDesc;
    }

    public void setQualificationDesc(String qualificationDesc) {
        this.qualificationDesc = qualificationDesc;
    }

    public String getPayAmountTips() {
        return payAmountTips;
    }

    public void setPayAmountTips(String payAmountTips) {
        this.payAmountTips = payAmountTips;
    }

    public String getPayFinishTimeDesc() {
        return payFinishTimeDesc;
    }

    public void setPayFinishTimeDesc(String payFinishTimeDesc) {
        this.payFinishTimeDesc = payFinishTimeDesc;
    }

    public boolean isCloseFlag() {
        return closeFlag;
    }

    public void setCloseFlag(boolean closeFlag) {
        this.closeFlag = closeFlag;
    }

    public boolean isQuantityEnoughFlag() {
        return quantityEnoughFlag;
    }

    public void setQuantityEnoughFlag(boolean quantityEnoughFlag) {
        this.quantityEnoughFlag = quantityEnoughFlag;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getActivityDetailTitle() {
        return activityDetailTitle;
    }

    public void setActivityDetailTitle(String activityDetailTitle) {
        this.activityDetailTitle = activityDetailTitle;
    }

    public String getActivityTimeSchedule() {
        return activityTimeSchedule;
    }

    public void setActivityTimeSchedule(String activityTimeSchedule) {
        this.activityTimeSchedule = activityTimeSchedule;
    }

    public String getAmountInstructions() {
        return amountInstructions;
    }

    public void setAmountInstructions(String amountInstructions) {
        this.amountInstructions = amountInstructions;
    }

    public String getOtherInstructions() {
        return otherInstructions;
    }

    public void setOtherInstructions(String otherInstructions) {
        this.otherInstructions = otherInstructions;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getItemInstructions() {
        return itemInstructions;
    }

    public void setItemInstructions(String itemInstructions) {
        this.itemInstructions = itemInstructions;
    }

    public String getQuantityInstructions() {
        return quantityInstructions;
    }

    public void setQuantityInstructions(String quantityInstructions) {
        this.quantityInstructions = quantityInstructions;
    }

    public String getActivityPageId() {
        return activityPageId;
    }

    public void setActivityPageId(String activityPageId) {
        this.activityPageId = activityPageId;
    }

    public List<LadderGroupVO> getLadderGroups() {
        return ladderGroups;
    }

    public void setLadderGroups(List<LadderGroupVO> ladderGroups) {
        this.ladderGroups = ladderGroups;
    }

    /**
     * One group of tiers that applies to the user identity described by userIdentityInfo; an
     * activity can hold several groups in ladderGroups.
     */
    public static class LadderGroupVO implements IHttpVO{

        private String userIdentityInfo;//用户身份信息
        private List<LadderVO> ladders;//阶梯信息
        /**
         * The only constructor, so a new group starts with both fields null until the setters fill
         * them.
         */
        public LadderGroupVO(){
        }

        public String getUserIdentityInfo() {
            return userIdentityInfo;
        }

        public void setUserIdentityInfo(String userIdentityInfo) {
            this.userIdentityInfo = userIdentityInfo;
        }

        public List<LadderVO> getLadders() {
            return ladders;
        }

        public void setLadders(List<LadderVO> ladders) {
            this.ladders = ladders;
        }
    }
    /**
     * One tier inside a LadderGroupVO, holding its display text and expression string.
     */
    public static class LadderVO implements IHttpVO{

        private String ladderInfo;//满减阶梯描述
        /**
         * Stored and returned as received; nothing in this class parses or evaluates the
         * expression.
         */
        private String postfix;//满减表达式

        public String getLadderInfo() {
            return ladderInfo;
        }

        public void setLadderInfo(String ladderInfo) {
            this.ladderInfo = ladderInfo;
        }

        public String getPostfix() {
            return postfix;
        }

        public void setPostfix(String postfix) {
            this.postfix = postfix;
        }
    }
}
