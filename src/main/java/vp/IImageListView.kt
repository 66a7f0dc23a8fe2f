/*
 * Extends IBaseView with one method that receives an ArrayList of EvaluateImageBean.
 */
package vp

import com.zentera.trytry.discover.bean.EvaluateImageBean
import com.zentera.trytry.framework.IBaseView

interface IImageListView : IBaseView {

    fun getImageListSuccess(imageList: ArrayList<EvaluateImageBean>)

}
