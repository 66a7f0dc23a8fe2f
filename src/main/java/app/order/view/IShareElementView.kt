/*
 * Callback contract that hands the view a ShareElementsBean on success.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.order.bean.ShareElementsBean

interface IShareElementView : IBaseView {
    fun getElementSuccess(shareElementBean: ShareElementsBean)
}
