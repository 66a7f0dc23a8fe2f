/*
 * View contract that receives license entries as a list of KVBean.
 */
package makeup.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.makeup.bean.KVBean

interface MakeupLicenseView : IBaseView {

    fun showLicenses(infos: ArrayList<KVBean>)

}
