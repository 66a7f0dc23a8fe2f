/*
 * Holds one product category as a serializable bean, and its categoryVOList can nest child
 * categories of the same type to form a tree. The raw text fields baseParameter and saleParameter
 * are turned into integer lists on demand by one shared private parser. The stored strings stay
 * the single source, and each call builds a new list. The level field decides which ids the two
 * category-id helpers return. The static factory fills only names and ids and leaves every other
 * field at its default.
 */
package com.renvozo.nortadex.home.item.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemCategoryVO implements Serializable {

    /**
     * Raw text such as "[4,9]". getBaseParameterList reads it with the same parser as
     * saleParameter, so a string that breaks the bracket format yields an empty list.
     */
    private String baseParameter;

    private long id;
    private long superCategoryId;
    private String nameZH;
    private String nameEN;
    private String feature;
    private int returnRule;
    private int showIndex;
    private int isShow;
    private int isDelete;
    private long gmtCreate;
    private long gmtModified;
    private String saleParameter;
    private double commissionRate;
    private String label;
    /**
     * Only levels 1 and 2 are tested below. Any other level, including the default 0, makes
     * getCategoryID1 return superCategoryId and getCategoryID2 return null.
     */
    private int level;
    /**
     * Child categories. This stays null until set, and the getter returns this same list object,
     * so changes made through it alter this category.
     */
    private List<ItemCategoryVO> categoryVOList;

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public double getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(double commissionRate) {
        this.commissionRate = commissionRate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getBaseParameter() {
        return baseParameter;
    }

    /**
     * Parses on every call and returns a fresh list, so editing the result never changes
     * baseParameter.
     */
    public List<Integer> getBaseParameterList(){
        return  convertStringToList(baseParameter);
    }

    public void setBaseParameter(String baseParameter) {
        this.baseParameter = baseParameter;
    }


    public String getNameZH() {
        return nameZH;
    }

    public void setNameZH(String nameZH) {
        this.nameZH = nameZH;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }


    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getSaleParameter() {
        return saleParameter;
    }

    public void setSaleParameter(String saleParameter) {
        this.saleParameter = saleParameter;
    }

    public List<Integer> getSaleParameterList() {
        return  convertStringToList(saleParameter);
    }

    // Parses a bracketed, comma-separated list such as "[1,2,3]" into integers
    private static List<Integer> convertStringToList(String saleParameter) {
        // Starts empty, so a null, empty or malformed string returns an empty list rather than
        // null.
        List<Integer> saleParamList = new ArrayList<>();
        int paramStartIndex, paramEndIndex;
        if (!TextUtils.isEmpty(saleParameter)){
            paramStartIndex = saleParameter.indexOf("[");
            paramEndIndex = saleParameter.indexOf("]");
            // Requires "[" at index 0 and the first "]" at the last index. Inputs such as "3,7" or
            // "[1],[2]" fail this check and yield an empty list.
            if (paramStartIndex == 0 && paramEndIndex == saleParameter.length() -1){
                saleParameter = saleParameter.substring(paramStartIndex+1, paramEndIndex);
                // For "[3, 7,,12]" the inner text splits into "3", " 7", "" and "12". Trimming and
                // skipping blanks then give [3, 7, 12], and "[]" gives an empty list.
                String[] str = saleParameter.split(",");
                for (String para : str){
                    para = para.trim();
                    if (!para.isEmpty()) {
                        // A token that is not an integer, such as "a", makes Integer.valueOf throw
                        // NumberFormatException, and this method does not catch it.
                        saleParamList.add(Integer.valueOf(para));
                    }
                }
            }
        }
        return saleParamList;
    }

    public long getSuperCategoryId() {
        return superCategoryId;
    }

    public void setSuperCategoryId(long superCategoryId) {
        this.superCategoryId = superCategoryId;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getReturnRule() {
        return returnRule;
    }

    public void setReturnRule(int returnRule) {
        this.returnRule = returnRule;
    }

    public List<ItemCategoryVO> getCategoryVOList() {
        return categoryVOList;
    }

    public void setCategoryVOList(List<ItemCategoryVO> categoryVOList) {
        this.categoryVOList = categoryVOList;
    }

    // 一级类目id：一级类目取自身id，否则取父类目id
    public Long getCategoryID1() {
        return level == 1 ? this.id : this.superCategoryId;
    }

    // 二级类目id：仅二级类目返回自身id
    public Long getCategoryID2() {
        return level == 2 ? this.id : null;
    }

    /**
     * Builds a minimal category. For example, id 12 with parent 3 leaves level at 0, so
     * getCategoryID1 returns 3, getCategoryID2 returns null, and both parameter lists come back
     * empty.
     */
    public static ItemCategoryVO patchItemCategoryVO(String nameEN , String nameZH, long id,long superCategoryId) {
        ItemCategoryVO itemCategoryVO = new ItemCategoryVO();
        itemCategoryVO.setNameEN(nameEN);
        itemCategoryVO.setNameZH(nameZH);
        itemCategoryVO.setId(id);
        itemCategoryVO.setSuperCategoryId(superCategoryId);
        return itemCategoryVO;
    }
}
