/*
 * Renders the comments section of a content page: a header with the comment count, a short list of
 * comments, an empty-state text and a "more" area. bind copies the model's list, count and hasMore
 * flag into fields that the inner adapter reads directly, so those fields must be set before the
 * adapter is notified. Tapping a comment posts a CommentViewEvent with the comment and its view,
 * and tapping the "more" area posts a RefreshEvent.
 */
package app.home.content;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import app.feed.event.CommentViewEvent;
import app.feed.event.RefreshEvent;
import app.feed.model.CommentListModel;
import com.renvozo.apputils.ui.TextViewUtils;
import com.renvozo.nortadex.core.bean.feed.FeedCommentVO;

import java.util.List;

public class CommentsHolder extends RecyclerView.ViewHolder {
    private TextView emptyText;
    private TextView commentCountText;
    private RecyclerView commentList;
    private FrameLayout moreHolder;

    /**
     * Shared with CommentsAdapter; null means the comments are still loading, while an empty list
     * means there are none.
     */
    private List<FeedCommentVO> comments;
    private int commentCount;
    private boolean hasMoreComments;
    /**
     * Cap on the rows the inner list shows; with 7 comments getItemCount returns 4.
     */
    private static final int MAX_VISIBLE_COMMENTS = 4;

    private final CommentsAdapter commentsAdapter;

    public CommentsHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_main_comments, parent, false));
        emptyText = itemView.findViewById(R.id.comment_empty_text);
        commentCountText = itemView.findViewById(R.id.tv_comment_cnt);
        commentList = itemView.findViewById(R.id.content_main_vh_list);
        commentList.setFocusable(false);
        moreHolder = itemView.findViewById(R.id.content_comment_more_holder);
        commentsAdapter = new CommentsAdapter();
        commentList.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        commentList.setAdapter(commentsAdapter);
        moreHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshEvent.post();
            }
        });
    }

    public void bind(CommentListModel model) {
        this.comments = model.comments;
        this.commentCount = model.count;
        this.hasMoreComments = model.hasMore;

        // Null and empty both show the empty text, with different strings: a loading message for
        // null and a hint for an empty list. Only the non-empty branch notifies the adapter; in
        // the other cases the list is hidden.
        if ((this.comments == null) || (this.comments.size() == 0)) {
            this.emptyText.setVisibility(View.VISIBLE);
            this.commentList.setVisibility(View.GONE);
            if (this.comments == null) {
                this.emptyText.setText(R.string.content_comments_empty_loading);
            } else {
                this.emptyText.setText(R.string.content_comments_empty_hint);
            }
        } else {
            this.emptyText.setVisibility(View.GONE);
            this.commentList.setVisibility(View.VISIBLE);
            commentsAdapter.notifyDataSetChanged();
        }

        // The "more" area appears only when at least one comment is present.
        if (comments == null || comments.size() < 1) {
            moreHolder.setVisibility(View.GONE);
        } else {
            moreHolder.setVisibility(View.VISIBLE);
        }

        // The formatted count replaces the plain title only when the list is loaded and the count
        // is positive. A null list or a count of 0 falls back to the title.
        if (comments != null) {
            if (commentCount > 0) {
                commentCountText.setText(itemView.getContext().getString(R.string.home_content_comment_cnt, TextViewUtils.formatCount(itemView.getContext(),this.commentCount)));
            } else {
                commentCountText.setText(itemView.getContext().getString(R.string.home_content_comment_title));
            }
        } else {
            commentCountText.setText(itemView.getContext().getString(R.string.home_content_comment_title));
        }
    }

    /**
     * Non-static inner adapter that reads the holder's comments and hasMoreComments fields, so it
     * reflects whatever the latest bind stored.
     */
    private class CommentsAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindComment((CommentViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCommentHolder(parent, viewType);
        }

        public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
            CommentViewHolder result = CommentViewHolder.create(parent);
            result.setListener(new CommentViewHolder.Listener() {
                @Override
                public void onCommentClick(FeedCommentVO comment, View view) {
                    CommentViewEvent.post(comment, view);
                }
            });
            return result;
        }

        public void bindComment(CommentViewHolder holder, int position) {
            // Only the first row gets the second flag set, and only when the model reports more
            // comments; the third argument is always false here.
            holder.bind(comments.get(position), hasMoreComments && position == 0, false);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so nothing is drawn while comments are loading.
            if (comments == null) {
                return 0;
            } else {
                return Math.min(comments.size(), MAX_VISIBLE_COMMENTS);
            }
        }
    }
}
