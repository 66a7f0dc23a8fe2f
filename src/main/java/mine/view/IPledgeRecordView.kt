/*
 * Extends IBaseView with one callback that hands over the fetched PledgeBean record.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.PledgeBean

interface IPledgeRecordView: IBaseView{
    fun getPledgeRecordSuccess(pledgeBean: PledgeBean)
}
