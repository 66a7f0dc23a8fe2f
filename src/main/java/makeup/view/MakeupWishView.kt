/*
 * View contract told after a wish is saved, beside the IBaseView callbacks.
 */
package makeup.view

import com.zentera.trytry.framework.IBaseView

interface MakeupWishView : IBaseView {

    fun showWishSaved()

}
