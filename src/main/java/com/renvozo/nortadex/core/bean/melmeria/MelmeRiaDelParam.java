/*
 * Carries one plan id, fixed by the constructor and readable only through getPlanId.
 */
package com.renvozo.nortadex.core.bean.melmeria;

import com.renvozo.nortadex.core.bean.IHttpParam;

/**
 * 删除美妆计划参数
 */
public class MelmeRiaDelParam implements IHttpParam {

    long planId;// 计划ID

    public MelmeRiaDelParam(long planId) {
        this.planId = planId;
    }

    public long getPlanId() {
        return planId;
    }
}
