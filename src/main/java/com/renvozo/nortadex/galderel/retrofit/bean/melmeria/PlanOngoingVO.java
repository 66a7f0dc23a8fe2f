/*
 * Holds today's plan list, a recommended list and a challenge reminder, on top of the status
 * fields from BaseStatusBean. The lists are handed out as stored, with no copy and no null check,
 * so callers must handle a null list, and any change they make to a list changes this object.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.galderel.retrofit.bean.base.BaseStatusBean;
import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class PlanOngoingVO extends BaseStatusBean implements IHttpVO {

    List<PlanDetailVO> todayPlanList; //今日计划
    List<PlanDetailVO> recommendList; //推荐列表
    PlanDetailVO.PlanActivityVO challengeRemind;

    public List<PlanDetailVO> getTodayPlanList() {
        return todayPlanList;
    }

    public void setTodayPlanList(List<PlanDetailVO> todayPlanList) {
        this.todayPlanList = todayPlanList;
    }

    public List<PlanDetailVO> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<PlanDetailVO> recommendList) {
        this.recommendList = recommendList;
    }

    public PlanDetailVO.PlanActivityVO getChallengeRemind() {
        return challengeRemind;
    }

    public void setChallengeRemind(PlanDetailVO.PlanActivityVO challengeRemind) {
        this.challengeRemind = challengeRemind;
    }
}
