/*
 * Declares a no-argument callback signalling that sending the auth code succeeded.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView

interface ILogoffAuthCodeView : IBaseView {
    fun sendAuthCodeSuccess()
}
