/*
 * A serializable user profile bean. The user type decides which helper flags are true, and
 * hasValidated reports whether both the real name and the ID fields are non-empty. Most fields are
 * plain getter and setter pairs; the boxed ones can be null, which sets them apart from 0.
 */
package com.renvozo.nortadex.mine.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 用户资料. type: 1 普通用户, 2 KOL, 3 品牌.
 */
public class UserInfo implements Serializable {

    /**
     * getType is compared against these constants by the is...User helpers; MineAdapter also uses
     * them to choose its rows.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_KOL = 2;
    public static final int TYPE_BRAND = 3;

    private long userId;
    private String userNick;
    private String headPic;
    private String backgroundPic;
    private int type;
    private boolean auth;
    /** 1 表示公司 KOL */
    private int kolType;
    private String tags;
    private String remark;
    private String recomRemark;
    /** 0 女, 1 男, 2 保密 */
    private Integer sex;
    /** yyyy-MM-dd */
    private String birthday;
    private String skin;
    private String province;
    private String city;
    private String areaCode;
    /**
     * Height and weight are boxed too, so null means no value was given.
     */
    private Integer height;
    private Integer weight;
    private boolean followed;
    /**
     * A Long, so a user with no shop can hold null here.
     */
    private Long shopId;
    private String shopName;
    private boolean cross;
    private boolean enviProtection;
    private int tradeSuccess;
    private String mobilePhone;
    private String realName;
    /**
     * Read by hasValidated along with realName.
     */
    private String idCart;
    /**
     * Returned as stored, so it may be null.
     */
    private Map<String, String> featureMap;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getUserNick() { return userNick; }
    public void setUserNick(String userNick) { this.userNick = userNick; }
    public String getHeadPic() { return headPic; }
    public void setHeadPic(String headPic) { this.headPic = headPic; }
    public String getBackgroundPic() { return backgroundPic; }
    public void setBackgroundPic(String backgroundPic) { this.backgroundPic = backgroundPic; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isAuth() { return auth; }
    public void setAuth(boolean auth) { this.auth = auth; }
    public int getKolType() { return kolType; }
    public void setKolType(int kolType) { this.kolType = kolType; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getRecomRemark() { return recomRemark; }
    public void setRecomRemark(String recomRemark) { this.recomRemark = recomRemark; }
    public Integer getSex() { return sex; }
    public void setSex(Integer sex) { this.sex = sex; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getSkin() { return skin; }
    public void setSkin(String skin) { this.skin = skin; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public Integer getHeight() { return height; }
    public void setHeight(Integer height) { this.height = height; }
    public Integer getWeight() { return weight; }
    public void setWeight(Integer weight) { this.weight = weight; }
    public boolean isFollowed() { return followed; }
    public void setFollowed(boolean followed) { this.followed = followed; }
    public Long getShopId() { return shopId; }
    public void setShopId(Long shopId) { this.shopId = shopId; }
    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public boolean isCross() { return cross; }
    public void setCross(boolean cross) { this.cross = cross; }
    public boolean isEnviProtection() { return enviProtection; }
    public void setEnviProtection(boolean enviProtection) { this.enviProtection = enviProtection; }
    public int getTradeSuccess() { return tradeSuccess; }
    public void setTradeSuccess(int tradeSuccess) { this.tradeSuccess = tradeSuccess; }
    public String getMobilePhone() { return mobilePhone; }
    public void setMobilePhone(String mobilePhone) { this.mobilePhone = mobilePhone; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getIdCart() { return idCart; }
    public void setIdCart(String idCart) { this.idCart = idCart; }
    public Map<String, String> getFeatureMap() { return featureMap; }
    public void setFeatureMap(Map<String, String> featureMap) { this.featureMap = featureMap; }

    /**
     * Each helper compares type to one constant, so a type outside 1 to 3 makes all three false.
     */
    public boolean isNormalUser() { return type == TYPE_NORMAL; }
    public boolean isKolUser() { return type == TYPE_KOL; }
    public boolean isBrandUser() { return type == TYPE_BRAND; }
    /**
     * kolType only matters for KOL users: a brand user with kolType 1 still returns false.
     */
    public boolean isCompanyKol() { return isKolUser() && kolType == 1; }

    /** 已实名认证: 姓名与身份证号都已保存 */
    public boolean hasValidated() {
        // TextUtils.isEmpty is true for both null and "", so a set realName with a null idCart
        // returns false.
        return !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCart);
    }
}
