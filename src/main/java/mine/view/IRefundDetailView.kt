/*
 * Extends IBaseView with one generically named success callback that receives an ArrayList of
 * RefundBean.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.RefundBean

interface IRefundDetailView: IBaseView{
    fun success(refundList: ArrayList<RefundBean>)
}
