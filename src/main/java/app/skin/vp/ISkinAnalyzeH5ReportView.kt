/*
 * View callbacks for the H5 report: a link, or a bare error.
 */
package app.skin.vp

import com.zentera.trytry.framework.IBaseView

interface ISkinAnalyzeH5ReportView: IBaseView {
    fun getH5ReportSuccess(url:String)
    fun getH5ReportError()
}
