package vp

import com.zentera.trytry.framework.IBaseView

/**
 * Extends IBaseView with one method that takes no arguments and returns nothing.
 */
interface IUploadImageView : IBaseView {

    fun uploadImageSuccess()
}
