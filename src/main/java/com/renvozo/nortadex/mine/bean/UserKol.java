/*
 * Serializable record linking a kol user to a brand. It holds the brand's id, name and brand user
 * id, the kol user's id, nick and picture, creation and change times, an ordering value, a
 * recommendation remark, a trade count and a free remark. Every field is a primitive or a String
 * set only through plain setters, so numbers read 0 and strings read null until assigned.
 */
package com.renvozo.nortadex.mine.bean;

import java.io.Serializable;

public class UserKol implements Serializable {

    private long brandId;
    private String brandName;
    private long brandUserid;
    /** 创建时间  */
    private long gmtCreate;
    /** 修改时间  */
    private long gmtModified;
    private long id;
    /** kol用户头像 **/
    private String kolPic;
    /**
     * kol用户名称
     */
    private String kolUserNick;
    /**
     * kol用户id
     */
    private long kolUserId;
    /**
     * Stored exactly as given; nothing in this class sorts by it or limits its range.
     */
    private int ordered;
    private String recomRemark;
    /**交易成功笔数**/
    private int tradeSuccess;
    /**
     * 备注信息
     */
    private String remark;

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

    public long getBrandUserid() {
        return brandUserid;
    }

    public void setBrandUserid(long brandUserid) {
        this.brandUserid = brandUserid;
    }

    /**
     * gmtCreate and gmtModified are primitive longs, unlike the boxed Long times in
     * KolInvitationItem, so an unset time reads as 0 and never as null.
     */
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
}
