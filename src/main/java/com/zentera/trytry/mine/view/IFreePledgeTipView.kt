/*
 * Declares one callback through which an implementing view receives a FreePledgeTipBean.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.FreePledgeTipBean

interface IFreePledgeTipView : IBaseView {

    fun getFreePledgeTipSuccess(freePledgeTipBean: FreePledgeTipBean)
}
