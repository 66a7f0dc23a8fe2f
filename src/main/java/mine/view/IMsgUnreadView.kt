/*
 * Extends IBaseView with one callback that delivers unread messages packed in a MsgListBean.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.MsgListBean

interface IMsgUnreadView: IBaseView {
    fun getMsgUnreadSuccess(msgList: MsgListBean)
}
