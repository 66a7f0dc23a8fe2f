/*
 * View contract that receives the list of bottom ad entries on success.
 */
package app.view2

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.index.bean.AdBottomBean

interface IAdBottomView : IBaseView {
    fun getAdSuccess(ads: ArrayList<AdBottomBean>)
}
