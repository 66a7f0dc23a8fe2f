/*
 * Callback contract that hands the view a loaded OrderDetail on success.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.order.bean.OrderDetail

interface IOrderDetailView : IBaseView{

    fun getOrderDetailSuccess(orderDetailBean: OrderDetail)
}
