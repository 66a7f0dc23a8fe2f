/*
 * View contract that receives a parsed IngredientDetailModel, beside the IBaseView callbacks.
 */
package makeup.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.makeup.bean.IngredientDetailModel

interface IngredientDetailView : IBaseView {

    fun showIngredientDetail(ingredientModel: IngredientDetailModel)

}
