/*
 * View contract for MTChangeTokenPresenter, which receives a new token string; its errors and
 * loading state go through IBaseView.
 */
package com.zentera.trytry.login.vp

import com.zentera.trytry.framework.IBaseView

interface IMTChangeTokenView : IBaseView {

    fun getTokenSuccess(token: String)
}
