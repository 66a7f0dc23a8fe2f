/*
 * View callback that receives a ShowOrderProductBean after the product show-order list loads
 * successfully.
 */
package com.zentera.trytry.show.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.product.bean.ShowOrderProductBean

interface IProductShowOrderListView : IBaseView {
    fun getProductShowOrderListSuccess(orderShowListModel: ShowOrderProductBean)
}
