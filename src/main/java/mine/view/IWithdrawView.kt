/*
 * Extends IBaseView with one callback that receives a String tip after a successful withdrawal.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

interface IWithdrawView: IBaseView{
    fun withDrawSuccess(tip: String)
}
