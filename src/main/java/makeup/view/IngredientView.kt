/*
 * View contract that receives a parsed IngredientModel, beside the IBaseView callbacks.
 */
package makeup.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.makeup.bean.IngredientModel

interface IngredientView : IBaseView {

    fun showIngredient(ingredientModel: IngredientModel)

}
