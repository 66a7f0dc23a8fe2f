/*
 * Extends IBaseView with one method that receives an ArrayList of ConcernBean.
 */
package vp

import com.zentera.trytry.discover.bean.ConcernBean
import com.zentera.trytry.framework.IBaseView

interface IConcernListView : IBaseView {

    fun getConcernListSuccess(concernList: ArrayList<ConcernBean>)

}
