/*
 * View callback whose success message may be null, so implementers must handle null.
 */
package com.zentera.trytry.show.view

import com.zentera.trytry.framework.IBaseView

interface IZanView : IBaseView {
    fun zanSuccess(msg: String?)
}
