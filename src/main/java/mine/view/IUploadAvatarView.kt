/*
 * Extends IBaseView with one callback that receives the uploaded URL and a message that may be
 * null.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

interface IUploadAvatarView: IBaseView{
    fun uploadSuccess(url : String,msg : String?)
}
