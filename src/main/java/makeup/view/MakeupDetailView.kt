/*
 * View contract that receives a parsed MakeupDetailModel, beside the IBaseView callbacks.
 */
package makeup.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.makeup.bean.MakeupDetailModel

interface MakeupDetailView : IBaseView {

    fun showMakeupDetail(makeupDetail: MakeupDetailModel)

}
