/*
 * View contract that receives a loaded list of flower products.
 */
package app.view3

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.product.bean.FlowerProductBean

interface IFlowerProductListView : IBaseView {
    fun getFlowerProductList(productList: ArrayList<FlowerProductBean>)
}
