/*
 * Callbacks that report a buyout payment as either confirmed or still unknown.
 */
package app.order.view

import com.zentera.trytry.framework.IBaseView

interface IBuyoutPayResultView : IBaseView {

    fun buyoutResultSuccess()
    fun buyoutResultUnknown()
}
