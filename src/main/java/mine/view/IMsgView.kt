/*
 * Extends IBaseView with one callback that delivers messages as a MsgListBean, the same type
 * IMsgUnreadView receives.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.MsgListBean

interface IMsgView: IBaseView {
    fun getMsgSuccess(msgList: MsgListBean)
}
