/*
 * Serializable response holding the total comment count including replies, the search placeholder
 * text and the comment list.
 */
package com.zentera.trytry.show.bean

import com.zentera.common.view.CommentView
import java.io.Serializable
import java.util.ArrayList

class AllCommentRespBean(
        //全部评论数（包含回复）
        val totalIncludeReply: Int,
        //搜索框的文案
        val placeholderText: String,
        //评论
        val list: ArrayList<CommentView.CommentBean>) :Serializable {
}
