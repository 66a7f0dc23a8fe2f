/*
 * Extends IBaseView with one method that receives an ArrayList of VideoSimpleBean.
 */
package vp

import com.zentera.trytry.discover.bean.VideoSimpleBean
import com.zentera.trytry.framework.IBaseView

interface IMyUGCView : IBaseView {

    fun getMyUGCSuccess(ugcList: ArrayList<VideoSimpleBean>)

}
