/*
 * Holds the try-on shade list of one makeup product as parsed by Gson. @SerializedName maps the
 * JSON keys onSaleList, makeupId, makeupName and defaultOnSaleIndex onto fields with other Java
 * names. Each accessor just reads or writes its field, with no checks or copies.
 */
package com.renvozo.nortadex.core.bean.cosmetic;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

/**
 *
 * 美妆试妆SKU的列表信息
 */
public class CosmeticARDetailVO implements IHttpVO {

    /**
     * 包含所有试妆物料信息的列表
     */
    @SerializedName("onSaleList")
    private List<CosmeticMaterialSkuVO> materialSkuVOList;

    /**
     * 美妆ID
     */
    @SerializedName("makeupId")
    private long cosmeticId;

    /**
     * 美妆名字
     */
    @SerializedName("makeupName")
    private String cosmeticName;

    /**
     * 默认选中的美妆色号
     */
    @SerializedName("defaultOnSaleIndex")
    private int selectedIndex;

    private boolean isGrass;

    public long getCosmeticId() {
        return cosmeticId;
    }

    public void setCosmeticId(long cosmeticId) {
        this.cosmeticId = cosmeticId;
    }

    public String getCosmeticName() {
        return cosmeticName;
    }

    public void setCosmeticName(String cosmeticName) {
        this.cosmeticName = cosmeticName;
    }

    public List<CosmeticMaterialSkuVO> getMaterialSkuVOList() {
        return materialSkuVOList;
    }

    public void setMaterialSkuVOList(List<CosmeticMaterialSkuVO> materialSkuVOList) {
        this.materialSkuVOList = materialSkuVOList;
    }

    /**
     * Returned as parsed, with no bounds check against materialSkuVOList, so a caller that indexes
     * the list must check it first.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isGrass() {
        return isGrass;
    }

    public void setGrass(boolean grass) {
        isGrass = grass;
    }
}
