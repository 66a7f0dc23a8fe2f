/*
 * Extends IBaseView with one method taking a video id and a nullable ShareBean.
 */
package vp

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.wxapi.bean.ShareBean

interface IVideoShareInfoView : IBaseView {

    fun getVideoShareInfoSuccess(videoId: Long, shareBean: ShareBean?)

}
