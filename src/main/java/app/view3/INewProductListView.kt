/*
 * View contract that receives a successfully loaded list of new products.
 */
package app.view3

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.product.bean.NewProductBean

interface INewProductListView : IBaseView {
    fun getNewProductListSuccess(productList: ArrayList<NewProductBean>)
}
