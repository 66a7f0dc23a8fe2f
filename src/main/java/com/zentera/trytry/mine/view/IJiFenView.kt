/*
 * Declares one callback through which a view receives a JiFenBean.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.JiFenBean

interface IJiFenView : IBaseView {

    fun getJiFenSuccess(jiFenBean: JiFenBean)
}
