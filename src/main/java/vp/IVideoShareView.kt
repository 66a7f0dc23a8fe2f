/*
 * Extends IBaseView with one method that receives two strings, targetUrl and msg.
 */
package vp

import com.zentera.trytry.framework.IBaseView

interface IVideoShareView : IBaseView {

    fun shareSuccess(targetUrl: String, msg: String)

}
