/*
 * Maps the makeup detail response into one object for Gson. It holds scalar fields, lists of ids,
 * pictures, shades and property entries, a nested MaterialSafetyVO and a nested
 * DynamicCosmeticDetailVO. Several Java names differ from their JSON keys through @SerializedName,
 * while the rest use the field name as the key. Gson leaves a field at its default when its key is
 * missing, so lists and nested objects can be null. The accessors return the stored references
 * without copying or checking them.
 */
package com.renvozo.nortadex.core.bean.cosmetic;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class CosmeticDetailVO implements IHttpVO{
    /**
     * Read from the JSON key makeupId, the same key that fills cosmeticId in CosmeticARDetailVO
     * and DynamicCosmeticDetailVO.
     */
    @SerializedName("makeupId")
    private long cosmeticId;

    /**
     * 美妆title
     */
    private String title;

    /**
     * Filled from the key wareIdList and exposed through getItemIdList and setItemIdList.
     */
    @SerializedName("wareIdList")
    private List<Long> itemIdList;

    /**
     * Filled from onSaleList, the same key CosmeticARDetailVO reads, but here each entry is parsed
     * as a CosmeticSkuVO rather than a CosmeticMaterialSkuVO.
     */
    @SerializedName("onSaleList")
    private List<CosmeticSkuVO> skuPicList;
    /**
     * 美妆图片列表
     */
    @SerializedName("pictures")
    private List<String> picList;

    /**
     * 美妆的代表性图片
     */
    private String picture;

    /**
     * 美妆的英文名称
     */
    private String makeupEnName;

    /**
     * 市场价
     */
    private double price;

    /**
     * 品牌ID
     */
    @SerializedName("makeupBrandId")
    private long brandId;

    /**
     * 品牌名称
     */
    private String brandName;

    /**
     * 品牌英文名称
     */
    private String brandEnName;

    /**
     * 商品分类名称
     */
    private String category;

    /**
     * 商品总量
     */
    private int total;

    /**
     * 是否支持AR试妆
     */
    @SerializedName("trialable")
    private boolean supportAR;

    /**
     * 是否支持孕妇使用
     */
    private boolean isPregnant;

    /**
     * 成分安全评估
     */
    private MaterialSafetyVO safetyRate;

    /**
     * 化妆品功效
     */
    private List<CosmeticPropertyVO> commons;

    /**
     * 主要成分
     */
    private List<CosmeticPropertyVO> mainIngredient;

    /**
     * 适合皮肤
     */
    private List<CosmeticPropertyVO> skinTypes;

    /**
     * 适合肤龄
     */
    private List<CosmeticPropertyVO> skinAges;

    /**
     * 动态美妆信息
     */
    private DynamicCosmeticDetailVO dynamicCosmeticDetailVO;

    public List<Long> getItemIdList() {
        return itemIdList;
    }

    public void setItemIdList(List<Long> itemIdList) {
        this.itemIdList = itemIdList;
    }

    public long getCosmeticId() {
        return cosmeticId;
    }

    public void setCosmeticId(long cosmeticId) {
        this.cosmeticId = cosmeticId;
    }

    /**
     * Returns the list parsed from pictures, which is separate from the single picture string
     * returned by getPicture.
     */
    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public List<CosmeticSkuVO> getSkuPicList() {
        return skuPicList;
    }

    public void setSkuPicList(List<CosmeticSkuVO> skuPicList) {
        this.skuPicList = skuPicList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMakeupEnName() {
        return makeupEnName;
    }

    public void setMakeupEnName(String makeupEnName) {
        this.makeupEnName = makeupEnName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Kept as the double that was parsed; nothing here rounds or formats it.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public String getBrandEnName() {
        return brandEnName;
    }

    public void setBrandEnName(String brandEnName) {
        this.brandEnName = brandEnName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isPregnant() {
        return isPregnant;
    }

    public void setPregnant(boolean isPregnant) {
        this.isPregnant = isPregnant;
    }

    /**
     * May be null when the response has no safetyRate, so check for null before calling
     * MaterialSafetyVO.isValid, which reports whether any of its counts is positive.
     */
    public MaterialSafetyVO getSafetyRate() {
        return safetyRate;
    }

    public void setSafetyRate(MaterialSafetyVO safetyRate) {
        this.safetyRate = safetyRate;
    }

    public List<CosmeticPropertyVO> getCommons() {
        return commons;
    }

    public void setCommons(List<CosmeticPropertyVO> commons) {
        this.commons = commons;
    }

    public List<CosmeticPropertyVO> getMainIngredient() {
        return mainIngredient;
    }

    public void setMainIngredient(List<CosmeticPropertyVO> mainIngredient) {
        this.mainIngredient = mainIngredient;
    }

    public List<CosmeticPropertyVO> getSkinTypes() {
        return skinTypes;
    }

    public void setSkinTypes(List<CosmeticPropertyVO> skinTypes) {
        this.skinTypes = skinTypes;
    }

    public List<CosmeticPropertyVO> getSkinAges() {
        return skinAges;
    }

    public void setSkinAges(List<CosmeticPropertyVO> skinAges) {
        this.skinAges = skinAges;
    }

    public DynamicCosmeticDetailVO getDynamicCosmeticDetailVO() {
        return dynamicCosmeticDetailVO;
    }

    public void setDynamicCosmeticDetailVO(DynamicCosmeticDetailVO dynamicCosmeticDetailVO) {
        this.dynamicCosmeticDetailVO = dynamicCosmeticDetailVO;
    }

    /**
     * Backed by the JSON key trialable; setSupportAR keeps that name for its parameter but writes
     * supportAR.
     */
    public boolean isSupportAR() {
        return supportAR;
    }

    public void setSupportAR(boolean trialable) {
        this.supportAR = trialable;
    }
}
