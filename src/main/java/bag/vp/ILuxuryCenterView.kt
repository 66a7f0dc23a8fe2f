/*
 * Receives LuxuryCenterPresenter's parsed model; loading and error hooks come from IBaseView.
 */
package bag.vp

import com.zentera.trytry.bag.bean.LuxuryCenterModel
import com.zentera.trytry.framework.IBaseView

interface ILuxuryCenterView : IBaseView {
    fun getLuxuryCenterSuccess(luxuryCenterModel: LuxuryCenterModel)
}
