/*
 * Adds to IBaseView one argument-free callback for a successful test post.
 */
package com.zentera.trytry.login.view

import com.zentera.trytry.framework.IBaseView

interface ITestRealPersonAuthView : IBaseView {

    fun testPostSuccess()
}
