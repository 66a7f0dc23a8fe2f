/*
 * Declares one callback through which an implementing view receives a FreePledgeInfoBean.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.FreePledgeInfoBean

interface IFreePledgeInfoView : IBaseView {

    fun getFreePledgeInfoSuccess(freePledgeInfoBean: FreePledgeInfoBean)
}
