/*
 * Carries the text, links and thumbnail for one share action, with separate title and text fields
 * for each target service. It can pass between components as a Parcelable or be Java-serialized.
 * The thumbnail bitmap lives only in memory: it is transient and never written to the parcel, so
 * any copy rebuilt from a parcel or a stream has it null and has only thumbUrl left. Writing and
 * reading the parcel depend on one shared field order.
 */
package com.renvozo.nortadex.common.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 分享数据
 */
public class ShareInfo implements Parcelable, Serializable {

    /**
     * Defaults to false and is parcelled last as a single byte.
     */
    private boolean isCross = false;
    /**
     * 缩略图url
     */
    private String thumbUrl;

    /**
     * 缩略图
     */
    private transient Bitmap thumbImage;
    /**
     * 分享最终链接
     */
    private String targetUrl;

    /**
     * Parcelled after the service texts, just before isCross.
     */
    private String path;

    /**
     * 微信中title
     */
    private String weChatTitle;

    /**
     * 微信中desc
     */
    private String weChatDesc;

    /**
     * 朋友圈显示的文字
     */
    private String momentText;

    /**
     * 微博分享的文字
     */
    private String weiboText;

    /**
     * qq的title
     */
    private String qqTitle;

    /**
     * qq的summary
     */
    private String qqSummary;

    /**
     * Used when building an instance through setters; the Parcel constructor below serves CREATOR
     * instead.
     */
    public ShareInfo() {

    }

    public boolean isCross() {
        return isCross;
    }

    public void setCross(boolean cross) {
        this.isCross = cross;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Null on any instance that came from a parcel or from deserialization, even if the sender had
     * set it.
     */
    public Bitmap getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWeChatTitle() {
        return weChatTitle;
    }

    public void setWeChatTitle(String weChatTitle) {
        this.weChatTitle = weChatTitle;
    }

    public String getWeChatDesc() {
        return weChatDesc;
    }

    public void setWeChatDesc(String weChatDesc) {
        this.weChatDesc = weChatDesc;
    }

    public String getMomentText() {
        return momentText;
    }

    /**
     * The parameter named circleText is stored as momentText.
     */
    public void setMomentText(String circleText) {
        this.momentText = circleText;
    }

    public String getWeiboText() {
        return weiboText;
    }

    public void setWeiboText(String weiboText) {
        this.weiboText = weiboText;
    }

    public String getQQTitle() {
        return qqTitle;
    }

    public void setQQTitle(String qqTitle) {
        this.qqTitle = qqTitle;
    }

    public String getQQSummary() {
        return qqSummary;
    }

    public void setQQSummary(String qqSummary) {
        this.qqSummary = qqSummary;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel holds no field names, so this order must match the reading constructor exactly,
        // and a new field must go into the same slot in both.
        dest.writeString(this.thumbUrl);
        dest.writeString(this.targetUrl);
        dest.writeString(this.weChatTitle);
        dest.writeString(this.weChatDesc);
        dest.writeString(this.momentText);
        dest.writeString(this.weiboText);
        dest.writeString(this.qqTitle);
        dest.writeString(this.qqSummary);
        dest.writeString(this.path);
        // The boolean is written as 1 or 0 and read back as any non-zero value being true.
        dest.writeByte(this.isCross ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them and leaves thumbImage null.
     */
    protected ShareInfo(Parcel in) {
        this.thumbUrl = in.readString();
        this.targetUrl = in.readString();
        this.weChatTitle = in.readString();
        this.weChatDesc = in.readString();
        this.momentText = in.readString();
        this.weiboText = in.readString();
        this.qqTitle = in.readString();
        this.qqSummary = in.readString();
        this.path = in.readString();
        this.isCross = in.readByte() != 0;
    }

    /**
     * Android finds this public static final field by the name CREATOR to rebuild instances from a
     * parcel.
     */
    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            // Returns an array whose elements are all null, to be filled by the caller.
            return new ShareInfo[size];
        }
    };
}
