/*
 * The outer class has no fields; ItemDetail reuses PlanStepVO.StepTipVO unchanged under this
 * type's name.
 */
package com.renvozo.nortadex.galderel.retrofit.bean.report;

import com.renvozo.nortadex.core.bean.IHttpVO;

public class LanvaVoReportTipVO implements IHttpVO {

    public static class ItemDetail extends com.renvozo.nortadex.galderel.retrofit.bean.melmeria.PlanStepVO.StepTipVO {

    }
}
