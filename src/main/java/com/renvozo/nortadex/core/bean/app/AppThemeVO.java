/*
 * Holds a theme configuration parsed from JSON: icon strings for each bottom tab in common and
 * chosen states, top-bar colors and icon-style codes for several pages, bottom-bar and tab-text
 * colors, plus title, id, switch and update fields. Gson fills it, with @SerializedName mapping
 * server keys that differ from field names, while the remaining fields are matched by their own
 * names under default naming. Every method is a getter or setter over one field, with no checks
 * and no shared state, so values reach callers exactly as sent. Field initializers supply defaults
 * for keys the payload omits.
 */
package com.renvozo.nortadex.core.bean.app;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

/**
 * Function:活动主题
 */

public class AppThemeVO implements IHttpVO {

    /**
     * Constants 0, 1 and 2 for the icon-style ints below; fields declared in an annotation type
     * are implicitly public static final, so they are read as IconStyle.FIRST and so on. Nothing
     * in this class limits the style fields to these three values.
     */
    public @interface IconStyle {
        int FIRST = 0;
        int SECOND = 1;
        int THIRD = 2;
    }

    /**
     * 各Tag选择图标
     */
    private String mineCommonIcon;
    /**
     * Each tab group here and below pairs a Common string with a Chosen string, read from JSON
     * keys equal to the field names; an absent key leaves the field null.
     */
    private String mineChosenIcon;

    private String shoppingCommonIcon;
    private String shoppingChosenIcon;

    private String skinCommonIcon;
    private String skinChosenIcon;

    /** 商城首页 **/
    private String mallCommonIcon;
    private String mallChosenIcon;

    /** 推荐首页 **/
    private String recommendCommonIcon;
    private String recommendChosenIcon;
    private String recommendUpdateIcon;//更新的icon

    private String categoryCommonIcon;
    private String categoryChosenIcon;

    private String title;
    /**
     * The JSON key id lands in themeID; when the key is missing the primitive stays 0, which a
     * caller cannot tell apart from an explicit id of 0.
     */
    @SerializedName("id")
    private long themeID;
    /**
     * Read from switchFlag; a payload without that key leaves it false, so isEnable() then returns
     * false.
     */
    @SerializedName("switchFlag")
    private boolean enable;
    private String updateFlag;//更新判断标记
    private String os;

    /**
     * The three *PageColor keys are renamed to *TopbarColor fields and kept as raw strings; no
     * color format is checked here.
     */
    @SerializedName("firstPageColor")
    private String recommendTopbarColor;//推荐导航栏区域的色值
    @SerializedName("mallPageColor")
    private String mallTopbarColor;//商城导航栏区域的色值
    @SerializedName("shoppingPageColor")
    private String shopcartTopbarColor;//购物袋导航栏区域的色值

    private String skinPageColor;//皮肤诊断切换图标的色值
    /**
     * Style codes come from the *PageIcon keys as ints; because the class keeps the implicit
     * no-arg constructor, Gson runs these initializers, so a missing key leaves the value at
     * IconStyle.FIRST (0).
     */
    @SerializedName("firstPageIcon")
    private int recommendColorType = IconStyle.FIRST;//推荐导航栏区域的icon样式
    @SerializedName("mallPageIcon")
    private int mallColorType = IconStyle.FIRST;//商城导航栏区域的icon样式
    @SerializedName("shoppingPageIcon")
    private int shopcartColorType = IconStyle.FIRST;//购物袋导航栏区域的icon样式
    @SerializedName("skinPageIcon")
    private int skinColorType = IconStyle.FIRST;//皮肤诊断导航栏区域的icon样式

    /**
     * Same kind of style code as the *ColorType fields, but the field keeps the JSON name, so its
     * accessors are getCategoryPageIcon and setCategoryPageIcon.
     */
    @SerializedName("categoryPageIcon")
    private int categoryPageIcon = IconStyle.FIRST;
    @SerializedName("categoryPageColor")
    private String categoryTopbarColor;

    /**
     * Bottom-bar and tab-text colors are renamed from buttonPageColor, iconwordCommonColor and
     * iconwordChosenColor; like the other colors they stay unparsed strings that may be null.
     */
    @SerializedName("buttonPageColor")
    private String bottomBarColor;//底部导航栏背景色

    @SerializedName("iconwordCommonColor")
    private String tabTextCommonColor;//Tab标签文字非选择状态下的色值
    @SerializedName("iconwordChosenColor")
    private String tabTextChosenColor;//Tab标签文字选中状态下的色值

    /**
     * Defaults to -1 through the same initializer rule as the style codes, so a payload without
     * defaultPage yields -1 rather than 0, and callers can tell the two apart.
     */
    private int defaultPage = -1;

    public String getCategoryCommonIcon() {
        return categoryCommonIcon;
    }

    public void setCategoryCommonIcon(String categoryCommonIcon) {
        this.categoryCommonIcon = categoryCommonIcon;
    }

    public String getCategoryChosenIcon() {
        return categoryChosenIcon;
    }

    public void setCategoryChosenIcon(String categoryChosenIcon) {
        this.categoryChosenIcon = categoryChosenIcon;
    }

    public int getCategoryPageIcon() {
        return categoryPageIcon;
    }

    public void setCategoryPageIcon(int categoryPageIcon) {
        this.categoryPageIcon = categoryPageIcon;
    }

    public long getThemeID() {
        return themeID;
    }

    public void setThemeID(long themeId) {
        this.themeID = themeId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecommendTopbarColor() {
        return recommendTopbarColor;
    }

    public void setRecommendTopbarColor(String recommendTopbarColor) {
        this.recommendTopbarColor = recommendTopbarColor;
    }

    public String getMallTopbarColor() {
        return mallTopbarColor;
    }

    public void setMallTopbarColor(String mallTopbarColor) {
        this.mallTopbarColor = mallTopbarColor;
    }

    public String getSkinPageColor() {
        return skinPageColor;
    }

    public void setSkinPageColor(String skinPageColor) {
        this.skinPageColor = skinPageColor;
    }

    public void setShopcartTopbarColor(String shopcartTopbarColor) {
        this.shopcartTopbarColor = shopcartTopbarColor;
    }

    public String getShopcartTopbarColor() {
        return shopcartTopbarColor;
    }

    public int getRecommendColorType() {
        return recommendColorType;
    }

    public void setRecommendColorType(int recommendColorType) {
        this.recommendColorType = recommendColorType;
    }

    public int getMallColorType() {
        return mallColorType;
    }

    public void setMallColorType(int mallColorType) {
        this.mallColorType = mallColorType;
    }

    public int getSkinColorType() {
        return skinColorType;
    }

    public void setSkinColorType(int skinColorType) {
        this.skinColorType = skinColorType;
    }

    public int getShopcartColorType() {
        return shopcartColorType;
    }

    public void setShopcartColorType(int shopcartColorType) {
        this.shopcartColorType = shopcartColorType;
    }

    public String getBottomBarColor() {
        return bottomBarColor;
    }

    public void setBottomBarColor(String bottomBarColor) {
        this.bottomBarColor = bottomBarColor;
    }

    public String getTabTextCommonColor() {
        return tabTextCommonColor;
    }

    public void setTabTextCommonColor(String tabTextCommonColor) {
        this.tabTextCommonColor = tabTextCommonColor;
    }

    public String getTabTextChosenColor() {
        return tabTextChosenColor;
    }

    public void setTabTextChosenColor(String tabTextChosenColor) {
        this.tabTextChosenColor = tabTextChosenColor;
    }

    public String getRecommendCommonIcon() {
        return recommendCommonIcon;
    }

    public void setRecommendCommonIcon(String recommendCommonIcon) {
        this.recommendCommonIcon = recommendCommonIcon;
    }

    public String getRecommendChosenIcon() {
        return recommendChosenIcon;
    }

    public void setRecommendChosenIcon(String recommendChosenIcon) {
        this.recommendChosenIcon = recommendChosenIcon;
    }

    public String getRecommendUpdateIcon() {
        return recommendUpdateIcon;
    }

    public void setRecommendUpdateIcon(String recommendUpdateIcon) {
        this.recommendUpdateIcon = recommendUpdateIcon;
    }

    public String getMallCommonIcon() {
        return mallCommonIcon;
    }

    public void setMallCommonIcon(String mallCommonIcon) {
        this.mallCommonIcon = mallCommonIcon;
    }

    public String getMallChosenIcon() {
        return mallChosenIcon;
    }

    public void setMallChosenIcon(String mallChosenIcon) {
        this.mallChosenIcon = mallChosenIcon;
    }

    public String getSkinCommonIcon() {
        return skinCommonIcon;
    }

    public void setSkinCommonIcon(String skinCommonIcon) {
        this.skinCommonIcon = skinCommonIcon;
    }

    public String getSkinChosenIcon() {
        return skinChosenIcon;
    }

    public void setSkinChosenIcon(String skinChosenIcon) {
        this.skinChosenIcon = skinChosenIcon;
    }

    public String getShoppingCommonIcon() {
        return shoppingCommonIcon;
    }

    public void setShoppingCommonIcon(String shoppingCommonIcon) {
        this.shoppingCommonIcon = shoppingCommonIcon;
    }

    public String getShoppingChosenIcon() {
        return shoppingChosenIcon;
    }

    public void setShoppingChosenIcon(String shoppingChosenIcon) {
        this.shoppingChosenIcon = shoppingChosenIcon;
    }

    public String getMineCommonIcon() {
        return mineCommonIcon;
    }

    public void setMineCommonIcon(String mineCommonIcon) {
        this.mineCommonIcon = mineCommonIcon;
    }

    public String getMineChosenIcon() {
        return mineChosenIcon;
    }

    public void setMineChosenIcon(String mineChosenIcon) {
        this.mineChosenIcon = mineChosenIcon;
    }

    public int getDefaultPage() {
        return defaultPage;
    }

    public void setDefaultPage(int defaultPage) {
        this.defaultPage = defaultPage;
    }

    public String getCategoryTopbarColor() {
        return categoryTopbarColor;
    }

    public void setCategoryTopbarColor(String categoryTopbarColor) {
        this.categoryTopbarColor = categoryTopbarColor;
    }
}
