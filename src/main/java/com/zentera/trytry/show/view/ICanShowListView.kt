/*
 * View callback that receives the list of CanShowBean items after a successful load.
 */
package com.zentera.trytry.show.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.index.bean.CanShowBean
import java.util.ArrayList

interface ICanShowListView : IBaseView {
    fun getCanShowListSuccess(ordersCanShow: ArrayList<CanShowBean>)
}
