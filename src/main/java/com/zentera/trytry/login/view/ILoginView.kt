/*
 * Adds to IBaseView a LoginModel success callback and an auth-code error message callback.
 */
package com.zentera.trytry.login.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.login.bean.LoginModel

interface ILoginView : IBaseView {
    fun loginSuccess(loginBean: LoginModel)
    fun authCodeError(msg: String)
}
