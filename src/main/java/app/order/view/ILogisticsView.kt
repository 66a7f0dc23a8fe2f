/*
 * Callback contract that hands the view a LogisticsRespBean after a successful load.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.order.bean.LogisticsRespBean

interface ILogisticsView : IBaseView {
    fun getLogisticsSuccess(logisticsListResp: LogisticsRespBean)
}
