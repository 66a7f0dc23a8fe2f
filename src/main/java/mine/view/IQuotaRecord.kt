/*
 * Extends IBaseView with one callback that hands over quota records as an ArrayList of QuotaBean.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.QuotaBean

interface IQuotaRecord: IBaseView {
    fun getQuotaRecordSuccess(quotaList: ArrayList<QuotaBean>)
}
