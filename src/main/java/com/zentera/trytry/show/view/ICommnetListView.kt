/*
 * View callback that receives the full comment response bean after the list loads successfully.
 */
package com.zentera.trytry.show.view

import com.zentera.trytry.framework.IBaseView
import com.zentera.trytry.show.bean.AllCommentRespBean

interface ICommnetListView : IBaseView {
    fun getCommentListSuccess(allCommentList: AllCommentRespBean)
}
