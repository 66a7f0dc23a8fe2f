/*
 * Extends IBaseView with one method that receives a single UserHomeModel.
 */
package vp

import com.zentera.trytry.discover.bean.UserHomeModel
import com.zentera.trytry.framework.IBaseView

interface IUserHomeView : IBaseView {

    fun getUserHomeSuccess(userHomeModel: UserHomeModel)

}
