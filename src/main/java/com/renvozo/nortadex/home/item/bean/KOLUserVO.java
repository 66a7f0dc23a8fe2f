/*
 * Holds one kolUser record tied to a brand as a serializable bean with plain getters and setters.
 * It stores ids for the record, the brand and the kol user, a nickname and a picture string,
 * recomRemark text, the integer fields ordered and tradeSuccess, and a followed flag. Nothing here
 * computes or validates, so each value is exactly what was last set or deserialized.
 */
package com.renvozo.nortadex.home.item.bean;

import java.io.Serializable;

public class KOLUserVO implements Serializable{

    private long brandId;
    private String brandName;
    /**
     * brandUserId is an int while every other id here is a long. Assigning a long id needs an
     * explicit cast, which drops the high bits of values beyond int range.
     */
    private int brandUserId;
    private long gmtCreate;
    private long gmtModified;
    private long id;
    private String kolPic;
    private String kolUserNick;
    private long kolUserId;
    private int ordered;
    private String recomRemark;
    private int tradeSuccess;
    /**
     * Defaults to false when unset; its getter uses the boolean bean form isFollowed rather than
     * getFollowed.
     */
    private boolean followed;

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getBrandUserId() {
        return brandUserId;
    }

    public void setBrandUserId(int brandUserId) {
        this.brandUserId = brandUserId;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKolPic() {
        return kolPic;
    }

    public void setKolPic(String kolPic) {
        this.kolPic = kolPic;
    }

    public String getKolUserNick() {
        return kolUserNick;
    }

    public void setKolUserNick(String kolUserNick) {
        this.kolUserNick = kolUserNick;
    }

    public long getKolUserId() {
        return kolUserId;
    }

    public void setKolUserId(long kolUserId) {
        this.kolUserId = kolUserId;
    }

    public int getOrdered() {
        return ordered;
    }

    public void setOrdered(int ordered) {
        this.ordered = ordered;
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

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
