/*
 * View contract notified after a favorite is added or deleted.
 */
package app.view3

import com.zentera.trytry.framework.IBaseView

interface IFavoriteView : IBaseView {
    fun addFavorite()
    fun deleteFavorite()
}
