/*
 * Extends IBaseView with one method that receives an ArrayList of VideoBean.
 */
package vp

import com.zentera.trytry.discover.bean.VideoBean
import com.zentera.trytry.framework.IBaseView

interface IVideoListView : IBaseView {

    fun getVideoListSuccess(videoList: ArrayList<VideoBean>)

}
