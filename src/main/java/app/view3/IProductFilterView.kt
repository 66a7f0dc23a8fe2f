/*
 * View contract that receives the filter list bean after a successful load.
 */
package app.view3

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.product.bean.FilterListBean

interface IProductFilterView : IBaseView {
    fun getFilterSuccess(filter: FilterListBean)
}
