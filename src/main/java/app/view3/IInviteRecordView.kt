/*
 * View contract that receives an invite record model once it has loaded.
 */
package app.view3

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.product.bean.InviteRecordModel

interface IInviteRecordView : IBaseView {
    fun getInviteRecord(inviteRecordModel: InviteRecordModel)
}
