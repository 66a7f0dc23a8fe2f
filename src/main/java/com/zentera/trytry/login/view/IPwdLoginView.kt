/*
 * Adds to IBaseView a LoginModel success callback and a password error message callback.
 */
package com.zentera.trytry.login.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.login.bean.LoginModel

interface IPwdLoginView : IBaseView {
    fun loginSuccess(loginModel: LoginModel)
    fun pwdError(msg: String)
}
