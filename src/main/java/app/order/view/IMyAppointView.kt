/*
 * Callback contract that hands the view a MyAppointBean after a successful load.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.order.bean.MyAppointBean

interface IMyAppointView : IBaseView {

    fun myAppointSuccess(myAppointBean: MyAppointBean)

}
