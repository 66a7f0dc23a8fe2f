/*
 * Extends IBaseView with one callback that delivers the fetched UserInfoBean.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.UserInfoBean

interface IUserInfoView : IBaseView {

    fun getUserInfoSuccess(userInfo: UserInfoBean)
}
