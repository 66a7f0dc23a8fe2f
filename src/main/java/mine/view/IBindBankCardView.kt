/*
 * Adds two String-message callbacks to IBaseView, keeping the success outcome apart from SMS
 * errors.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

/**
 * 绑定银行卡
 */
interface IBindBankCardView:IBaseView {
    fun bindBankCardSuccess(msg:String)
    fun smsError(msg: String)
}
