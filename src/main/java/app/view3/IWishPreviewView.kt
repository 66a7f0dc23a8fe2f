/*
 * View contract that receives the wish preview bean parsed from the response data.
 */
package app.view3

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.product.bean.WishPreviewBean

interface IWishPreviewView : IBaseView {
    fun getWishPreview(wishPreviewBean: WishPreviewBean)
}
