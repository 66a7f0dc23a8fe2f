/*
 * Adds to IBaseView a success callback whose toast text may be null.
 */
package com.zentera.trytry.login.view

import com.zentera.trytry.framework.IBaseView

interface ISkipInviteCodeView : IBaseView {
    fun skipInviteCodeSuccess(skipToast: String?)
}
