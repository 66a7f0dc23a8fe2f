/*
 * View contract that receives the HomeModel once home content loading succeeds.
 */
package app.view2

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.index.bean.HomeModel

interface IHomeContentView : IBaseView {
    fun getHomeContentSuccess(homeModel: HomeModel)
}
