/*
 * Extends IBaseView with one method that receives an ArrayList of SkinInfoBean.
 */
package vp

import com.zentera.trytry.discover.bean.SkinInfoBean
import com.zentera.trytry.framework.IBaseView

interface ISkinInfoView : IBaseView {

    fun getSkinInfoSuccess(skinInfoList: ArrayList<SkinInfoBean>)

}
