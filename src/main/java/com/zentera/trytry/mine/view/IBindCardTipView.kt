/*
 * Declares the callback a screen implements to receive a loaded BindCardTipBean.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.BindCardTipBean

interface IBindCardTipView : IBaseView {

    fun getBindCardTipSuccess(bindCardTip: BindCardTipBean)
}
