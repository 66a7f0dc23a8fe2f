/*
 * Contract a screen implements to receive the makeup course list from MakeupCoursePresenter.
 */
package beauty

import com.zentera.trytry.beauty.bean.MakeupCourseBean
import com.zentera.trytry.framework.IBaseView

/**
 * 获取报告的化妆课程列表
 */
interface IMakeupCourseListView : IBaseView {
    fun getMakeupCourseListSuccess(makeupCourseList: ArrayList<MakeupCourseBean>)
}
