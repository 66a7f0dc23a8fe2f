/*
 * View contract told when a comment is submitted, with a nullable message.
 */
package makeup.view

import com.zentera.trytry.framework.IBaseView

interface MakeupCommentView : IBaseView {

    fun showCommentSubmitted(msg: String?)

}
