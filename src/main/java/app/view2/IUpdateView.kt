/*
 * UpdatePresenter calls success on code 0; the loading and error callbacks come from IBaseView.
 */
package app.view2

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.index.bean.UpdateBean

interface IUpdateView : IBaseView {
    fun success(updateBean: UpdateBean)
}
