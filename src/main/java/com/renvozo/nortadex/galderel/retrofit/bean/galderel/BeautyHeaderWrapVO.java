/*
 * Holds four parts of a header: beauty tips, today's plan, a plan wrapper and steward data, each
 * set and read through plain accessors. The only logic is isHasPlaned, which reads the steward's
 * planCount, so a header with no steward counts as having no plan.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.galderel;

import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanWrapVO;
import com.renvozo.nortadex.galderel.retrofit.bean.melmeria.TodayPlanWrapVO;
import com.renvozo.nortadex.core.bean.IHttpVO;

public class BeautyHeaderWrapVO implements IHttpVO {

    private BeautyTipsVO beautyTipsVO;

    private TodayPlanWrapVO todayPlanWrapVO;

    private PlanWrapVO planWrapVO;
    private BeautyStewardVO beautyStewardVO;

    public BeautyTipsVO getBeautyTipsVO() {
        return beautyTipsVO;
    }

    public void setBeautyTipsVO(BeautyTipsVO beautyTipsVO) {
        this.beautyTipsVO = beautyTipsVO;
    }

    public TodayPlanWrapVO getTodayPlanWrapVO() {
        return todayPlanWrapVO;
    }

    public void setTodayPlanWrapVO(TodayPlanWrapVO todayPlanWrapVO) {
        this.todayPlanWrapVO = todayPlanWrapVO;
    }

    public PlanWrapVO getPlanWrapVO() {
        return planWrapVO;
    }

    public void setPlanWrapVO(PlanWrapVO planWrapVO) {
        this.planWrapVO = planWrapVO;
    }

    public BeautyStewardVO getBeautyStewardVO() {
        return beautyStewardVO;
    }

    public void setBeautyStewardVO(BeautyStewardVO beautyStewardVO) {
        this.beautyStewardVO = beautyStewardVO;
    }

    /**
     * True only when beautyStewardVO is set and its planCount is above zero; a null steward or a
     * count of 0 gives false.
     */
    public boolean isHasPlaned()
    {
        return beautyStewardVO != null &&  beautyStewardVO.getPlanCount() > 0;
    }
}
