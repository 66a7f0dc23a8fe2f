/*
 * Binds one reply in the Q&A square comment detail list: avatar, name with reply prefix, content,
 * time, a reply button and a like counter with an animated like view. Views are looked up once in
 * initLayout, and the getter overrides hand them to TorroTiaCommentItemBaseView, which supplies
 * avatar loading, date formatting, the reply prefix and default click handling. setData stores the
 * VO in the inherited data field before binding. toggleLike and buildReplyComment read that field,
 * so they depend on setData having been called. Taps on the user area open the user's home page;
 * other registered clicks go to the parent.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareItemCommentVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaUserBriefVO;
import com.renvozo.nortadex.component.widgets.AnimateLikeView;
import com.renvozo.nortadex.core.bean.IHttpVO;

import com.renvozo.nortadex.R;

/**
 * Comment row for the Q&A square detail screen. The data field always holds a
 * TorroTiaQASquareItemCommentVO; every override casts it without checking.
 */
public class TorroTiaQASquareCommentDetailItemView extends TorroTiaCommentItemBaseView implements View.OnClickListener {

    private RoundedImageView userAvatarView;
    private RelativeLayout userInfoLayer;
    private TextView userNameView;
    private TextView contentView;
    private TextView timeView;
    private TextView commentNumberView;
    private TextView likedInfoView;
    private AnimateLikeView likeView;

    public TorroTiaQASquareCommentDetailItemView(Context context) {
        this(context, null);
    }

    public TorroTiaQASquareCommentDetailItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TorroTiaQASquareCommentDetailItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(Context context) {
        // With attachToRoot true, inflate returns this view itself, and the layout's children
        // become its own.
        View view = LayoutInflater.from(context).inflate(
                R.layout.beauty_dresser_qa_square_comment_detail_item_layout, this, true);
        userInfoLayer = (RelativeLayout) view.findViewById(R.id.rl_sqaure_comment_user_info_layer);
        userInfoLayer.setOnClickListener(this);

        userAvatarView = (RoundedImageView) view.findViewById(R.id.iv_ask_user_pic);
        userAvatarView.setOnClickListener(this);
        userNameView = (TextView) view.findViewById(R.id.tv_ask_user_name);
        userNameView.setOnClickListener(this);
        contentView = (TextView) view.findViewById(R.id.tv_comment_content);
        timeView = (TextView) view.findViewById(R.id.tv_answer_time);
        commentNumberView = (TextView) view.findViewById(R.id.tv_comment_number_info);
        commentNumberView.setOnClickListener(this);
        likedInfoView = (TextView) view.findViewById(R.id.tv_comment_liked_info);
        likedInfoView.setOnClickListener(this);
        likeView = (AnimateLikeView) view.findViewById(R.id.iv_animation_like);
        // Starts unliked until bindLikeInfo applies the real state.
        likeView.setInitLikeStatus(false);
        likeView.setOnClickListener(this);
    }

    @Override
    protected RoundedImageView getUserAvatarView() {
        return userAvatarView;
    }

    @Override
    protected TextView getTvCommentNumber() {
        return commentNumberView;
    }

    @Override
    protected TextView getTvCommentLikedNumber() {
        return likedInfoView;
    }

    @Override
    protected AnimateLikeView getAnimationLikeView() {
        return likeView;
    }

    /**
     * Flips the liked flag and moves the count one step in the same direction. For example, 5
     * unliked becomes 6 liked, and a second call brings it back to 5 unliked. It then rebinds with
     * initState false, so the like view is updated through setLiked, and returns the new liked
     * state.
     */
    @Override
    protected boolean toggleLike() {
        ((TorroTiaQASquareItemCommentVO)data).setLiked(!((TorroTiaQASquareItemCommentVO)data).isLiked());
        int likedCount = ((TorroTiaQASquareItemCommentVO)data).getLikeCount();
        if (((TorroTiaQASquareItemCommentVO)data).isLiked()) {
            likedCount++;
        } else {
            likedCount--;
        }
        ((TorroTiaQASquareItemCommentVO)data).setLikeCount(likedCount);
        bindLikeInfo((TorroTiaQASquareItemCommentVO)data, false);
        return ((TorroTiaQASquareItemCommentVO)data).isLiked();
    }

    @Override
    protected long getTargetId() {
        // Returns 0 when nothing has been bound yet, instead of casting null.
        return data == null ? 0 : ((TorroTiaQASquareItemCommentVO)data).getTargetId();
    }

    @Override
    protected long getCurrentCommentId() {
        return data == null ? 0 : ((TorroTiaQASquareItemCommentVO)data).getId();
    }

    /**
     * Builds a reply from the current user to this comment. Both counts are zero, it is marked as
     * own and commented, its type is 1 to match getCommentType, and its target is this comment's
     * id. Its related user is this comment's author, and its own user brief is copied from the
     * inherited currentUser field. Both data and currentUser must be set.
     */
    protected TorroTiaQASquareItemCommentVO buildReplyComment(String content, long id) {
        TorroTiaQASquareItemCommentVO comment = new TorroTiaQASquareItemCommentVO();
        comment.setId(id);
        comment.setCommentCount(0);
        comment.setLikeCount(0);
        comment.setCommented(true);
        comment.setSelf(true);
        comment.setLiked(false);
        comment.setCommentType(1);
        comment.setTargetId(((TorroTiaQASquareItemCommentVO)data).getId());
        comment.setContent(content);
        // Creation time is the current epoch milliseconds as a string, the same field bindFooter
        // later passes to formatDate.
        comment.setCreateTime("" + System.currentTimeMillis());

        comment.setRelatedUserBrief(((TorroTiaQASquareItemCommentVO) data).getUserBrief());
        TorroTiaUserBriefVO user = new TorroTiaUserBriefVO();
        user.setHeadPic(currentUser.getHeadPic());
        user.setUserNick(currentUser.getUserNick());
        user.setUserId(currentUser.getUserId());
        comment.setUserBrief(user);
        return comment;
    }

    @Override
    protected IHttpVO createComment(String content, long id) {
        return buildReplyComment(content, id);
    }

    public void setData(TorroTiaQASquareItemCommentVO data) {
        // Null input is ignored, and the previous data and bound views remain.
        if (data == null) {
            return;
        }
        this.data = data;
        bindUserInfo(data);
        bindFooter(data);
        // Passes true so the like view gets setInitLikeStatus; toggleLike takes the setLiked path
        // instead.
        bindLikeInfo(data, true);
    }

    @Override
    public void setData(IHttpVO data) {
        // Casts without a check, so any other IHttpVO type throws ClassCastException.
        setData((TorroTiaQASquareItemCommentVO) data);
    }

    private void bindUserInfo(TorroTiaQASquareItemCommentVO data) {
        // Caches the author in the inherited userBrief. When there is no author, the avatar, name
        // and content are all left unchanged.
        userBrief = data.getUserBrief();
        if (userBrief == null) {
            return;
        }
        loadAvatar(userAvatarView, userBrief.getHeadPic());
        SpannableStringBuilder nameBuilder = buildReplyPrefix(data);
        userNameView.setText(nameBuilder);
        contentView.setText(data.getContent());
    }

    private void bindFooter(TorroTiaQASquareItemCommentVO data) {
        commentNumberView.setText("回复");
        // Selects answerIcons[0] when the comment is marked as commented, otherwise
        // answerIcons[1].
        int index = data.isCommented() ? 0 : 1;
        commentNumberView.setCompoundDrawables(answerIcons[index], null, null, null);
        timeView.setText(formatDate(data.getCreateTime()));
    }

    private void bindLikeInfo(TorroTiaQASquareItemCommentVO data, boolean initState) {
        // Shows the count only when it is positive, so both 0 and negative counts show the text
        // label.
        String likedNumberStr = data.getLikeCount() > 0 ? "" + data.getLikeCount() : "点赞";
        likedInfoView.setText(likedNumberStr);
        if (initState) {
            likeView.setInitLikeStatus(data.isLiked());
        } else {
            likeView.setLiked(data.isLiked());
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores repeated taps, as judged by ViewUtils.isRepeatClick, before any action runs.
        if (ViewUtils.isRepeatClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_sqaure_comment_user_info_layer
                || id == R.id.iv_ask_user_pic
                || id == R.id.tv_ask_user_name) {
            openUserHome();
            if (commentActionDelegate != null) {
                // Reports the fixed code 3, but only when a delegate is set.
                commentActionDelegate.onStatClick(3);
            }
        } else {
            // The reply button, like count and like view fall through to the parent's handling.
            super.onClick(v);
        }
    }

    @Override
    protected int getCommentType() {
        // Value 1, the same comment type that buildReplyComment stores on new replies.
        return 1;
    }

    @Override
    protected int getLikeTargetType() {
        return 4;
    }
}
