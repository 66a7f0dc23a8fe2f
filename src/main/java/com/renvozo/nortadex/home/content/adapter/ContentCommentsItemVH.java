/*
 * Renders one comment row: author badge, avatar and nickname, comment text, time, divider, and a
 * tinted background when selected. A reply (type 1 with a related user nickname) is prefixed with
 * "回复<nick>: ", where the nickname is a styled clickable span that opens that user's home page.
 * Row taps and label clicks go to the listener set by setListener, together with the comment
 * stored by the latest bind. Avatar and nickname taps go through onViewClick to the author's home
 * page. bind must run before any click is handled, because every handler reads the stored comment.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import badge.UserBadgeUtils;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DateUtils;
import com.renvozo.nortadex.common.widget.LabelMovementMethod;
import com.renvozo.nortadex.home.bean.CommentInfo;
import com.renvozo.nortadex.homepage.activity.HomePageActivity;

import java.util.Date;

import image.ImageLoader;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ContentCommentsItemVH extends RecyclerView.ViewHolder implements LabelMovementMethod.LabelClickListener {

    @BindView(R.id.tv_home_comment_avatar)
    ImageView mHomeAvatar;
    @BindView(R.id.tv_home_comment_time)
    TextView mCommentTime;
    @BindView(R.id.tv_home_comment_nickname)
    TextView mNickName;
    @BindView(R.id.tv_home_comment_content)
    TextView mCommentContent;
    @BindView(R.id.iv_home_comment_flag)
    ImageView mUserFlag;
    @BindView(R.id.comment_bottom_line)
    View mBottomLine;
    /**
     * May be null; each click path checks it before calling.
     */
    OnCommentClickListener listener;

    /**
     * Set by bind and read by all click handlers, so it always refers to the most recently bound
     * comment.
     */
    private CommentInfo comment;

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    public ContentCommentsItemVH(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The listener field is read at click time, so setListener can be called after
        // construction or changed later.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(comment, itemView);
                }
            }
        });
    }

    @OnClick({R.id.tv_home_comment_avatar, R.id.tv_home_comment_nickname})
    public void onViewClick(View view) {
        // Relies on bind having stored a comment; a comment without a user brief makes the tap do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_home_comment_avatar:
            case R.id.tv_home_comment_nickname:
                //点击头像或者用户名字跳转到Home页
                if (comment.getUserBriefVO() != null) {
                    HomePageActivity.start(view.getContext(), comment.getUserBriefVO().getUserId());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(comment, itemView);
        }
    }

    /**
     * 绑定数据
     */
    public void bind(final CommentInfo commentInfo, boolean selected, boolean hideLine) {
        this.comment = commentInfo;
        //绑定用户信息
        if (commentInfo.getUserBriefVO() != null) {
            UserBadgeUtils.bindBadge(mUserFlag, commentInfo.getUserBriefVO());
            ImageLoader.loadAvatar(mHomeAvatar, commentInfo.getUserBriefVO());
            mNickName.setText(commentInfo.getUserBriefVO().getUserNick());
        } else {
            UserBadgeUtils.bindBadge(mUserFlag, null);
            ImageLoader.loadAvatar(mHomeAvatar, null);
            mNickName.setText(null);
        }
        //评论内容
        if (commentInfo.getType() == 1 &&
                commentInfo.getRelationUserBriefVO() != null && commentInfo.getRelationUserBriefVO().getUserNick() != null) {
            // Only the nickname is styled and clickable. For nick "Ann", the text is "回复Ann: " and
            // the span covers indexes 2 to 5, leaving the prefix and ": " plain.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("回复" + commentInfo.getRelationUserBriefVO().getUserNick() + ": ");
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //点击头像或者用户名字跳转到Home页
                    HomePageActivity.start(itemView.getContext(), commentInfo.getRelationUserBriefVO().getUserId());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.color_111111_100));
                    ds.setTypeface(TypefaceUtils.load(
                            itemView.getContext().getResources().getAssets(),
                            itemView.getContext().getResources().getString(R.string.common_typeface_Medium)
                    ));
                    ds.setUnderlineText(false);
                }
            }, "回复".length(), "回复".length() + commentInfo.getRelationUserBriefVO().getUserNick().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(commentInfo.getContent());
            mCommentContent.setText(builder);

            // A new movement method is created on each reply bind, with this holder as its label
            // listener. Clickable and long-clickable are turned off on the TextView after the
            // movement method is set.
            LabelMovementMethod labelMovementMethod = new LabelMovementMethod();
            labelMovementMethod.setLabelClickListener(this);
            mCommentContent.setMovementMethod(labelMovementMethod);
            mCommentContent.setClickable(false);
            mCommentContent.setLongClickable(false);
        } else {
            // Non-replies, and replies whose related user or nickname is missing, show only the
            // raw content.
            mCommentContent.setText(commentInfo.getContent());
        }
        //绑分割线
        if (hideLine) {
            mBottomLine.setVisibility(View.GONE);
        } else {
            mBottomLine.setVisibility(View.VISIBLE);
        }
        //绑定时间
        mCommentTime.setText(DateUtils.formatDate(commentInfo.getGmtCreate()));

        // Selected rows get the light grey highlight; all others are reset to white, which matters
        // for recycled rows.
        if (selected) {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_f9f9f9_100));
        } else {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }

    public interface OnCommentClickListener {
        void onItemClick(CommentInfo comment, View itemView);
    }
}
