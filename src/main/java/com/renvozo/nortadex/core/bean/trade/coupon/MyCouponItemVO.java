/*
 * Carries one coupon record: plain getters and setters hold its ids, validity times, name,
 * conditions and face value. The class implements Parcelable, so it can be flattened into an
 * Android Parcel and rebuilt from it. writeToParcel and the protected Parcel constructor are a
 * pair that must stay in step, and CREATOR connects that constructor to the framework.
 * getUseCondition is the only accessor with logic: it normalises the yen sign in place.
 */
package com.renvozo.nortadex.core.bean.trade.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigDecimal;

public class MyCouponItemVO implements Parcelable, IHttpVO {

    /**
     * Status values 0, 1 and 2 named unused, used and expired; no field of this class holds a
     * status.
     */
    public static final int UNUSED = 0;
    public static final int USED = 1;
    public static final int EXPIRED = 2;

    /**
     * Marker with no elements, limited to fields and parameters; source retention means the
     * compiler drops it, so reflection cannot see it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface CouponMarker {
    }

    /**
     * 活动ID
     */
    private Long activityId;
    private boolean isStart;
    private String couponTypeName;
    /**
     * 券ID
     */
    private Long id;
    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 券活动ID
     */
    private Long activityInstanceId;
    /**
     * Boxed Integer, so it can be null; writeValue and readValue carry that null across a Parcel.
     */
    private Integer costType;
    /**
     * 过期时间
     */
    private long effectEndTime;
    /**
     * effectEndTime and saleTime are primitive longs: they default to 0 when never set, and
     * writeLong cannot carry a null for them.
     */
    private long saleTime;
    /**
     * 券名称
     */
    private String name;
    /**
     * 使用条件
     */
    private String useCondition;
    /**
     * 使用对象
     */
    private String useTarget;
    /**
     * 面值
     */
    private BigDecimal faceValue;
    private boolean newReceiveFlag;
    /**
     * 提示消息
     */
    private String noticeMessage;

    /**
     * 使用说明
     */
    private String useInstructions;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public void setCouponTypeName(String couponTypeName) {
        this.couponTypeName = couponTypeName;
    }

    public String getNoticeMessage() {
        return noticeMessage;
    }

    public void setNoticeMessage(String noticeMessage) {
        this.noticeMessage = noticeMessage;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getActivityInstanceId() {
        return activityInstanceId;
    }

    public void setActivityInstanceId(Long activityInstanceId) {
        this.activityInstanceId = activityInstanceId;
    }

    public Integer getCostType() {
        return costType;
    }

    public void setCostType(Integer costType) {
        this.costType = costType;
    }

    public long getEffectEndTime() {
        return effectEndTime;
    }

    public void setEffectEndTime(long effectEndTime) {
        this.effectEndTime = effectEndTime;
    }

    public long getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(long saleTime) {
        this.saleTime = saleTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUseCondition() {
        // Replaces each full-width yen sign U+FFE5 with the half-width sign U+00A5 and stores the
        // result back in the field, so "满￥100" becomes "满¥100" for this and every later call.
        // writeToParcel reads the field directly, so it sends the converted text only if this
        // getter ran first. A null condition is returned as null.
        if (useCondition != null) {// 全角'￥'替换为'¥'
            if (useCondition.contains("￥")) {
                useCondition = useCondition.replace('￥', '¥');
            }
        }
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public String getUseTarget() {
        return useTarget;
    }

    public void setUseTarget(String useTarget) {
        this.useTarget = useTarget;
    }

    public BigDecimal getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(BigDecimal faceValue) {
        this.faceValue = faceValue;
    }

    public boolean getNewReceiveFlag() {
        return newReceiveFlag;
    }

    public void setNewReceiveFlag(boolean newReceiveFlag) {
        this.newReceiveFlag = newReceiveFlag;
    }

    public String getUseInstructions() {
        return useInstructions;
    }

    public void setUseInstructions(String useInstructions) {
        this.useInstructions = useInstructions;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one keeps no-argument creation possible.
     */
    public MyCouponItemVO() {}

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors, which matches the fields
        // written below.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores no field names, only values in sequence, so the Parcel constructor must
        // read in exactly this order. Adding, removing or reordering a write without the same
        // change to the reader shifts every later value. Boxed ids use writeValue so that null
        // survives, each boolean becomes one byte, and faceValue goes in as a Serializable.
        dest.writeValue(this.id);
        dest.writeValue(this.userId);
        dest.writeValue(this.activityInstanceId);
        dest.writeValue(this.costType);
        dest.writeLong(this.effectEndTime);
        dest.writeLong(this.saleTime);
        dest.writeString(this.name);
        dest.writeString(this.useCondition);
        dest.writeString(this.useTarget);
        dest.writeSerializable(this.faceValue);
        dest.writeByte(this.newReceiveFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.useInstructions);
        dest.writeString(this.noticeMessage);
        dest.writeValue(this.activityId);
        dest.writeByte(this.isStart ? (byte) 1 : (byte) 0);
        dest.writeString(this.couponTypeName);
    }

    /**
     * Protected so subclasses can reuse it. Each read mirrors the write at the same position in
     * writeToParcel.
     */
    protected MyCouponItemVO(Parcel in) {
        // readValue returns the boxed value, or null where a null was written; if the read order
        // drifts from the writes, the cast throws ClassCastException.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.activityInstanceId = (Long) in.readValue(Long.class.getClassLoader());
        this.costType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.effectEndTime = in.readLong();
        this.saleTime = in.readLong();
        this.name = in.readString();
        this.useCondition = in.readString();
        this.useTarget = in.readString();
        this.faceValue = (BigDecimal) in.readSerializable();
        this.newReceiveFlag = in.readByte() != 0;
        this.useInstructions = in.readString();
        this.noticeMessage = in.readString();
        this.activityId = (Long) in.readValue(Long.class.getClassLoader());
        this.isStart = in.readByte() != 0;
        this.couponTypeName = in.readString();
    }

    /**
     * Framework entry point for rebuilding instances. createFromParcel always constructs
     * MyCouponItemVO itself, so a subclass with no CREATOR of its own, such as
     * AvailablePlatformCouponVO, comes back as this base type.
     */
    public static final Creator<MyCouponItemVO> CREATOR = new Creator<MyCouponItemVO>() {
        @Override
        public MyCouponItemVO createFromParcel(Parcel source) {
            return new MyCouponItemVO(source);
        }

        @Override
        public MyCouponItemVO[] newArray(int size) {
            return new MyCouponItemVO[size];
        }
    };
}
