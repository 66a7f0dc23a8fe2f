/*
 * Holds one product category from an HTTP response: its id, level, parent id, names, two parameter
 * strings and an optional list of nested categories of the same type. The parameter strings are
 * kept raw and parsed into integer lists on each call by one shared private helper. getCategoryID1
 * and getCategoryID2 work out the first- and second-level ids from level. A static factory builds
 * a small instance from names and ids only.
 */
package com.renvozo.nortadex.core.bean.item;

import android.text.TextUtils;

import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.ArrayList;
import java.util.List;

public class ItemCategoryVO implements IHttpVO {
    /** 分类标识ID */
    private long id;
    /**
     * 分类级别,1:一级分类,2:二级分类
     */
    private int level;
    /** 所属上级分类ID */
    private long superCategoryId;
    private int isShow;
    /**
     * 销售参数
     */
    private String saleParameter;
    /**
     * 基本参数
     */
    private String baseParameter;
    /** 分类名称 */
    private String nameZH;
    /**
     * 分类英文名称
     */
    private String nameEN;
    /**
     * 标签
     */
    private String label;
    /** 创建时间 */
    private long gmtCreate;
    /** 更新时间 */
    private long gmtModified;
    private int isDelete;
    /** 返佣比例 */
    private double commissionRate;
    /** 按顺序展示 */
    private int showIndex;
    /**
     * Holds elements of this same type, so categories can nest; stays null until set.
     */
    private List<ItemCategoryVO> categoryVOList;
    private String feature;
    /** 退换货规则 **/
    private int returnRule;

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
     * Parses on every call and returns a new list, which is never null; an unset or malformed
     * string gives an empty list.
     */
    public List<Integer> getBaseParameterList() {
        return convertStringToList(baseParameter);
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
        return convertStringToList(saleParameter);
    }

    /**
     * Accepts only text whose first character is '[' and whose first ']' is its last character.
     * For example, "[3,15]" gives [3, 15], while "[]", "3,15", "[1]]" and null all give an empty
     * list. Elements are split on commas and passed straight to Integer.valueOf with no trimming,
     * so "[3, 15]" or "[a]" throws NumberFormatException.
     */
    private static List<Integer> convertStringToList(String originStr) {
        List<Integer> paramList = new ArrayList<Integer>();
        if (TextUtils.isEmpty(originStr)) {
            return paramList;
        }
        int indexOf = originStr.indexOf("[");
        int lastIndexOf = originStr.indexOf("]");
        if (indexOf == 0 && lastIndexOf == originStr.length() - 1) {
            String newStr = originStr.substring(indexOf + 1, lastIndexOf);
            if (TextUtils.isEmpty(newStr)) {
                return paramList;
            }
            String[] params = newStr.split(",");
            for (String param : params) {
                paramList.add(Integer.valueOf(param));
            }
            return paramList;
        } else {
            return paramList;
        }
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

    /**
     * For level 1 this returns the category's own id; for any other level it returns the parent
     * id. For example, a level-2 category with id 57 and parent 4 gives 4. The result is
     * autoboxed, so it is never null.
     */
    public Long getCategoryID1() {
        return 1 == level ? id : superCategoryId;
    }

    /**
     * Returns null unless level is exactly 2, so a first-level category yields the pair (own id,
     * null).
     */
    public Long getCategoryID2() {
        return 2 == level ? id : null;
    }

    /**
     * Sets only the names, id and parent id. level stays 0, so on the result getCategoryID1
     * returns superCategoryId and getCategoryID2 returns null.
     */
    public static ItemCategoryVO patchItemCategoryVO(String nameEN, String nameZH, long id, long superCategoryId) {
        ItemCategoryVO vo = new ItemCategoryVO();
        vo.setNameEN(nameEN);
        vo.setNameZH(nameZH);
        vo.setId(id);
        vo.setSuperCategoryId(superCategoryId);
        return vo;
    }
}
