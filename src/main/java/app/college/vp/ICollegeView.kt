/*
 * Callback contract for the college list, which receives one page of rows from CollegePresenter.
 */
package app.college.vp

import com.zentera.trytry.college.bean.CollegeBean
import com.zentera.trytry.framework.IBaseView

/**
 * college的数据列表
 * getCollegeListSuccess:数据列表加载成功后被调用
 */
interface ICollegeView: IBaseView {
    fun getCollegeListSuccess(collegeList:ArrayList<CollegeBean>)
}
