/*
 * Declares one callback receiving a list of FavoriteListBean.FavoriteBean entries.
 */
package com.zentera.trytry.mine.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.mine.bean.FavoriteListBean

interface IFavListView : IBaseView{

    fun getFavListSuccess(favs: ArrayList<FavoriteListBean.FavoriteBean>)
}
