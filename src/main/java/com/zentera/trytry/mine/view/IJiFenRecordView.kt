/*
 * Declares one callback passing a title plus a list of JiFenItemBean records.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.JiFenItemBean

interface IJiFenRecordView : IBaseView{

    fun getJiFenRecordSuccess(title: String, jiFenList: ArrayList<JiFenItemBean>)
}
