/*
 * Extends IBaseView with one callback, taking no arguments, that signals the rank status was set.
 */
package mine.view

import com.zentera.trytry.framework.IBaseView

interface IRankStatusView : IBaseView{
    fun setRankStatusSuccess()
}
