/*
 * Declares one callback through which a view receives a FreePledgeBean.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.FreePledgeBean

interface IFreePledgeView : IBaseView{

    fun getFreePledgeSuccess(freePledgeBean: FreePledgeBean)
}
