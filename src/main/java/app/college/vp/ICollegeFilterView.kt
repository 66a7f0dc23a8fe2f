/*
 * Callback contract for the filter menu, which receives the parsed category tree list from
 * CollegeFilterPresenter.
 */
package app.college.vp

import com.zentera.trytry.college.bean.CollegeFilterBean
import com.zentera.trytry.framework.IBaseView

/**
 * college 的筛选菜单
 * getCollegeFilterSuccess:类目列表加载成功后被调用
 */
interface ICollegeFilterView :IBaseView{
    fun getCollegeFilterSuccess(filterList:ArrayList<CollegeFilterBean>)
}
