/*
 * Adds to IBaseView one callback carrying an authentication result as an Int status.
 */
package com.zentera.trytry.login.view

import com.zentera.trytry.framework.IBaseView

interface IAuthResultView : IBaseView {
    fun getAuthResult(status: Int)
}
