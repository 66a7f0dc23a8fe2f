/*
 * Square list row for one question, showing the asker, the question text, up to two preview
 * replies with a "view all N comments" link, and the reply and like counters. setData or bind
 * stores the item in the base class's data field and fills each view section; toggleLike and
 * addComment change that same item in place and refresh only the affected views. onClick first
 * handles the clicks specific to this row (my questions, details, asker profile) and hands every
 * other click to the base class, which runs the reply and like flows. setNeedShowBriefComment
 * should be called before binding, because bind reads it to decide whether the reply preview is
 * shown.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.widget.textstyle.CustomTypeFaceSpan;
import com.renvozo.nortadex.galderel.torrotia.mydresser.activity.TorroTiaQustionDetailActivity;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareBriefItemVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareItemCommentVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaUserBriefVO;
import com.renvozo.nortadex.component.widgets.AnimateLikeView;

import app.device.ScreenUtils;
import com.renvozo.nortadex.R;
import app.typeface.AppTypefaces;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TorroTiaQASQuareBriefCommentItemView
        extends TorroTiaCommentItemBaseView<TorroTiaQASquareBriefItemVO> {

    private CustomTypeFaceSpan nameSpan;
    private RelativeLayout titleHeadLayer;
    private TextView myQuestionView;
    private RelativeLayout answerLayer;
    private RoundedImageView avatarView;
    private TextView userNameView;
    private TextView askContentView;
    private TextView answerOneLabel, answerTwoLabel;
    private TextView answerOneContent, answerTwoContent;
    private TextView viewMoreView;
    private RelativeLayout userInfoLayer;
    private TextView answerTimeView;
    private TextView commentNumberView;
    private TextView likedNumberView;
    private AnimateLikeView likeView;
    private ImageView eliteLabel;

    /**
     * When false, the reply preview stays hidden and clicks on the question text or on "view more"
     * do not open the detail page.
     */
    private boolean showBriefComment = true;


    /**
     * Called by the base class once an answer is posted; it updates the bound item and views
     * rather than building a separate object.
     */
    @Override
    protected TorroTiaQASquareBriefItemVO createComment(String content, long commentId) {
        return addComment(content, commentId);
    }

    public TorroTiaQASQuareBriefCommentItemView(Context context) {
        this(context, null);
    }

    public TorroTiaQASQuareBriefCommentItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TorroTiaQASQuareBriefCommentItemView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This initResources is private to this class, not an override; it runs after the base
        // constructor has already inflated the layout.
        initResources(context);
        // The top padding is zero; only the left, right and bottom get 10dp.
        int padding=ScreenUtils.dipToPx(context,10);
        setPadding(padding,0,padding,padding);
    }

    private void initResources(Context context) {
        nameSpan = new CustomTypeFaceSpan("",
                AppTypefaces.loadRegularTypeface(context),
                ContextCompat.getColor(context, R.color.color_111111_100), -1f);
    }

    /**
     * Runs from the base constructor. Every clickable view registers this row as its listener, so
     * all clicks reach onClick.
     */
    @Override
    protected void initLayout(Context context) {
        View root = LayoutInflater.from(context)
                .inflate(R.layout.beauty_dresser_qa_square_brief_item_view_layout, this, true);
        userInfoLayer = root.findViewById(R.id.rl_sqaure_comment_user_info_layer);
        userInfoLayer.setOnClickListener(this);
        answerLayer = root.findViewById(R.id.rl_layer_answer);
        avatarView = root.findViewById(R.id.iv_ask_user_pic);
        avatarView.setOnClickListener(this);
        userNameView = root.findViewById(R.id.tv_ask_user_name);
        userNameView.setOnClickListener(this);
        eliteLabel = root.findViewById(R.id.iv_beauty_dresser_qa_square_comment_elite_label);
        askContentView = root.findViewById(R.id.tv_comment_ask_content);
        askContentView.setOnClickListener(this);
        answerOneLabel = root.findViewById(R.id.tv_comment_answer_one_label);
        answerOneContent = root.findViewById(R.id.tv_comment_answer_one_content);
        answerTwoLabel = root.findViewById(R.id.tv_comment_answer_two_label);
        answerTwoContent = root.findViewById(R.id.tv_comment_answer_two_content);
        viewMoreView = root.findViewById(R.id.tv_comment_view_more);
        viewMoreView.setOnClickListener(this);
        answerTimeView = root.findViewById(R.id.tv_answer_time);
        commentNumberView = root.findViewById(R.id.tv_comment_number_info);
        commentNumberView.setOnClickListener(this);
        likedNumberView = root.findViewById(R.id.tv_comment_liked_info);
        likedNumberView.setOnClickListener(this);
        titleHeadLayer = root.findViewById(R.id.rl_dresser_qa_brief_item_title_head);
        myQuestionView = root.findViewById(R.id.tv_entrance_my_question);
        myQuestionView.setOnClickListener(this);
        likeView = root.findViewById(R.id.iv_animation_like);
        // Starts as not liked; bindLikeInfo sets the real state once an item is bound.
        likeView.setInitLikeStatus(false);
        likeView.setOnClickListener(this);
    }


    @Override
    protected RoundedImageView getUserAvatarView() {
        return avatarView;
    }

    @Override
    protected TextView getTvCommentNumber() {
        return commentNumberView;
    }

    @Override
    protected TextView getTvCommentLikedNumber() {
        return likedNumberView;
    }

    @Override
    protected AnimateLikeView getAnimationLikeView() {
        return likeView;
    }

    public void setNeedShowBriefComment(boolean showBriefComment) {
        this.showBriefComment = showBriefComment;
    }


    /**
     * Flips the liked flag and moves the count by one. For example, not liked with 5 likes becomes
     * liked with 6, and the like view animates because needUpdateLike is false. The return value
     * is the new liked state.
     */
    @Override
    protected boolean toggleLike() {
        data.setLiked(!data.isLiked());
        int count = data.getLikeCount();
        if (data.isLiked()) {
            count++;
        } else {
            count--;
        }
        data.setLikeCount(count);
        bindLikeInfo(data, false);
        return data.isLiked();
    }

    @Override
    protected int getCommentType() {
        return 0;
    }

    /**
     * The question id is both the target and the comment id for the ask fragment. It is 0 when no
     * item is bound.
     */
    @Override
    protected long getTargetId() {
        return data == null ? 0 : data.getId();
    }

    @Override
    protected long getCurrentCommentId() {
        return data == null ? 0 : data.getId();
    }

    @Override
    protected int getLikeTargetType() {
        return 3;
    }

    /**
     * Adds the signed-in user's new reply at the front of the item's list, creating the list if it
     * was null, and raises the comment count, for example from 3 to 4. It then redraws the preview
     * and counters. The reply's author fields come from currentUser.
     */
    protected TorroTiaQASquareBriefItemVO addComment(String content, long id) {
        int count = data.getCommentCount();
        data.setCommentCount(count + 1);
        TorroTiaQASquareItemCommentVO secondLevelComment = new TorroTiaQASquareItemCommentVO();
        secondLevelComment.setId(id);
        secondLevelComment.setCommentCount(0);
        secondLevelComment.setLikeCount(0);
        secondLevelComment.setCommented(true);
        secondLevelComment.setSelf(true);
        secondLevelComment.setLiked(false);
        secondLevelComment.setCommentType(1);
        secondLevelComment.setTargetId(data.getId());
        secondLevelComment.setContent(content);
        // The creation time is stored as a millisecond string, the same format formatDate parses.
        secondLevelComment.setCreateTime("" + System.currentTimeMillis());

        TorroTiaUserBriefVO userBriefVO = new TorroTiaUserBriefVO();
        userBriefVO.setHeadPic(currentUser.getHeadPic());
        userBriefVO.setUserNick(currentUser.getUserNick());
        userBriefVO.setUserId(currentUser.getUserId());
        secondLevelComment.setUserBrief(userBriefVO);
        List<TorroTiaQASquareItemCommentVO> mComments = data.getComments();
        if (mComments != null) {
            mComments.add(0, secondLevelComment);
        } else {
            mComments = new ArrayList<>(1);
            mComments.add(secondLevelComment);
        }
        data.setComments(mComments);
        if (showBriefComment) {
            answerLayer.setVisibility(VISIBLE);
        }
        showComments(data.getComments(), data.getCommentCount());
        bindCommentInfo(data);
        return data;
    }

    @Override
    public void setData(TorroTiaQASquareBriefItemVO itemVO) {
        bind(itemVO, false);
    }

    /**
     * showDescrible only toggles the title header. A null item is ignored and the previous binding
     * stays in place.
     */
    public void bind(TorroTiaQASquareBriefItemVO itemVO, boolean showDescrible) {
        if (itemVO == null) {
            return;
        }
        data = itemVO;
        if (showDescrible) {
            titleHeadLayer.setVisibility(VISIBLE);
        } else {
            titleHeadLayer.setVisibility(GONE);
        }
        bindUser(data);
        bindCommentInfo(data);
        bindLikeInfo(data, true);
        if (showBriefComment) {
            answerLayer.setVisibility(VISIBLE);
            showComments(data.getComments(), data.getCommentCount());
        } else {
            answerLayer.setVisibility(GONE);
        }
    }

    /**
     * An empty or null list hides the whole preview area. The "view all" link appears when
     * commentCount is at least 2, for example "查看全部5条评论" for 5. With one reply the second slot is
     * hidden; with two or more, only the first two are shown.
     */
    private void showComments(List<TorroTiaQASquareItemCommentVO> comments, int commentCount) {
        int size = CollectionUtils.size(comments);
        if (size <= 0) {
            //直接隐藏
            answerLayer.setVisibility(GONE);
            return;
        }

        if (commentCount >= 2) {
            StringBuilder sb = new StringBuilder();
            sb.append("查看全部").append(commentCount).append("条评论");
            viewMoreView.setText(sb);
            viewMoreView.setVisibility(VISIBLE);
        } else {
            viewMoreView.setVisibility(GONE);
        }

        //至少有一条评论
        if (size == 1) {
            bindComment(answerOneLabel, answerOneContent, comments.get(0));
            hideComment(answerTwoLabel, answerTwoContent);
        } else {
            bindComment(answerOneLabel, answerOneContent, comments.get(0));
            bindComment(answerTwoLabel, answerTwoContent, comments.get(1));
        }
    }

    /**
     * The name span covers only the prefix, from 0 to its length before the content is appended,
     * so the reply text keeps the default style.
     */
    private void bindComment(TextView labelView, TextView contentView, TorroTiaQASquareItemCommentVO itemCommentVO) {
        labelView.setVisibility(VISIBLE);
        SpannableStringBuilder spBuilder = buildReplyPrefix(itemCommentVO);
        int end = spBuilder.length();
        spBuilder.append(itemCommentVO.getContent());
        spBuilder.setSpan(nameSpan, 0, end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(spBuilder);
        contentView.setVisibility(VISIBLE);
    }

    private void hideComment(TextView labelView, TextView contentView) {
        labelView.setVisibility(GONE);
        contentView.setVisibility(GONE);
    }


    /**
     * Without a user brief, the asker's avatar, name, question text and elite label are all left
     * unchanged.
     */
    private void bindUser(TorroTiaQASquareBriefItemVO itemVO) {
        userBrief = itemVO.getUserBrief();
        if (userBrief == null) {
            //简易的用户信息不允许为空
            return;
        }
        loadAvatar(avatarView, userBrief.getHeadPic());
        userNameView.setText(userBrief.getUserNick());
        askContentView.setText(itemVO.getContent());
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift between
        // elite and ordinary items.
        eliteLabel.setVisibility(itemVO.getOrderType() == 1 ?
                View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Shows the reply count, or the word "回复" when it is 0 or less, with the answered icon if the
     * user has commented and the unanswered icon otherwise.
     */
    private void bindCommentInfo(TorroTiaQASquareBriefItemVO itemVO) {
        String text = "回复";
        if (itemVO.getCommentCount() > 0) {
            text = "" + itemVO.getCommentCount();
        }
        commentNumberView.setText(text);
        int flag = itemVO.isCommented()?0:1;
        commentNumberView.setCompoundDrawables(answerIcons[flag],null,null,null);
        answerTimeView.setText(formatDate(itemVO.getCreateTime()));
    }

    /**
     * needUpdateLike true sets the state without animation, as when binding a row; false goes
     * through setLiked, as after a user tap.
     */
    private void bindLikeInfo(TorroTiaQASquareBriefItemVO itemVO, boolean needUpdateLike) {
        String text = "点赞";
        if (itemVO.getLikeCount() > 0) {
            text = "" + itemVO.getLikeCount();
        }
        likedNumberView.setText(text);
        if(needUpdateLike) {
            likeView.setInitLikeStatus(itemVO.isLiked());
        }else{
            likeView.setLiked(itemVO.isLiked());
        }
    }


    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped before any routing, including the like and reply clicks
        // that go on to the base class.
        if (ViewUtils.isRepeatClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_entrance_my_question) {
            openMyContent(v.getContext());
            if(this.commentActionDelegate!=null)this.commentActionDelegate.onStatClick(CommentTarget.CLICK_MY_QUESTION);
        } else if (id == R.id.tv_comment_view_more || id == R.id.tv_comment_ask_content) {
            // The question text and "view more" open the detail page only when the reply preview
            // is enabled.
            if (!showBriefComment) {
                return;
            }
            TorroTiaQustionDetailActivity.start(v.getContext(), data);
            if(this.commentActionDelegate!=null)this.commentActionDelegate.onStatClick(CommentTarget.CLICK_VIEW_MORE);
        }
        else if (id == R.id.rl_sqaure_comment_user_info_layer
                || id == R.id.iv_ask_user_pic || id == R.id.tv_ask_user_name) {
            openUserHome();
            if(this.commentActionDelegate!=null)this.commentActionDelegate.onStatClick(CommentTarget.CLICK_USER_INFO);
        }else{
            // The comment-count and like views fall through to the base class, which checks
            // sign-in and runs the reply or like flow.
            super.onClick(v);
        }
    }

    /**
     * Opens the signed-in user's own content page; when currentUser is null the tap does nothing.
     */
    private void openMyContent(Context context){
        if(currentUser != null) {
            ModuleServiceManager.getMineProvider().launchPageOfMyContent(context, true);
        }
    }
}
