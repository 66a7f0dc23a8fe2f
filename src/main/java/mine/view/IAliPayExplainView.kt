/*
 * Extends IBaseView with one callback that delivers an AliPayExplainBean to whatever implements
 * it.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.AliPayExplainBean

interface IAliPayExplainView: IBaseView {
    fun getAliPayExplain(aliPayExplainBean : AliPayExplainBean )
}
