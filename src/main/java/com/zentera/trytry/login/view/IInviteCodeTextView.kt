/*
 * Adds to IBaseView a callback that receives a loaded InviteCodeTextBean on success.
 */
package com.zentera.trytry.login.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.login.bean.InviteCodeTextBean

interface IInviteCodeTextView : IBaseView {
    fun getInviteCodeTextSuccess(inviteTextBean: InviteCodeTextBean)
}
