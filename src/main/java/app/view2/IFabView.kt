/*
 * View contract that receives the ButtonItemBean loaded for the Fab view on success.
 */
package app.view2

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.index.bean.ButtonItemBean

interface IFabView : IBaseView {
    fun getFabSuccess(fabBean: ButtonItemBean)
}
