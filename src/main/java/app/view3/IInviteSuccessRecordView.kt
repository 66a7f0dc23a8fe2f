/*
 * View contract that receives the record model of successful invites once loaded.
 */
package app.view3

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.product.bean.InviteSuccessRecordModel

interface IInviteSuccessRecordView : IBaseView {
    fun getInviteSuccessRecord(inviteSuccessRecordModel: InviteSuccessRecordModel)
}
