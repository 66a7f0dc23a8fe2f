/*
 * Declares one callback through which a view receives a FreePledgeRankBean.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.FreePledgeRankBean

interface IFreePledgeRankView : IBaseView {

    fun getRankSuccess(freePledgeRankBean: FreePledgeRankBean)
}
