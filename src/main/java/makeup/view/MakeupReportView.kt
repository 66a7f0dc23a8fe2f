/*
 * View contract that shows a MakeupReportModel, or a separate state when no report exists.
 */
package makeup.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.makeup.bean.MakeupReportModel

interface MakeupReportView : IBaseView {

    fun showMakeupReport(makeupReportBean: MakeupReportModel)

    fun showNoReport()

}
