/*
 * One page of query results, split into a high-relevance list and a low-relevance list read from
 * the JSON keys itemQueryRes and itemRecommendRes, plus an offset.
 */
package com.renvozo.nortadex.core.bean.recommend;

import com.google.gson.annotations.SerializedName;
import com.renvozo.nortadex.core.bean.IHttpVO;

import common.CollectionUtils;

import java.util.List;

/**
 * 查询方案列表模型
 */
public class RecommendQueryResultVO implements IHttpVO {

    long offset;

    @SerializedName("itemQueryRes")
    List<RecommendVO> highRelatedResult;        //高相关度数据列表
    @SerializedName("itemRecommendRes")
    List<RecommendVO> lowRelatedResult;         //低相关度数据列表

    public List<RecommendVO> getHighRelatedResult() {
        return highRelatedResult;
    }

    public void setHighRelatedResult(List<RecommendVO> highRelatedResult) {
        this.highRelatedResult = highRelatedResult;
    }

    public List<RecommendVO> getLowRelatedResult() {
        return lowRelatedResult;
    }

    public void setLowRelatedResult(List<RecommendVO> lowRelatedResult) {
        this.lowRelatedResult = lowRelatedResult;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * Any non-empty list counts as a sign that more pages may follow: a page with zero high and
     * three low entries reports true, and only a page where both lists are empty ends paging.
     */
    public boolean hasNextPage() {
        boolean hasHighData = !CollectionUtils.isEmpty(highRelatedResult);
        boolean hasLowData = !CollectionUtils.isEmpty(lowRelatedResult);

        return hasHighData || hasLowData;
    }
}
