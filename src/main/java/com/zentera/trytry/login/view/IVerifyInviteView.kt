/*
 * Adds to IBaseView an invite success callback with a skipIdCard Int and a used-code message
 * callback.
 */
package com.zentera.trytry.login.view

import com.zentera.trytry.framework.IBaseView

interface IVerifyInviteView : IBaseView {
    fun verifyInviteSuccess(msg: String, skipIdCard: Int)
    fun inviteCodeUsed(msg: String)
}
