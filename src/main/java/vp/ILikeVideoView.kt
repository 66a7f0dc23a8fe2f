/*
 * Extends IBaseView with one method taking a nullable VideoSimpleBean list, so implementers must
 * handle null.
 */
package vp

import com.zentera.trytry.discover.bean.VideoSimpleBean
import com.zentera.trytry.framework.IBaseView

interface ILikeVideoView : IBaseView {

    fun getLikeVideosSuccess(likeVideos: ArrayList<VideoSimpleBean>?)

}
