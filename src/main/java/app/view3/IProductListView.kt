/*
 * View contract with two separate success callbacks: one for a list of ProductBean items and one
 * for a list of BuyProductBean items.
 */
package app.view3

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.product.bean.ProductListInfoResp

interface IProductListView: IBaseView {
    fun getProductListSuccess(productList: ArrayList<ProductListInfoResp.ProductBean>)

    fun getBuyProductListSuccess(productList: ArrayList<ProductListInfoResp.BuyProductBean>)

}
