/*
 * View callbacks for the face picture upload: an order number, plus progress updates.
 */
package app.skin.vp

import com.zentera.trytry.framework.IBaseView

interface IUploadFacePictureView: IBaseView {
    fun uploadVideoSuccess(orderNo:String)
    fun uploadProgress(sumProgress:Long, currentProgress:Long)
}
