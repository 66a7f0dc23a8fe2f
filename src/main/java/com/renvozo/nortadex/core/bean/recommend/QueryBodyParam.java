/*
 * Request body for a recommendation query: four option lists, each sent under the short JSON key
 * given by its SerializedName, plus paging fields. It reuses QueryParamListVO.SkinProblemVO, whose
 * selected flag is transient and is therefore left out of the serialized request, so only each
 * option's code and name fields are sent.
 */
package com.renvozo.nortadex.core.bean.recommend;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpParam;

import java.util.List;

public class QueryBodyParam implements IHttpParam {

    @SerializedName("question")
    private List<QueryParamListVO.SkinProblemVO> questionList;  //肌肤问题
    @SerializedName("function")
    private List<QueryParamListVO.SkinProblemVO> functionList;  //功效需求
    @SerializedName("skinCare")
    private List<QueryParamListVO.SkinProblemVO> skinCareList;  //护肤品需求
    @SerializedName("cosmetics")
    private List<QueryParamListVO.SkinProblemVO> cosmeticsList; //彩妆需求

    /**
     * pageSize starts at 20 and offset at 0, so a body built without calling either setter asks
     * for the first 20 results. offset is a long, the same type as the offset in
     * RecommendQueryResultVO.
     */
    int pageSize = 20;
    long offset;

    public List<QueryParamListVO.SkinProblemVO> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QueryParamListVO.SkinProblemVO> questionList) {
        this.questionList = questionList;
    }

    public List<QueryParamListVO.SkinProblemVO> getFunctionList() {
        return functionList;
    }

    public void setFunctionList(List<QueryParamListVO.SkinProblemVO> functionList) {
        this.functionList = functionList;
    }

    public List<QueryParamListVO.SkinProblemVO> getSkinCareList() {
        return skinCareList;
    }

    public void setSkinCareList(List<QueryParamListVO.SkinProblemVO> skinCareList) {
        this.skinCareList = skinCareList;
    }

    public List<QueryParamListVO.SkinProblemVO> getCosmeticsList() {
        return cosmeticsList;
    }

    public void setCosmeticsList(List<QueryParamListVO.SkinProblemVO> cosmeticsList) {
        this.cosmeticsList = cosmeticsList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
