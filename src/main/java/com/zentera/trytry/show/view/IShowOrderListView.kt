/*
 * View callback for a ShowOrderBean list. Its empty default body means implementers need not
 * override it.
 */
package com.zentera.trytry.show.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.index.bean.ShowOrderBean

interface IShowOrderListView : IBaseView {
    fun getShowOrderListSuccess(orderShowList: java.util.ArrayList<ShowOrderBean>) {}
}
