/*
 * View callback with a single success notification that carries no result data.
 */
package com.zentera.trytry.show.view

import com.zentera.trytry.framework.IBaseView

interface IShareJiFenView : IBaseView {
    fun getShareJiFenSuccess()
}
