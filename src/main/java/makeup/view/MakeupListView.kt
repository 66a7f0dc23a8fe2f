/*
 * View contract that receives a list of MakeupBean items to display.
 */
package makeup.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.makeup.bean.MakeupBean

interface MakeupListView : IBaseView {

    fun showMakeupList(makeupList: ArrayList<MakeupBean>)

}
