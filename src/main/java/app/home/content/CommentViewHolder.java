/*
 * Shows one comment row: the author's avatar and nickname, like count and icon, content text,
 * relative time and a bottom divider. bind stores the comment in a field that every click handler
 * reads, so bind must run before any tap is handled. Tapping the row or the content reports to the
 * Listener. Tapping the avatar, the name or a reply target's name opens that user's home page
 * through the module service. Tapping the like area only posts a CommentEvent. Replies get a
 * clickable, styled nickname span built with SpannableStringBuilder.
 */
package app.home.content;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.datetime.DateUtils;
import app.feed.event.CommentEvent;
import com.renvozo.nortadex.R;
import app.typeface.AppTypefaces;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.UserFlagAvatarView;
import com.renvozo.nortadex.core.bean.feed.FeedCommentVO;
import com.renvozo.nortadex.common.widget.SpanClickHelper;

import java.util.Date;

public class CommentViewHolder extends RecyclerView.ViewHolder implements SpanClickHelper.SpanClickListener {

    public interface Listener {
        void onCommentClick(FeedCommentVO commentVO, View view);
    }

    /**
     * Set by the latest bind and null before it. Every click handler reads it.
     */
    private FeedCommentVO comment;
    private UserFlagAvatarView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private View bottomLine;
    /**
     * Receives taps on the row and the content. CommentAdapter sets it when it creates the holder.
     */
    private Listener listener;
    private TextView likeCountView;
    private ImageView likeIconView;

    public CommentViewHolder(View itemView) {
        super(itemView);
        avatarView = (UserFlagAvatarView) itemView.findViewById(R.id.tv_home_comment_avatar);
        timeView = (TextView) itemView.findViewById(R.id.tv_home_comment_time);
        nameView = (TextView) itemView.findViewById(R.id.tv_home_comment_nickname);
        contentView = (TextView) itemView.findViewById(R.id.tv_home_comment_content);
        bottomLine = itemView.findViewById(R.id.comment_bottom_line);
        likeCountView = (TextView) itemView.findViewById(R.id.tvLikeNum);
        likeIconView = (ImageView) itemView.findViewById(R.id.ivLike);

        //点赞逻辑
        itemView.findViewById(R.id.llLike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClicked();
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(comment, CommentViewHolder.this.itemView);
                }
            }
        });
        // Opens the author's home page. If the comment has no author brief, the tap does nothing.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(comment.getUserBrief() != null){
                    ModuleServiceManager.getMineProvider().launchPageOfMyHome(v.getContext(),comment.getUserBrief().getUserId());
                }
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(comment.getUserBrief() != null){
                    ModuleServiceManager.getMineProvider().launchPageOfMyHome(v.getContext(),comment.getUserBrief().getUserId());
                }
            }
        });
    }

    /**
     * Inflates without attaching, as RecyclerView requires. The parent is still passed so that the
     * layout params resolve against it.
     */
    public static CommentViewHolder create(ViewGroup parent) {
        return new CommentViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.home_content_comment_item, parent, false));
    }

    private void onLikeClicked() {
        CommentEvent.post(comment);
    }

    /**
     * Required by SpanClickListener. It reports the same as a tap on the whole row.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCommentClick(comment, this.itemView);
        }
    }

    /**
     * A count of zero or less hides the number with INVISIBLE, which keeps its space in the
     * layout.
     */
    private void refreshLikeState() {
        if (comment.getLikeCount() > 0) {
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText(String.valueOf(comment.getLikeCount()));
        } else {
            likeCountView.setVisibility(View.INVISIBLE);
        }
        if (comment.isLiked()) {
            likeIconView.setImageResource(R.drawable.product_comment_liked);
        } else {
            likeIconView.setImageResource(R.drawable.product_comment_like);
        }
    }

    /**
     * highlight picks a different background from plain white, and last hides the divider. Both
     * are set on every bind because holders are reused for other comments.
     */
    public void bind(final FeedCommentVO commentVO, boolean highlight, boolean last) {
        comment = commentVO;

        // Without an author brief, the avatar is hidden and the name is cleared.
        if (commentVO.getUserBrief() != null) {
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setUserInfo(commentVO.getUserBrief());
            nameView.setText(commentVO.getUserBrief().getUserNick());
        } else {
            avatarView.setVisibility(View.INVISIBLE);
            nameView.setText("");
        }
        refreshLikeState();
        //属于回复评论的
        if (commentVO.getCommentType() == 1 && commentVO.getRelatedUserBrief() != null && commentVO.getRelatedUserBrief().getUserNick() != null) {
            String replyUser = "回复";
            String userNick = commentVO.getRelatedUserBrief().getUserNick();

            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(replyUser + userNick + ": ");

            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ModuleServiceManager.getMineProvider().launchPageOfMyHome(itemView.getContext(), commentVO.getRelatedUserBrief().getUserId());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.color_111111_100));
                    ds.setTypeface(AppTypefaces.loadMediumTypeface(itemView.getContext()));
                    ds.setUnderlineText(false);
                }
            };
            // The span covers only the nickname. With the two-character prefix and a nickname
            // "Ann", it spans indices 2 to 5, so the prefix, the colon and the appended content
            // stay unstyled and untappable.
            sb.setSpan(span, replyUser.length(), replyUser.length() + userNick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.append(commentVO.getContent());
            contentView.setText(sb);
            // The click helper is set on every reply bind so span taps reach this holder.
            // The plain branch does not reset it.
            SpanClickHelper.setClickListener(contentView, this);
            // The TextView's own click and long-click handling are turned off, leaving taps to the
            // helper registered just above.
            contentView.setClickable(false);
            contentView.setLongClickable(false);
        } else {
            contentView.setText(commentVO.getContent());
        }

        //最后一项不显示分割线
        if (last) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        // createTime goes straight into new Date(long), so it is read as epoch milliseconds.
        timeView.setText(DateUtils.formatTimeAgoMedium(new Date(commentVO.getCreateTime())));
        if (highlight) {
            this.itemView.setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_f9f9f9_100));
        } else {
            this.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    public void setListener(Listener l) {
        listener = l;
    }
}
