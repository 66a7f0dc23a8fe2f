/*
 * View contract that receives a list of avatar strings, beside IBaseView.
 */
package makeup.view

import com.zentera.trytry.framework.IBaseView

interface MakeupAvatarView : IBaseView {

    fun showAvatars(avatarList: ArrayList<String>)

}
