/*
 * Callback contract that hands the view a mutable ArrayList of OrderListRespBean.OrderBean
 * entries.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.order.bean.OrderListRespBean
import java.util.ArrayList

interface IOrderListView : IBaseView {
    fun getOrderListSuccess(orders: ArrayList<OrderListRespBean.OrderBean>)
}
