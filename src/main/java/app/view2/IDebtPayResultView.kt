/*
 * View contract with separate success and error signals for a debt payment result.
 */
package app.view2

import com.zentera.trytry.framework.IBaseView

interface IDebtPayResultView : IBaseView {
    fun paySuccess()
    fun payError()
}
