/*
 * Extends IBaseView with one callback, taking no arguments, that signals a contact upload
 * succeeded.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

interface IUploadContactView: IBaseView {
    fun uploadContactSuccess()
}
