/*
 * Extends IBaseView with one method that takes no arguments and returns nothing.
 */
package vp

import com.zentera.trytry.framework.IBaseView

interface ISubmitSkinView : IBaseView {

    fun submitSkinInfoSuccess()

}
