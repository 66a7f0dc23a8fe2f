/*
 * Adds to IBaseView a callback that delivers a LoginFlowBean on success.
 */
package com.zentera.trytry.login.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.login.bean.LoginFlowBean

interface ILoginFlowView : IBaseView {
    fun getLoginFlowSuccess(loginFlowBean: LoginFlowBean)
}
