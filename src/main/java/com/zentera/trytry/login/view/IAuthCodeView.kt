/*
 * View contract adding a single argument-free success callback to IBaseView.
 */
package com.zentera.trytry.login.view

import com.zentera.trytry.framework.IBaseView

interface IAuthCodeView : IBaseView {
    fun success()
}
