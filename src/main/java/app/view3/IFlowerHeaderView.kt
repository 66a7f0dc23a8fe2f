/*
 * View contract that receives the flower header model after a successful load.
 */
package app.view3

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.product.bean.FlowerHeaderModel

interface IFlowerHeaderView : IBaseView {
    fun getFlowerHeaderSuccess(flowerHeaderModel: FlowerHeaderModel)
}
