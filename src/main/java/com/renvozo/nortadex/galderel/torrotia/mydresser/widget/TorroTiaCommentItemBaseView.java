/*
 * Abstract base for comment list rows in the question-and-answer square: a subclass inflates its
 * own layout and exposes its views through the abstract getters, while this class holds the shared
 * state (bound item, its author, signed-in user, delegate) and handles clicks on the comment-count
 * and like views. A comment-count click opens the ask fragment, and a posted answer comes back
 * through createComment and then the delegate. A like click calls toggleLike and passes its result
 * to the delegate. It also builds the reply prefix, loads avatars with a default fallback, and
 * formats date strings.
 */
package com.renvozo.nortadex.galderel.torrotia.mydresser.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.apputils.ui.ImageLoader;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.nortadex.galderel.torrotia.mydresser.fragment.TorroTiaSquareAskFragment;
import com.renvozo.nortadex.galderel.torrotia.mydresser.fragment.BeautyQaAnswerFragment;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQASquareItemCommentVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaQaVO;
import com.renvozo.nortadex.galderel.retrofit.bean.torrotia.TorroTiaUserBriefVO;
import com.renvozo.nortadex.component.widgets.AnimateLikeView;
import com.renvozo.nortadex.core.bean.IHttpVO;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;

import app.user.AccountManager;
import app.datetime.DateUtils;
import com.renvozo.nortadex.R;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

/**
 * T is the item type the row binds; subclasses assign it to data in setData and read it in the
 * other abstract hooks.
 */
public abstract class TorroTiaCommentItemBaseView<T extends IHttpVO>
		extends RelativeLayout implements View.OnClickListener, RequestListener<Drawable> {

	/**
	 * Read once at construction and read again in onClick if still null, so a user who signs in
	 * after the row was built is picked up on their next click.
	 */
	protected UserInfoVO currentUser;
	protected T data;
	protected TorroTiaUserBriefVO userBrief;
	/**
	 * Index 0 is the answered icon and index 1 the unanswered one; subclasses pick the index from
	 * the item's commented flag.
	 */
	protected Drawable[] answerIcons;
	protected CommentActionDelegate commentActionDelegate;
	private Drawable defaultAvatar;

	public TorroTiaCommentItemBaseView(Context context) {
		this(context, null);
	}

	public TorroTiaCommentItemBaseView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * initLayout runs here, inside the base constructor, before any subclass field initializers. A
	 * subclass's initLayout must not depend on its own fields being set.
	 */
	public TorroTiaCommentItemBaseView(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initLayout(context);
		initResources(context);
		setClipChildren(false);
	}

	private void initResources(Context context) {
		answerIcons = new Drawable[] {
				ContextCompat.getDrawable(context,
						R.mipmap.beauty_dresser_qa_public_me_answered_icon),
				ContextCompat.getDrawable(context,
						R.mipmap.beauty_dresser_qa_public_me_unanswered_icon),
		};
		for (int i = 0; i < answerIcons.length; i++) {
			// Bounds must be set by hand because these drawables are passed to
			// setCompoundDrawables, which draws a drawable at its existing bounds.
			answerIcons[i].setBounds(0, 0, answerIcons[i].getMinimumWidth(),
					answerIcons[i].getMinimumHeight());
		}

		currentUser = AccountManager.getInstance().getUserInfo();

		defaultAvatar = ContextCompat.getDrawable(context, R.mipmap.user_default_avatar);
		defaultAvatar.setBounds(0, 0, defaultAvatar.getMinimumWidth(),
				defaultAvatar.getMinimumHeight());
	}

	protected abstract void initLayout(Context context);

	public void setCommentActionDelegate(
			CommentActionDelegate commentActionDelegate) {
		this.commentActionDelegate = commentActionDelegate;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// When no user is cached, the account is read again. If there is still none and a delegate
		// exists, the click ends here with a login request.
		if(currentUser == null){
			currentUser = AccountManager.getInstance().getUserInfo();
			if(currentUser ==null&&commentActionDelegate!=null) {
				commentActionDelegate.onLoginRequired();
				return;
			}
		}
		if (id == getTvCommentNumber().getId()) {
			openAnswerFragment(v.getContext());
			if(this.commentActionDelegate!=null)this.commentActionDelegate.onStatClick(CommentTarget.CLICK_COMMENT_NUMBER);
		} else if (id == getTvCommentLikedNumber().getId() || id == getAnimationLikeView().getId()) {
			if(this.commentActionDelegate!=null) {
				// toggleLike updates the item and the views first, so the delegate receives the
				// new liked state, not the old one.
				commentActionDelegate.onLikeClicked(getCurrentCommentId(), getLikeTargetType(), toggleLike());
				commentActionDelegate.onStatClick(CommentTarget.CLICK_LIKE);
			}
		}
	}

	protected abstract AnimateLikeView getAnimationLikeView();


	protected abstract RoundedImageView getUserAvatarView();

	protected abstract TextView getTvCommentNumber();

	protected abstract TextView getTvCommentLikedNumber();

	protected abstract boolean toggleLike();

	public abstract void setData(T data);

	protected abstract int getCommentType();
	protected abstract long getCurrentCommentId();
	protected abstract int getLikeTargetType();
	protected abstract long getTargetId();

	protected abstract T createComment(String content, long commentId);

	/**
	 * Builds the "X replied to Y:" prefix from the comment's author and the user being replied to.
	 * The signed-in user is shown in the first person. A missing reply target, or a reply to
	 * oneself, collapses to "X replied:". For example, with user 7 signed in, author 7 and target
	 * 9, the result is first person + "回复" + 9's nickname + ":".
	 */
	protected SpannableStringBuilder buildReplyPrefix(TorroTiaQASquareItemCommentVO itemCommentVO) {
		TorroTiaUserBriefVO byUserBriefVO = itemCommentVO.getUserBrief();
		TorroTiaUserBriefVO toUserBriefVO = itemCommentVO.getRelatedUserBrief();
		SpannableStringBuilder spBuilder = new SpannableStringBuilder();
		if(currentUser == null) {

			if (toUserBriefVO == null) {
				spBuilder.append(byUserBriefVO.getUserNick())
						.append("回复:");
			} else if(toUserBriefVO.getUserId()==byUserBriefVO.getUserId()){
				spBuilder.append(byUserBriefVO.getUserNick())
						.append("回复:");
			}else{
				spBuilder.append(byUserBriefVO.getUserNick())
						.append("回复")
						.append(toUserBriefVO.getUserNick())
						.append(":")
				;
			}
		}else {
			long id = currentUser.getUserId();
			if (toUserBriefVO == null) {
				if (id == byUserBriefVO.getUserId()) {
					spBuilder.append("我回复:");
				} else {
					spBuilder.append(byUserBriefVO.getUserNick())
							.append("回复:");
				}
			} else if (byUserBriefVO.getUserId() == toUserBriefVO.getUserId()) {
				if (id == byUserBriefVO.getUserId()) {
					spBuilder.append("我回复:");
				} else {
					spBuilder.append(byUserBriefVO.getUserNick())
							.append("回复:");
				}
			} else {
				if (id == byUserBriefVO.getUserId()) {
					spBuilder.append("我");
				} else {
					spBuilder.append(byUserBriefVO.getUserNick());
				}
				spBuilder.append("回复");
				if (id == toUserBriefVO.getUserId()) {
					spBuilder.append("我");
				} else {
					spBuilder.append(toUserBriefVO.getUserNick());
				}
				spBuilder.append(":");
			}
		}
		return spBuilder;
	}

	/**
	 * Values passed to CommentActionDelegate.onStatClick so the host can tell which part of the
	 * row was tapped.
	 */
	public @interface CommentTarget {
		int CLICK_COMMENT_NUMBER = 1;
		int CLICK_LIKE = 2;
		int CLICK_USER_INFO = 3;
		int CLICK_VIEW_MORE = 4;
		int CLICK_OTHER = 5;
		int CLICK_MY_QUESTION = 6;
	}

	protected @interface ReplyFlag {
		int FLAG_QUESTION = 3;
		int FLAG_COMMENT = 4;
	}

	/**
	 * Does nothing unless the view sits in a FragmentActivity whose fragment manager is still
	 * alive, so it cannot show the fragment on a destroyed host.
	 */
	private void openAnswerFragment(Context context) {
		if (!(context instanceof FragmentActivity)) {
			return;
		}
		FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
		if (fm == null || fm.isDestroyed()) {
			return;
		}
		TorroTiaQaVO question = new TorroTiaQaVO();
		question.setId(getCurrentCommentId());
		question.setTargetId(getTargetId());
		question.setCommentType(getCommentType());
		question.setTargetType(4);
		TorroTiaSquareAskFragment.showWithData(fm, question)
				.setOnAnswerListener(new BeautyQaAnswerFragment.OnAnswerListener() {
					@Override
					public void onAnswered(int targetType, String content, long commentId) {
						// The answer can arrive after the row was rebound or never bound, so a
						// null data skips building the local comment.
						if (data == null) {
							return;
						}
						T comment = createComment(content, commentId);
						if (commentActionDelegate != null && comment != null) {
							commentActionDelegate.onCommentCreated(comment);
						}
					}
				});
	}

	/**
	 * 评论组件代理
	 */
	public interface CommentActionDelegate<T> {
		/**
		 * 当喜欢点击时代理执行点赞操作
		 */
		void onLikeClicked(long commentId, int type, boolean like);

		void onCommentCreated(T comment);

		void onLoginRequired();

		void onStatClick(int target);
	}

	/**
	 * An empty address shows the default avatar at once. The loader still runs, and this view's
	 * listener decides the final image.
	 */
	protected void loadAvatar(RoundedImageView imageView, String headpic) {
		if (TextUtils.isEmpty(headpic)) {
			imageView.setImageDrawable(
					defaultAvatar);
		}
		ImageLoader.loadWithListener(imageView, headpic, this);
	}

	/**
	 * Parses a millisecond timestamp string into a yyyy-MM-dd date. Input that is not a number
	 * yields an empty string instead of throwing.
	 */
	protected String formatDate(String itemCommentVO) {
		String formatDatetime = "";
		try {
			long millisTime = Long.parseLong(itemCommentVO);
			formatDatetime = DateUtils.formatDateMillis(millisTime, "yyyy-MM-dd");
		} catch (NumberFormatException e) {

		}
		return formatDatetime;
	}

	protected void openUserHome() {
		if (userBrief != null) {
			ModuleServiceManager.getMineProvider().launchPageOfMyHome(getContext(), userBrief.getUserId());
		}
	}

	@Override
	public boolean onLoadFailed(@Nullable GlideException e, Object model,
			Target<Drawable> target, boolean isFirstResource) {
		getUserAvatarView().setImageDrawable(defaultAvatar);
		return true;
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object model,
			Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
		getUserAvatarView().setImageDrawable(resource);
		return false;
	}
}
