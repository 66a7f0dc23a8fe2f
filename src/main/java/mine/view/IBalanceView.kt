/*
 * Extends IBaseView with one callback that passes a BillListBean when loading bills succeeds.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.BillListBean

interface IBalanceView: IBaseView {

    fun getBillListSuccess(billListBean: BillListBean)

}
