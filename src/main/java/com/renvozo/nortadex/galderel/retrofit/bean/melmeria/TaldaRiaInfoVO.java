/*
 * Holds a plan's name, type, participation status and counts, time range and share images, with
 * annotation types listing the status and type codes. getMd5 joins the share-related fields into
 * one string and hashes it with Md5Utils, so two objects whose fields give the same joined string
 * get the same hash.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;
import app.crypto.Md5Utils;

public class TaldaRiaInfoVO implements IHttpVO{
    /**
     * 参与状态
     */
    public @interface ParticipateStatus {
        int STATUS_UNSET = -1; // 未设置
        int STATUS_NOT_JOINED = 0;  // 未参与
        int STATUS_JOINED = 1; // 已参与
        int STATUS_FINISHED = 2; // 已完成
    }

    /**
     * 打卡方案类型
     */
    public @interface PlanType {
        int TYPE_0 = 0;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
    }

    long planId;
    String planName;

    int planType; //方案的分类
    int participateStatus;

    long participateNumber;
    long participateDays;

    long startTime;
    long endTime;


    /**
     * Gson reads and writes this field under the JSON key backgroundUrl, so the Java name differs
     * from the name on the wire.
     */
    @SerializedName("backgroundUrl")
    String sharePicUrl;
    String qrCodeUrl;
    String icon;

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }


    @PlanType
    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }
    
    public int getParticipateStatus() {
        return participateStatus;
    }

    public void setParticipateStatus(int participateStatus) {
        this.participateStatus = participateStatus;
    }

    public long getParticipateNumber() {
        return participateNumber;
    }

    public void setParticipateNumber(long participateNumber) {
        this.participateNumber = participateNumber;
    }

    public long getParticipateDays() {
        return participateDays;
    }

    public void setParticipateDays(long participateDays) {
        this.participateDays = participateDays;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * sharePicUrl、qrCodeUrl、planName 与 participateNumber participateDays startTime endTime 之和拼成字符串做md5
     * @return md5
     */
    public String getMd5(){
        // Null strings are skipped rather than appended as the text null.
        StringBuilder builder = new StringBuilder();
        if(sharePicUrl != null){
            builder.append(sharePicUrl);
        }
        if(qrCodeUrl != null){
            builder.append(qrCodeUrl);
        }
        if(planName != null){
            builder.append(planName);
        }
        // The four longs are added into one number before appending, so only their sum counts:
        // participateNumber 5 with participateDays 3 gives the same hash as 3 with 5, and a sum
        // past Long.MAX_VALUE wraps to a negative value.
        builder.append(participateNumber + participateDays + startTime + endTime);
        return Md5Utils.md5(builder.toString());
    }
}
