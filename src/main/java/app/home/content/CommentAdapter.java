/*
 * Keeps a changeable list of comments for a load-more RecyclerView and draws each one with a
 * CommentViewHolder. Callers can replace, append, clear, like-toggle or remove comments. Most of
 * these changes notify the RecyclerView so the rows redraw. Row taps and removals go to the one
 * Listener set through setLoadMoreListener. The base class drives the data-item hooks at the
 * bottom to create, bind and count rows.
 */
package app.home.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.core.bean.feed.FeedCommentVO;
import common.CollectionUtils;
import loadmore.BaseLoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseLoadMoreAdapter {

    public interface Listener {
        void onCommentClick(FeedCommentVO comment, View view);

        void onCommentRemoved();
    }

    /**
     * The only view type this adapter reports for data rows.
     */
    public static final int TYPE_COMMENT = 8;

    Listener listener;
    /**
     * Starts empty. setComments and appendComments may swap in the caller's own list, so later
     * appends and removals change that list as well.
     */
    List<FeedCommentVO> comments = new ArrayList<>();

    public CommentAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * Stores the given list itself, not a copy. A null list is accepted and counts as zero rows.
     */
    public void setComments(List<FeedCommentVO> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public List<FeedCommentVO> getComments() {
        return comments;
    }

    /**
     * If the current list is null or empty, the new list is adopted as is and fully refreshed.
     * Otherwise it is added at the end and only that range is announced. Example: 10 existing and
     * 5 new gives notifyItemRangeInserted(10, 5).
     */
    public void appendComments(List<FeedCommentVO> comments) {
        if (CollectionUtils.isEmpty(this.comments)) {
            this.comments = comments;
            notifyDataSetChanged();
        } else {
            int pos = this.comments.size();
            int count = comments.size();
            this.comments.addAll(comments);
            notifyItemRangeInserted(pos, count);
        }
    }

    /**
     * Empties the list in place without notifying the RecyclerView, so the rows stay on screen
     * until a later notify.
     */
    public void clearComments() {
        if (comments != null) {
            comments.clear();
        }
    }

    /**
     * Finds the entry with the same id and flips its like state. The new count comes from the
     * passed comment's state, not the entry's. Example: a passed comment that is liked with count
     * 5 sets the entry to 4 and not liked; an unliked one with count 5 gives 6 and liked.
     */
    public void toggleLike(FeedCommentVO commentVO) {
        if (commentVO == null || CollectionUtils.isEmpty(comments)) {
            return;
        }
        long commentId = commentVO.getId();
        int updateIndex = -1;
        for (int index = 0; index < comments.size(); ++index) {
            FeedCommentVO comment = comments.get(index);
            if (comment.getId() == commentId) {
                comment.setLikeCount((commentVO.isLiked() ? commentVO.getLikeCount() - 1 : commentVO.getLikeCount() + 1));
                comment.setLiked(!commentVO.isLiked());
                updateIndex = index;
                break;
            }
        }
        // Only the matching row is redrawn. If nothing matches, no notification is sent.
        if (updateIndex > -1) {
            notifyItemChanged(updateIndex);
        }
    }

    /**
     * Removes the first entry whose id matches, and only then tells the listener. The full refresh
     * at the end runs whether or not a match was found.
     */
    public void removeComment(FeedCommentVO commentVO) {
        if (commentVO == null || CollectionUtils.isEmpty(comments)) {
            return;
        }
        long commentId = commentVO.getId();
        for (int index = 0; index < comments.size(); ++index) {
            FeedCommentVO comment = comments.get(index);
            if (comment.getId() == commentId) {
                comments.remove(index);
                if (listener != null) {
                    listener.onCommentRemoved();
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * This one listener receives both row clicks and removal notices.
     */
    public void setLoadMoreListener(Listener l) {
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CommentViewHolder holder = CommentViewHolder.create(parent);
        // The holder's callback reads the listener field at click time, so replacing the listener
        // later also affects rows already created.
        holder.setListener(new CommentViewHolder.Listener() {
            @Override
            public void onCommentClick(FeedCommentVO commentVO, View view) {
                if (listener != null) {
                    listener.onCommentClick(commentVO, view);
                }
            }
        });
        return holder;
    }

    @Override
    public void bindDataItem(RecyclerView.ViewHolder viewHolder, int position) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
        // Highlight is always off here. The last-row flag hides the divider under the final
        // comment.
        commentViewHolder.bind(comments.get(position), false, position == getDataItemCount() - 1);
    }

    @Override
    public int getDataItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        return TYPE_COMMENT;
    }
}
