/*
 * Callback contract that hands a loaded AppointPreBean to the view.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.order.bean.AppointPreBean

interface IAppointPreView : IBaseView {
    fun appointPreSuccess(appointPreBean: AppointPreBean)
}
