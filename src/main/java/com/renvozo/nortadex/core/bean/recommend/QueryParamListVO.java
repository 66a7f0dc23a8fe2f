/*
 * Holds the four option groups shown for a skin query, each a list of SkinProblemVO, plus a tip
 * text. Selection lives in each option's own transient flag. The helpers scan the lists for
 * selected options, join their names into comma-separated text, report whether anything is
 * selected, and clear every flag. getSelectedList and unselect skip a null list, so these helpers
 * also work when a group is absent from the JSON.
 */
package com.renvozo.nortadex.core.bean.recommend;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class QueryParamListVO implements IHttpVO {

    @SerializedName("question")
    private List<SkinProblemVO> questionList;  //肌肤问题
    @SerializedName("function")
    private List<SkinProblemVO> functionList;  //功效需求

    @SerializedName("skinCare")
    private List<SkinProblemVO> skinCareList;  //护肤品需求

    @SerializedName("cosmetics")
    private List<SkinProblemVO> cosmeticsList; //彩妆需求

    /**
     * Read from the JSON key text1; when it is null or empty, the getter substitutes a fixed
     * default title.
     */
    @SerializedName("text1")
    private String queryTitleTip; //腰封,用于智能提示


    public List<SkinProblemVO> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<SkinProblemVO> questionList) {
        this.questionList = questionList;
    }

    public List<SkinProblemVO> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(List<SkinProblemVO> functionList) {
        this.functionList = functionList;
    }

    public List<SkinProblemVO> getSkinCareList() {
        return skinCareList;
    }

    public void setSkinCareList(List<SkinProblemVO> skinCareList) {
        this.skinCareList = skinCareList;
    }

    public List<SkinProblemVO> getCosmeticsList() {
        return cosmeticsList;
    }

    public void setCosmeticsList(List<SkinProblemVO> cosmeticsList) {
        this.cosmeticsList = cosmeticsList;
    }

    public String getQueryTitleTip() {
        if (TextUtils.isEmpty(queryTitleTip)) {
            return "为您定制的美肤方案";
        }

        return queryTitleTip;
    }

    /**
     * Question options come before function options in the joined text, and the result is null
     * when neither group has a selection.
     */
    public CharSequence getFunctionAndQuestionSelectedStr() {
        List<SkinProblemVO> selects = new ArrayList<>();
        selects.addAll(getSelectedList(questionList));
        selects.addAll(getSelectedList(functionList));
        return getSelectedConcatString(selects);
    }

    public CharSequence getSkincareAndCosmeticsSelectedStr() {
        List<SkinProblemVO> selects = new ArrayList<>();
        selects.addAll(getSelectedList(skinCareList));
        selects.addAll(getSelectedList(cosmeticsList));
        return getSelectedConcatString(selects);
    }

    /**
     * Gathers the selections from all four groups and returns true as soon as any one option in
     * any group is selected.
     */
    public boolean hasSelectOption() {
        List<SkinProblemVO> selects = new ArrayList<>();
        selects.addAll(getSelectedList(skinCareList));
        selects.addAll(getSelectedList(cosmeticsList));
        selects.addAll(getSelectedList(questionList));
        selects.addAll(getSelectedList(functionList));
        return !CollectionUtils.isEmpty(selects);
    }

    /**
     * Returns a new list in input order and never returns null; a null input gives an empty list.
     * Each element must be non-null, because isSelected is called on it.
     */
    public static List<SkinProblemVO> getSelectedList(List<SkinProblemVO> options) {
        List<SkinProblemVO> ret = new ArrayList<>();
        if (null != options) {
            for (SkinProblemVO vo : options) {
                if (vo.isSelected()) {
                    ret.add(vo);
                }
            }
        }
        return ret;
    }

    /**
     * 将选中的vos格式化成拼接字符串
     */
    public static CharSequence getSelectedConcatString(List<SkinProblemVO> selected) {
        // Null, not an empty string, is returned when nothing is selected, so callers must check
        // the result before showing it.
        CharSequence ret = null;
        if (!CollectionUtils.isEmpty(selected)) {
            StringBuilder questions = new StringBuilder();
            for (SkinProblemVO problems : selected) {
                questions.append(problems.getName());
                questions.append(",");
            }

            // Drops the comma appended after the last name: names A and B build "A,B," of length
            // 4, and subSequence(0, 3) leaves "A,B".
            ret = questions.subSequence(0, questions.length() - 1);
        }

        return ret;
    }

    /**
     * 清除所有已选择的问题项
     */
    public void unselectAll() {

        unselect(getFunctionList());
        unselect(getQuestionList());
        unselect(getSkinCareList());
        unselect(getCosmeticsList());

    }

    /**
     * Null and empty lists are skipped; otherwise each option's flag is set to false in place.
     */
    private void unselect(List<SkinProblemVO> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        for (SkinProblemVO problem : list) {
            problem.setSelected(false);
        }
    }

    public static class SkinProblemVO implements IHttpVO {
        String code;
        String name;
        /**
         * Transient, so Gson neither reads nor writes it: options parsed from JSON always start
         * unselected, and the flag stays local to the client.
         */
        transient boolean selected = false;

        public SkinProblemVO() {

        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            // A null name reads as an empty string. A name containing the shorter term but not the
            // longer one has every occurrence of the shorter term replaced by the longer, and the
            // result is stored back into the field. Later calls therefore hit the early return
            // until setName stores a new name.
            if (name == null) return "";
            if (name.contains("眼部皱纹") || !name.contains("皱纹")) return name;
            name = name.replace("皱纹", "眼部皱纹");
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
