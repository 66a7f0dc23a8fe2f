/*
 * View contract that receives the product detail bean after a successful load.
 */
package app.view3

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.product.bean.ProductDetailBean

interface IProductDetailView : IBaseView {

    fun getProductDetailSuccess(productDetailBean: ProductDetailBean)
}
