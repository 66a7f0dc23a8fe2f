/*
 * Extends IBaseView with one callback carrying an info-modification message.
 */
package mine.presenter

import com.zentera.trytry.framework.IBaseView

interface IModifyInfoView : IBaseView {
    fun modifyInfoTip(msg: String)
}
