/*
 * Describes the activity attached to one item and can be passed between Android components as a
 * Parcelable. Item values such as ID, prices, brand and sold-out state are read from an attached
 * ItemDetailVO when present, else from an ItemBriefVO, else a default. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. The two item references are
 * not parceled, so a copy rebuilt from a Parcel has neither and its item getters return defaults.
 */
package com.renvozo.nortadex.core.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemActivityInstanceVO extends ActivityInstanceVO implements Parcelable {
    /**
     * Transient keeps both references out of Java serialization, and writeToParcel skips them too,
     * so they must be set again with the setters after a Parcel round trip.
     */
    transient ItemBriefVO itemBrief;
    transient ItemDetailVO itemDetailVO;
    private String waitNotice;
    private int noticeTime;

    private Integer noticeType;

    private String noticeTemplate;

    private boolean isSubscribeActivity;

    public boolean isSubscribeActivity() {
        return isSubscribeActivity;
    }

    public void setSubscribeActivity(boolean subscribeActivity) {
        isSubscribeActivity = subscribeActivity;
    }

    public void setItemBrief(ItemBriefVO itemBrief) {
        this.itemBrief = itemBrief;
    }

    public void setItemDetailVO(ItemDetailVO detailVO) {
        this.itemDetailVO = detailVO;
    }

    public ItemDetailVO getItemDetailVO() {
        return itemDetailVO;
    }

    /**
     * Prefers the detail over the brief; with neither attached it returns 0, so 0 means no item is
     * known.
     */
    public long getItemID(){
        if (itemDetailVO != null){
            return itemDetailVO.getItemId();
        } else if (itemBrief != null){
            return itemBrief.getItemId();
        }
        return 0;
    }

    /**
     * Needs both the detail and its dynamic part. If the detail exists but its dynamic part is
     * null, the code falls through to the brief, and returns 0 when no brief is set.
     */
    public double getPromotionPrice(){
        if (itemDetailVO != null && itemDetailVO.getDynamicItemDetailVO() != null){
            return itemDetailVO.getDynamicItemDetailVO().getPromotionPriceMin();
        } else if (itemBrief != null){
            return itemBrief.getPromotionPriceMin();
        }
        return 0;
    }

    /**
     * Unlike getPromotionPrice, any attached detail wins here without a further null check, and
     * the result is 0 when nothing is attached.
     */
    public double getMarketPrice(){
        if (itemDetailVO != null){
            return itemDetailVO.getMarketPriceMin();
        } else if (itemBrief != null){
            return itemBrief.getMarketPriceMin();
        }
        return 0;
    }

    /**
     * Returns the Chinese brand name, or null when neither source is attached.
     */
    public String getBrandName(){
        if (itemDetailVO != null){
            return itemDetailVO.getBrandNameZh();
        } else if (itemBrief != null){
            return itemBrief.getBrandNameZh();
        }
        return null;
    }

    /**
     * Only the detail is consulted, so with just a brief attached this returns null.
     */
    public String getConsignName(){
        if (itemDetailVO != null){
            return itemDetailVO.getConsignName();
        }
        return null;
    }

    /**
     * Reports false (not sold out) when no item is attached; with only a brief it uses the brief's
     * quantity and can-sale rule.
     */
    public boolean isSoldOut(){
        if (itemDetailVO != null){
            return itemDetailVO.isSoldOut();
        } else if (itemBrief != null){
            return itemBrief.isSoldOut();
        }
        return false;
    }

    public String getWaitNotice() {
        return waitNotice;
    }

    public void setWaitNotice(String waitNotice) {
        // Trims surrounding whitespace and keeps null as null, so " Soon " is stored as "Soon".
        this.waitNotice = null == waitNotice ? null : waitNotice.trim();
    }

    public int getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(int noticeTime) {
        this.noticeTime = noticeTime;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeTemplate() {
        return noticeTemplate;
    }

    public void setNoticeTemplate(String noticeTemplate) {
        // Same trimming rule as setWaitNotice.
        this.noticeTemplate = null == noticeTemplate ? null : noticeTemplate.trim();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly. Boxed
        // fields use writeValue so null survives, primitives use typed writes, and the transient
        // item references are not written.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.effectStartTime);
        dest.writeLong(this.effectEndTime);
        dest.writeLong(this.saleTime);
        dest.writeSerializable(this.activityRuleVO);
        dest.writeString(this.waitNotice);
        dest.writeInt(this.noticeTime);
        dest.writeValue(this.noticeType);
        dest.writeString(this.noticeTemplate);
        dest.writeValue(this.status);
        dest.writeValue(this.activityId);
        // The boolean is encoded as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        dest.writeByte(this.isSubscribeActivity ? (byte) 1 : (byte) 0);
    }

    public ItemActivityInstanceVO() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; adding a field on one side only shifts every
     * later read onto the wrong value.
     */
    protected ItemActivityInstanceVO(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.effectStartTime = in.readLong();
        this.effectEndTime = in.readLong();
        this.saleTime = in.readLong();
        this.activityRuleVO = (ActivityRuleVO) in.readSerializable();
        this.waitNotice = in.readString();
        this.noticeTime = in.readInt();
        this.noticeType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.noticeTemplate = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activityId = (Long) in.readValue(Long.class.getClassLoader());
        this.isSubscribeActivity = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR so that the framework can rebuild instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<ItemActivityInstanceVO> CREATOR = new Parcelable.Creator<ItemActivityInstanceVO>() {
        @Override
        public ItemActivityInstanceVO createFromParcel(Parcel source) {
            return new ItemActivityInstanceVO(source);
        }

        @Override
        public ItemActivityInstanceVO[] newArray(int size) {
            return new ItemActivityInstanceVO[size];
        }
    };
}
