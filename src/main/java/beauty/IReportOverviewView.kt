/*
 * Report overview screen contract: success delivers the parsed model, and ReportOverviewPresenter
 * calls noReport for response code 400.
 */
package beauty

import com.zentera.trytry.beauty.bean.SkinReportOverviewModel
import com.zentera.trytry.framework.IBaseView

interface IReportOverviewView : IBaseView {
    fun getReportOverviewSuccess(reportOverviewModel: SkinReportOverviewModel)
    fun noReport()
}
