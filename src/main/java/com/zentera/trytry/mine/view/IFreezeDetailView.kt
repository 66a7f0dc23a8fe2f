/*
 * Declares one callback delivering a list of FreezeDetailBean records to the view.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.FreezeDetailBean

interface IFreezeDetailView : IBaseView {

    fun getFreezeDetail(freezeDetailList: ArrayList<FreezeDetailBean>)
}
