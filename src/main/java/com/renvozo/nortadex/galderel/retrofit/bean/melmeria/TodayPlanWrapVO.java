/*
 * Response wrapper holding a list of plan details together with one BeautyUnplanVO. It inherits
 * from BaseStatusBean, and both fields are null when absent from the JSON.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.melmeria;

import com.renvozo.nortadex.galderel.retrofit.bean.base.BaseStatusBean;
import com.renvozo.nortadex.galderel.retrofit.bean.galderel.BeautyUnplanVO;
import com.renvozo.nortadex.core.bean.IHttpVO;

import java.util.List;

public class TodayPlanWrapVO extends BaseStatusBean implements IHttpVO {
    /**
     * Package-private fields, which Gson fills by reflection like public ones.
     */
    List<PlanDetailVO> list;
    BeautyUnplanVO beautyUnplanVO;

    public List<PlanDetailVO> getList() {
        return list;
    }

    public void setList(List<PlanDetailVO> list) {
        this.list = list;
    }

    public BeautyUnplanVO getBeautyUnplanVO() {
        return beautyUnplanVO;
    }

    public void setBeautyUnplanVO(BeautyUnplanVO beautyUnplanVO) {
        this.beautyUnplanVO = beautyUnplanVO;
    }
}
