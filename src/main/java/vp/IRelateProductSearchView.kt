/*
 * Extends IBaseView with one method that receives an ArrayList of RelateProductBean items.
 */
package vp

import com.zentera.trytry.discover.bean.RelateProductBean
import com.zentera.trytry.framework.IBaseView

interface IRelateProductSearchView : IBaseView {

    fun getRelateProductSearchSuccess(list: ArrayList<RelateProductBean>)

}
