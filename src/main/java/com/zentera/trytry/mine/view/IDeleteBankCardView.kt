/*
 * Declares a no-argument callback signalling that a bank card deletion succeeded.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView

interface IDeleteBankCardView : IBaseView {

    fun deleteBankCardSuccess()
}
