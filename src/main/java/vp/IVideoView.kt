/*
 * Extends IBaseView with one method that receives a single non-null VideoBean.
 */
package vp

import com.zentera.trytry.discover.bean.VideoBean
import com.zentera.trytry.framework.IBaseView

interface IVideoView : IBaseView {

    fun getVideoSuccess(videoBean: VideoBean)

}
