/*
 * View contract that receives the loaded ConfigBean on success, plus IBaseView callbacks.
 */
package app.view2

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.index.bean.ConfigBean

interface IConfigView : IBaseView {
    fun success(configBean: ConfigBean)
}
