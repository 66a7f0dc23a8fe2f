/*
 * Carries the text, links and image references for one share, with separate titles and texts for
 * WeChat, Moments, Weibo and QQ. It travels in a Bundle as a Parcelable, which is how
 * CommonShareFragment receives it, and it is also declared Serializable. The parcel holds every
 * field except the thumbnail bitmap.
 */
package com.renvozo.businessbase.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShareInfo implements Parcelable, Serializable {

    /**
     * Rebuilds an instance through the protected Parcel constructor, which reads the fields in the
     * order writeToParcel wrote them.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {

        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    /**
     * 缩略图的链接
     */
    private String thumbUrl;

    // 缩略图bitmap
    private Bitmap thumbImage;

    /**
     * 跳转到H5分享页面的url
     */
    private String targetUrl;
    private String path;

    /**
     * 微信分享标题
     */
    private String weChatTitle;
    /**
     * 微信分享内容
     */
    private String weChatDesc;
    /**
     * 分享到新浪微博的文字
     */
    private String weiboText;
    /**
     * 分享到朋友圈的文字
     */
    private String momentText;
    /**
     * 分享到QQ的标题
     */
    private String qqTitle;
    /**
     * 分享到QQ的摘要
     */
    private String qqSummary;

    /**
     * 是否跨平台分享。
     */
    private boolean isCross = false;

    /**
     * 分享内容类型
     */
    private int shareContentType;


    // 本地图片路径，图片分享时使用
    private String localImagePath;

    /**
     * Leaves every string null, isCross false and shareContentType 0.
     */
    public ShareInfo() {
    }

    /**
     * The read order must match writeToParcel field for field. momentText comes before weiboText
     * here, unlike the declaration order. A new field has to go at the same place in both methods.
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
        // isCross travels as one byte: 1 for true, 0 for false.
        this.isCross = in.readByte() != 0;
        this.shareContentType = in.readInt();
        this.localImagePath = in.readString();
    }

    public boolean isCross() {
        return isCross;
    }

    public void setCross(boolean cross) {
        isCross = cross;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Not written to the parcel, so an instance rebuilt from a Parcel returns null here.
     */
    public Bitmap getThumbImage(){
        return thumbImage;
    }

    public void setThumbImage(Bitmap thumbImage){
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

    public void setMomentText(String momentText) {
        this.momentText = momentText;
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

    public int getShareContentType() {
        return shareContentType;
    }

    public void setShareContentType(int shareContentType) {
        this.shareContentType = shareContentType;
    }

    /**
     * Reads and writes localImagePath, the field used for image shares.
     */
    public String getImagePath() {
        return localImagePath;
    }

    public void setImagePath(String imagePath) {
        this.localImagePath = imagePath;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve values in fixed order: nine strings, the isCross byte, the content type int, then
        // localImagePath.
        dest.writeString(this.thumbUrl);
        dest.writeString(this.targetUrl);
        dest.writeString(this.weChatTitle);
        dest.writeString(this.weChatDesc);
        dest.writeString(this.momentText);
        dest.writeString(this.weiboText);
        dest.writeString(this.qqTitle);
        dest.writeString(this.qqSummary);
        dest.writeString(this.path);
        dest.writeByte(this.isCross ? (byte) 1 : (byte) 0);
        dest.writeInt(this.shareContentType);
        dest.writeString(this.localImagePath);
    }
}
