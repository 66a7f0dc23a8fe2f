/*
 * View contract that receives a FlowerBannerBean on success, or a message that may be null on
 * failure.
 */
package app.view2

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.index.bean.FlowerBannerBean

interface IFetchFlowerView : IBaseView {
    fun fetchFlowerSuccess(flowerBean: FlowerBannerBean)
    fun fetchFailed(msg: String?)
}
