/*
 * Extends IBaseView with two outcomes: a finished result carrying a String message, and an
 * argument-free in-progress signal.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

interface IPreAuthResultView : IBaseView {
    fun authResultSuccess(msg: String)
    fun authResultDoing()
}
