/*
 * Describes a kol user entry with its record id, kol user id, creation and modification times,
 * brand id, brand user id and name, an order value, recommendation remark, trade success count,
 * follow flag, remark, picture and nick. Every value is set and read through plain accessors with
 * no checks or derived values. Numeric fields are primitives, so missing values read as 0 and the
 * follow flag as false.
 */
package com.renvozo.nortadex.core.bean.user;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class KolUserVO implements IHttpVO {
    private long id;
    private long kolUserId;
    private long gmtCreate;
    private long gmtModified;
    private long brandId;
    /**
     * An int, unlike the long kol user and brand ids, so it only holds values within int range.
     */
    private int brandUserId;
    private String brandName;
    /**
     * Kept as given; nothing in this class sorts entries by it.
     */
    private int ordered;
    private String recomRemark;
    private int tradeSuccess;
    private boolean followed;
    private String remark;
    private String kolPic;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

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

    /**
     * Declared after its accessors, which Java allows anywhere in the class body; like the other
     * strings it is null until set.
     */
    private String kolUserNick;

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
