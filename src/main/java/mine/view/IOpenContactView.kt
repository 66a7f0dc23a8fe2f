/*
 * Extends IBaseView with one callback that receives a String message once the request succeeds.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

//开启访问联系人
interface IOpenContactView:IBaseView {
    fun openContactSuccess(msg:String)
}
