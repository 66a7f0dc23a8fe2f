/*
 * Extends IBaseView with one callback that delivers a PromoteFreePledgeTaskBean once it has been
 * fetched successfully.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.PromoteFreePledgeTaskBean

interface IPromoteFreePledgeTaskView: IBaseView {
    fun getPromoteFreePledgeTaskSuccess(promoteFreePledgeTaskBean: PromoteFreePledgeTaskBean)
}
