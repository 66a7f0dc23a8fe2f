/*
 * View contract that receives a DebtTotalBean when the debt list request succeeds.
 */
package app.view2

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.index.bean.DebtTotalBean

interface IDebtListView : IBaseView {
    fun getDebtListSuccess(debtTotal: DebtTotalBean)
}
