/*
 * View callback that receives the submitted comment and a message after submission succeeds.
 */
package com.zentera.trytry.show.view

import com.zentera.common.view.CommentView
import com.zentera.trytry.framework.IBaseView

interface ICommentSubmitView : IBaseView {
    fun commentSubmitSuccess(commentBean: CommentView.CommentBean, msg: String)
}
