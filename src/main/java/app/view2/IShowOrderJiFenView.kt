/*
 * View contract that receives a JiFen integer and a placeholder string on success.
 */
package app.view2

import com.zentera.trytry.framework.IBaseView

interface IShowOrderJiFenView : IBaseView {
    fun getJiFenSuccess(jiFen: Int, placeHolder: String)
}
