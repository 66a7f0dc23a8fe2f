/*
 * Adds to IBaseView an id card success callback and a hasOccupy message callback.
 */
package com.zentera.trytry.login.view

import com.zentera.trytry.framework.IBaseView

interface IVerifyIdCardView : IBaseView {
    fun verifyIdCardSuccess()
    fun hasOccupy(msg: String)
}
