/*
 * Callback contract that hands the view a BuyoutPreviewBean once the preview request succeeds.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.order.bean.BuyoutPreviewBean

interface IBuyoutPreView : IBaseView{
    fun getBuyoutPreViewSuccess(buyoutPreviewBean: BuyoutPreviewBean)
}
