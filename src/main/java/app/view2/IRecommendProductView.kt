/*
 * View contract that receives a RecommendProductBean when the recommended products request
 * succeeds.
 */
package app.view2

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.index.bean.RecommendProductBean

interface IRecommendProductView : IBaseView {
    fun getRecommendProductSuccess(recommendBean: RecommendProductBean)
}
