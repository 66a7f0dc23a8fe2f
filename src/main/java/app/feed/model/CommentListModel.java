/*
 * Container with public fields whose instances CommentListDelegate routes to a CommentsHolder.
 */
package app.feed.model;

import com.renvozo.nortadex.core.bean.feed.FeedCommentVO;

import java.util.List;

public class CommentListModel {
    public List<FeedCommentVO> comments;
    public int count;
    public boolean hasMore;
}
