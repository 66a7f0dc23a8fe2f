/*
 * Declares the screen callback that receives renewal information to display.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.order.bean.RenewalInfoBean

interface RenewalInfoView : IBaseView {

    fun showRenewalInfo(data: RenewalInfoBean)
}
