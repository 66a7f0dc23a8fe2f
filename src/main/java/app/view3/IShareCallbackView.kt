/*
 * View contract called when a share report completes with code 0.
 */
package app.view3

import com.zentera.trytry.framework.IBaseView

interface IShareCallbackView : IBaseView {
    fun shareCallback()
}
