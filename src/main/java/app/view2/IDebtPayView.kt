/*
 * View contract for debt payment: it receives charge details, or a signal through hasPay.
 */
package app.view2

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.index.bean.DebtPayBean

interface IDebtPayView : IBaseView {
    fun getPayChargeSuccess(debtPayBean: DebtPayBean)
    fun hasPay()
}
