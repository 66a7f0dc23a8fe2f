/*
 * Shows one content item's detail screen. It combines a main fragment for the content, an optional
 * comment-list fragment pushed over it, a top bar that reacts to scrolling, like and collect
 * buttons, and a comment input bar with keyboard and emoji panel. User actions go to
 * ContentDetailPresenter, and its results come back through the DetailView callbacks
 * (onLikeResult, onCollectResult, onPublishSuccess and others), which pass them on to whichever
 * fragment is visible. Actions that need an account start login with a request code and store
 * pending state, and onLoginSuccess replays them. Comment drafts are kept per reply target in
 * replyMap, and EventBus events from the fragments enter through the onEvent methods.
 */
package com.renvozo.nortadex.content.show.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.renvozo.apputils.ui.FragmentUtil;
import com.renvozo.nortadex.common.emoji.EmojiUtils;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.businessbase.activity.BaseActivity;
import com.renvozo.businessbase.moduleservice.ModuleServiceManager;
import com.renvozo.businessbase.share.CommonShareFragment;
import com.renvozo.businessbase.share.NortaDexShareFragment;
import com.renvozo.businessbase.widget.SharedElementHolder;
import com.renvozo.businessbase.widget.UserFlagAvatarView;
import com.renvozo.businessbase.widget.emoji.EmojiContainer;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.component.dialog.BottomSheetDialog;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.component.widgets.AnimateCollectView;
import com.renvozo.nortadex.component.widgets.AnimateLikeView;
import com.renvozo.nortadex.content.show.fragment.ContentDetailCommentFragment;
import com.renvozo.nortadex.content.show.fragment.ContentDetailMainFragment;
import com.renvozo.nortadex.core.bean.feed.FeedCommentVO;
import com.renvozo.nortadex.core.bean.feed.FeedProductVO;
import com.renvozo.nortadex.core.bean.item.ItemBriefVO;
import com.renvozo.nortadex.core.bean.message.CommentMessageVO;
import com.renvozo.nortadex.core.bean.product.comment.CommentAddLikeParam;
import com.renvozo.nortadex.core.bean.product.comment.CommentAddParam;
import com.renvozo.nortadex.core.bean.user.UserInfoVO;
import com.renvozo.nortadex.core.http.error.RetrofitException;
import com.renvozo.nortadex.video.VideoManager;

import app.device.ScreenUtils;
import app.feed.event.CommentEvent;
import app.feed.event.CommentViewEvent;
import app.feed.event.RefreshEvent;
import app.feed.event.ReloadEvent;
import app.holder.PublishItem;
import app.share3.ProductShareInfoFactory;
import app.text.StringUtils;
import app.thread.ThreadUtils;
import app.user.AccountManager;
import app.user.ServerTimeSync;
import json.GsonUtils;
import keyboard.EmojiPanelBinder;
import keyboard.KeyboardUtils;
import presenter.ContentDetailPresenter;
import resources.AppResources;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ContentDetailActivity extends BaseActivity
        implements View.OnClickListener, ContentDetailCommentFragment.CommentClickListener, ContentDetailMainFragment.Callback, ContentDetailPresenter.DetailView {
    /**
     * Sentinel meaning "no comment id / no reply target". readIntentExtras uses it when the
     * comment id extra is absent, and the send logic treats replyUserId equal to it as a top-level
     * comment.
     */
    public static final long NO_ID = -1;
    static final String TAG = "ContentDetailActivity";

    private static final String EXTRA_PRODUCT_ID = "productId";
    private static final String EXTRA_COMMENT_ID = "commentId";
    private static final String EXTRA_COMMENT_MODE = "commentMode";
    private static final String EXTRA_COMMENT_MSG = "commentMsg";
    private static final int COMMENT_TARGET_TYPE = 2;

    /**
     * Login request codes passed to startLogin. onLoginSuccess branches on them to resume the
     * action that needed login, so each must stay distinct. REQUEST_REPORT instead comes back
     * through onActivityResult.
     */
    private static final int REQUEST_LOGIN_COMMENT = 501;
    private static final int REQUEST_LOGIN_LIKE = 502;
    private static final int REQUEST_LOGIN_COLLECT = 503;
    private static final int REQUEST_LOGIN_SEND = 504;
    private static final int REQUEST_LOGIN_REPLY = 505;
    private static final int REQUEST_REPORT = 506;
    private static final int REQUEST_LOGIN_COMMENT_LIKE = 507;

    // Fields from intent extras

    private long productId;
    private boolean commentMode;
    private long commentId;
    /**
     * Built from the CommentMessageVO extra by toComment and handed to the main fragment; stays
     * null when no message was passed.
     */
    private FeedCommentVO commentFromMessage;
    /**
     * -1 when the extra is absent.
     */
    private int videoIndex;
    /**
     * True only when the screen was started by startWithSharedTransition on Lollipop or later;
     * together with sharedProduct it decides hasSharedTransition.
     */
    private boolean sharedTransitionMode;
    private FeedProductVO sharedProduct;

    private ContentDetailPresenter presenter;
    private CommonShareFragment shareFragment;
    private FeedProductVO product;
    private ItemBriefVO itemBrief;
    /**
     * Last comment-like event, kept until refreshAfterLike routes its comment to the visible
     * fragment and clears it.
     */
    private CommentEvent commentLikeEvent;
    /**
     * Comment picked for deletion in the options sheet. onCommentDeleted hands it to the comment
     * fragment, and onDeleteCommentError drops it.
     */
    private FeedCommentVO deletingComment;
    /**
     * Comment and view captured when the reply options needed login; replayed by onLoginSuccess.
     */
    private PendingReply pendingReply;


    private ContentDetailMainFragment mainFragment;
    private ContentDetailCommentFragment commentFragment;

    /**
     * The comment id extra is put only when commentId is non-null, so readIntentExtras falls back
     * to NO_ID otherwise. A null commentMsg means no comment is prebuilt for the main fragment.
     */
    public static void startWithComment(Context context, long productId, boolean commentMode, Long commentId, CommentMessageVO commentMsg) {
        Intent intent;
        intent = new Intent(context, ContentDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        if (commentId != null) {
            intent.putExtra(EXTRA_COMMENT_ID, commentId.longValue());
        }
        intent.putExtra(EXTRA_COMMENT_MODE, commentMode);
        intent.putExtra(EXTRA_COMMENT_MSG, commentMsg);
        context.startActivity(intent);
    }

    public static void start(Context context, long prouctId) {
        startWithComment(context, prouctId, false, null, null);
    }

    public static void startWithSharedTransition(Context context, FeedProductVO product, ImageView sharedImageView) {
        Intent intent = new Intent(context, ContentDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, product.getId());

        android.support.v4.app.ActivityOptionsCompat activityOptionsCompat = null;
        // The scene transition and the shared extras are set only when the caller is an Activity
        // on Lollipop or later. Otherwise the plain start path runs and the detail screen loads
        // without sharedTransitionMode.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activityOptionsCompat =
                    android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
                            (Activity) context,
                            sharedImageView,
                            "header");

            intent.putExtra("sharedData", product);
            intent.putExtra("sharedTransitionMode", true);

            // Held here and released with the same product in onDestroy.
            SharedElementHolder.hold(sharedImageView, product);
        }

        if (activityOptionsCompat != null) {
            context.startActivity(intent,activityOptionsCompat.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    View userLayout;
    UserFlagAvatarView avatar;
    TextView nickText;
    TextView titleText;
    View topbar;

    ImageView shareButton;
    TextView recShowTitle;

    FrameLayout mainFrame;
    AnimateCollectView collectIcon;
    TextView collectText;
    LinearLayout collectLayout;
    View collectDivider;

    AnimateLikeView likeIcon;
    TextView likeCountText;
    LinearLayout likeLayout;

    KPSwitchRootRelativeLayout rootLayout;
    KPSwitchPanelRelativeLayout panelLayout;
    EmojiContainer emojiContainer;
    EditText sendEdit;
    ImageView emojiButton;
    View sendMsgLayout;
    TextView labelInput;
    TextView sendButton;
    TextView commentNumberHint;
    View footerLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.home_content_detail_activity);

        // Extras must be read before findViews, because findViews creates the main fragment from
        // productId, commentMode, commentId, commentFromMessage, videoIndex and sharedProduct.
        readIntentExtras();
        findViews();
    }

    @Override
    protected View createCustomTopBar(FrameLayout container) {
        topbar = LayoutInflater.from(this).inflate(AppResources.LayoutRes.content_detail_custom_topbar, container, false);
        return topbar;
    }

    private void readIntentExtras() {
        // productId defaults to 0 when the extra is missing; commentId defaults to NO_ID.
        productId = getIntent().getLongExtra(EXTRA_PRODUCT_ID,0);

        commentMode = getIntent().getBooleanExtra(EXTRA_COMMENT_MODE, false);
        commentId = getIntent().getLongExtra(EXTRA_COMMENT_ID,NO_ID);
        CommentMessageVO msg = (CommentMessageVO)getIntent().getSerializableExtra(EXTRA_COMMENT_MSG);
        if (msg != null) {
            commentFromMessage = toComment(msg);
        }
        videoIndex = getIntent().getIntExtra("videoIndex", -1);
        sharedTransitionMode = getIntent().getBooleanExtra("sharedTransitionMode", false);
        sharedProduct = (FeedProductVO)getIntent().getSerializableExtra("sharedData");
    }

    private void findViews() {
        userLayout = findViewById(AppResources.IdRes.ll_top_user_layout);
        avatar = (UserFlagAvatarView)findViewById(AppResources.IdRes.av_top_user_avatar);
        nickText = (TextView)findViewById(AppResources.IdRes.tv_top_user_nick);
        titleText = (TextView)findViewById(AppResources.IdRes.custom_topbar_title);
        shareButton = (ImageView)findViewById(AppResources.IdRes.iv_content_share);
        recShowTitle = (TextView)findViewById(AppResources.IdRes.tv_top_rec_show_title);

        mainFrame = (FrameLayout)findViewById(AppResources.IdRes.main_frame);

        collectIcon = (AnimateCollectView)findViewById(AppResources.IdRes.iv_home_content_collect);
        collectText = (TextView)findViewById(AppResources.IdRes.tv_home_content_collect);
        collectLayout = (LinearLayout)findViewById(AppResources.IdRes.ll_home_content_collect_layout);
        collectDivider = findViewById(AppResources.IdRes.line_content_after_collect);

        likeIcon = (AnimateLikeView)findViewById(AppResources.IdRes.iv_home_content_like);
        likeCountText = (TextView)findViewById(AppResources.IdRes.tv_home_content_like_cnt);
        likeLayout = (LinearLayout)findViewById(AppResources.IdRes.ll_home_content_like_layout);

        // comment sending related

        rootLayout = (KPSwitchRootRelativeLayout) findViewById(AppResources.IdRes.root_layout);
        panelLayout = (KPSwitchPanelRelativeLayout) findViewById(AppResources.IdRes.panel_root);
        emojiContainer = (EmojiContainer) findViewById(AppResources.IdRes.content_detail_emoji_wrapper);
        sendEdit = (EditText) findViewById(AppResources.IdRes.send_edt);
        emojiButton = (ImageView) findViewById(AppResources.IdRes.iv_common_comment_emoj);
        sendMsgLayout = findViewById(AppResources.IdRes.sendMsgLayout);
        labelInput = (TextView) findViewById(AppResources.IdRes.label_input);
        sendButton = (TextView) findViewById(AppResources.IdRes.send_btn);
        commentNumberHint = (TextView) findViewById(AppResources.IdRes.tv_common_comment_number_hint);
        footerLayout = findViewById(AppResources.IdRes.content_footer_layout);

        likeLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        collectLayout.setOnClickListener(this);

        avatar.setInSmallScenario(true);
        setKeyboardAutoDismiss(mainFrame);
        emojiContainer.setDelegateEditText(sendEdit);
        setupListeners();

        titleText.setText(AppResources.StringRes.home_content_detail_title);

        // Sets the input prompt for the current login state; onLoginSuccess runs it again after
        // login.
        updateCommentHint();
        
        presenter = new ContentDetailPresenter(this);
        addPresenter(presenter);

        // After recreation, the fragment manager already holds the "Main" fragment, so it is
        // reused instead of adding a second copy. The callback is set on new and restored
        // instances alike.
        mainFragment = (ContentDetailMainFragment)getSupportFragmentManager().findFragmentByTag("Main");
        if (mainFragment == null) {
            mainFragment = ContentDetailMainFragment.newInstance(productId, commentMode, commentId,commentFromMessage,videoIndex, sharedProduct);
            FragmentUtil.replaceOrAddFragmentWithTag(getSupportFragmentManager(), AppResources.IdRes.main_frame, mainFragment, "Main");
        }
        mainFragment.setCallback(this);

        // With a shared transition, the product from the intent is bound at once and the enter
        // transition is postponed until the decor view is about to draw. The pre-draw listener
        // removes itself, so the transition starts only once.
        if (hasSharedTransition()) {
            loadSharedProduct();
            supportPostponeEnterTransition();
            // Start the postponed transition once the first frame is about to be drawn
            getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public boolean onPreDraw() {
                            getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                            ContentDetailActivity.this.startPostponedEnterTransition();
                            return true;
                        }
                    });
        }
    }

    /**
     * Binds the product passed in the intent as if it were loaded, so author info and like/collect
     * state show during the transition. onProductLoaded overwrites product when it is called.
     */
    private void loadSharedProduct() {
        product = sharedProduct;
        setContentLoaded(true);
        bindAuthorInfo();
        updateProductViews(product);
    }

    private boolean hasSharedTransition() {
        return  sharedTransitionMode && sharedProduct != null;
    }

    /**
     * Comment drafts keyed by replyToCommentId: NO_ID for a top-level comment, a comment id for a
     * reply. afterTextChanged writes the trimmed text under the current key, setReplyTarget reads
     * it back, and onPublishSuccess removes it.
     */
    Map<Long, String> replyMap = new HashMap<>(16);
    private static final String KEY_REPLY_MAP = "replyMap";

    /**
     * Restores drafts from the JSON string written by onSaveInstanceState. The TypeToken gives
     * Gson the Map<Long, String> type so keys come back as Long. A missing key, a null string or a
     * null parse result leaves the current map in place.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey(KEY_REPLY_MAP)) {
            String content = savedInstanceState.getString(KEY_REPLY_MAP, null);
            if (content != null) {
                Type type = new TypeToken<Map<Long, String>>() {
                }.getType();
                Map<Long, String> ret = GsonUtils.getGson().fromJson(content, type);
                if (ret != null) {
                    replyMap = ret;
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (replyMap != null) {
            outState.putString(KEY_REPLY_MAP, GsonUtils.getGson().toJson(replyMap));
        }
    }

    /**
     * Logged-out users see a login prompt on the label; logged-in users see the normal comment
     * hint.
     */
    private void updateCommentHint(){
        if(!AccountManager.getInstance().isLoggedIn()){
            labelInput.setText(AppResources.StringRes.home_content_comment_unlogin);
        }else{
            labelInput.setText(AppResources.StringRes.home_bottom_comment_hint);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.ll_home_content_like_layout) {
            // Taps during the like animation are ignored so the animation is not restarted
            // mid-way.
            if (likeIcon.isAnimating()) {
                return;
            }
            toggleLike();
        } else if (v.getId() == AppResources.IdRes.ll_top_user_layout) {
            // Opens the author's home page. Nothing happens before the product is loaded or when
            // it has no author.
            if (product != null && product.getUserBrief() != null) {
                UserInfoVO author = product.getUserBrief();
                ModuleServiceManager.getMineProvider().launchPageOfMyHome(this,author.getUserId());
            }
        } else if (v.getId() == AppResources.IdRes.iv_content_share) {
            showShareDialog();
        } else if (v.getId() == AppResources.IdRes.send_btn) {
            final String msg = sendEdit.getText().toString().trim();
            // Send rejects anything over 280 by EmojiUtils' measure. That matches the 140
            // shown by updateCommentCount after halving.
            if (EmojiUtils.countChars(msg) > 280) {
                ToastUtils.showBottomToast("评论内容超过最大字数");
                return;
            }

            // trim empty characters
            if (msg.trim().length() <= 0) {
                ToastUtils.showBottomToast("评论内容不能为空");
                return;
            }

            CommentAddParam commentParam = new CommentAddParam();
            commentParam.setContent(msg);
            commentParam.setTargetId(productId);
            commentParam.setTargetType(COMMENT_TARGET_TYPE);
            // commentType 0 is a top-level comment on the product. 1 is a reply whose parentId is
            // the comment being replied to. replyUserId and replyToCommentId are set together by
            // onReplyComment and reset to NO_ID by the input label and onCommentInputRequested.
            commentParam.setCommentType(replyUserId == NO_ID  ? 0 : 1);
            if (replyUserId != NO_ID) {
                commentParam.setParentId(replyToCommentId);
            }
            presenter.addComment(commentParam);

            // Closes whichever input is open, either the emoji panel (resetting its button icon)
            // or the soft keyboard, and swaps the input bar back for the footer. emojiPanelShown
            // is reset so the next keyboard-shown callback is not dropped by the equality check in
            // onKeyboardShowing.
            if (panelLayout.getVisibility() == View.VISIBLE) {
                panelLayout.setVisibility(View.GONE);
                emojiButton.setImageDrawable(ContextCompat.getDrawable(this, AppResources.DrawableRes.content_comment_emoj));
            } else {
                KeyboardUtils.hideKeyboard(sendButton);
            }
            sendMsgLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            emojiPanelShown = false;
        } else if (v.getId() == AppResources.IdRes.ll_home_content_collect_layout) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                startLogin(REQUEST_LOGIN_COLLECT);
                return;
            }
            if (product != null) {
                // Requests the opposite of the current collect state; onCollectResult or
                // onCollectFailed reports the outcome.
                presenter.collect(product.getId(), !product.isCollected());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        // A successful report closes the share sheet it was opened from. Other request codes go to
        // BaseActivity.
        if (requestCode == REQUEST_REPORT) {
            if (resultCode == Activity.RESULT_OK && shareFragment != null) {
                shareFragment.dismiss();
                shareFragment = null;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, returnIntent);
        }
    }

    @Override
    protected void onLoginSuccess(int requestCode) {
        // Replays the action that needed login. A reply reopens the options sheet for the stored
        // comment. A plain comment opens the input after 500 ms with no reply target. Like and
        // collect send the toggle against the current state. A comment like either likes or
        // cancels, based on the stored comment's state.
        if (requestCode == REQUEST_LOGIN_REPLY) {
            onCommentLongClick(pendingReply.comment, pendingReply.view);
            pendingReply = null;
        } else if (requestCode == REQUEST_LOGIN_COMMENT) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replyUserId = NO_ID;
                    replyToCommentId = NO_ID;
                    setReplyTarget(null, null);
                }
            }, 500);
        } else if (requestCode == REQUEST_LOGIN_LIKE) {
            if (product != null) {
                presenter.like(product.getId(), !product.isLiked());
            }
        } else if (requestCode == REQUEST_LOGIN_COLLECT) {
            if (product != null) {
                presenter.collect(product.getId(), !product.isCollected());
            }
        } else if (requestCode == REQUEST_LOGIN_COMMENT_LIKE) {
            if (pendingLike != null) {
                if (pendingLike.comment.isLiked()) {
                    presenter.cancelLikeComment(pendingLike.likeParam);
                } else {
                    presenter.likeComment(pendingLike.likeParam);
                }
                pendingLike = null;
            }
        }
        updateCommentHint();
    }

    @Subscribe
    public void onEvent(CommentViewEvent commentViewEvent){
        onCommentLongClick(commentViewEvent.getComment(), commentViewEvent.getView());
    }


    /**
     * Like or unlike request for a comment, held while the user logs in.
     */
    private class PendingLike {
        public CommentAddLikeParam likeParam;
        public FeedCommentVO comment;
    }

    private PendingLike pendingLike;


    @Subscribe
    public void onEvent(CommentEvent event) {
        commentLikeEvent = event;

        FeedCommentVO feedCommentVO = event.getComment();
        CommentAddLikeParam param = new CommentAddLikeParam();
        param.setTargetId(feedCommentVO.getId());
        param.setTargetType(6);

        if (!AccountManager.getInstance().isLoggedIn()) {
            startLogin(REQUEST_LOGIN_COMMENT_LIKE);

            pendingLike = new PendingLike();
            pendingLike.likeParam = param;
            pendingLike.comment = feedCommentVO;
        } else {
            if (feedCommentVO.isLiked()) {
                presenter.cancelLikeComment(param);
            } else {
                presenter.likeComment(param);
            }
        }
    }

    @Override
    public void refreshAfterLike() {
        if (commentFragment != null && commentFragment.isVisible()) {
            commentFragment.addComment(commentLikeEvent.getComment());
        } else if (mainFragment != null && mainFragment.isVisible()) {
            mainFragment.onCommentLikeChanged();
        }
        commentLikeEvent = null;
    }

    @Override
    public void onCommentLongClick(FeedCommentVO comment, View view) {
        showCommentOptions(comment, view);
    }


    /**
     * Last keyboard state seen by onKeyboardShowing; used to ignore repeated callbacks with the
     * same state.
     */
    private boolean emojiPanelShown = false;

    /**
     * User id of the reply target; NO_ID means a top-level comment.
     */
    private long replyUserId;
    private Long replyToCommentId = null;
    /**
     * On-screen bounds of the view tapped to reply. setReplyTarget records them, and they are
     * cleared when both the keyboard and the emoji panel close.
     */
    private Rect replyRect;
    /**
     * True while a product like request is outstanding. toggleLike sends nothing more until
     * onLikeResult or onLikeFailed clears it.
     */
    private boolean requestPending = false;

    static class PendingReply {
        public PendingReply(FeedCommentVO comment, View view) {
            this.comment = comment;
            this.view = view;
        }
        FeedCommentVO comment;
        View view;
    }

    /**
     * Logged-out users are sent to login, and the comment and view are kept for onLoginSuccess.
     * Otherwise the sheet always offers reply. It offers delete when the user wrote the comment or
     * owns the product, and report when the comment is not the user's own. For example, the
     * product owner looking at someone else's comment sees all three options.
     */
    private void showCommentOptions(final FeedCommentVO comment, final View view) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            startLogin(REQUEST_LOGIN_REPLY);

            pendingReply = new PendingReply(comment, view);
            return;
        }

        BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(this);
        builder.addItem(AppResources.StringRes.content_comment_option_reply, new BottomSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The reply input opens 700 ms after the item is tapped, through
                // ThreadUtils.postDelayed.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onReplyComment(comment, view);
                    }
                },700);
            }
        });

        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
        long accountId = AccountManager.getInstance().getUserId();

        if (isLoggedIn && ((comment.getUserBrief() != null && comment.getUserBrief().getUserId() == accountId)
                                        || (product != null && product.getUserId() == accountId))) {
            builder.addItem(AppResources.StringRes.content_comment_option_delete, new BottomSheetDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ContentDetailActivity.this.deletingComment = comment;
                    confirmDeleteComment(comment.getId());
                }
            });
        }

        if (!isLoggedIn || comment.getUserBrief() == null || comment.getUserBrief().getUserId() != accountId) {
            builder.addItem(AppResources.StringRes.content_comment_option_report, new BottomSheetDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    reportComment(comment);
                }
            });
        }
        builder.show();
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        showCommentFragment();
    }

    /**
     * Reuses a comment fragment found by tag, or creates one from the main fragment's comments and
     * the product's comment count, so product must already be loaded. The fragment is added over
     * main_frame and pushed on the back stack under "comment", which popCommentStack later undoes.
     * commitAllowingStateLoss lets the commit run even after state is saved.
     */
    private void showCommentFragment() {
        commentFragment = (ContentDetailCommentFragment) getSupportFragmentManager().findFragmentByTag("comment");
        if (commentFragment == null) {
            commentFragment = ContentDetailCommentFragment.newInstance(productId, mainFragment.getComments(),product.getCommentNum());
            commentFragment.requestLocation(this);
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(AppResources.AnimRes.enter_from_right,AppResources.AnimRes.exit_to_left,
                        AppResources.AnimRes.enter_from_left,AppResources.AnimRes.exit_to_right)
                .add(AppResources.IdRes.main_frame, commentFragment,"comment")
                .addToBackStack("comment").commitAllowingStateLoss();
    }


    private void confirmDeleteComment(final long commentId) {
        new CommonDialog.Builder(this).setMessage(AppResources.StringRes.content_comment_delete_alert)
                .setPositiveButton(AppResources.StringRes.content_comment_delete_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The loading indicator stays until onCommentDeleted or onDeleteCommentError hides
                // it.
                showLoading();
                presenter.deleteComment(commentId);
            }
        }).setNegativeButton("取消", null).show();
    }

    private void reportComment(FeedCommentVO comment) {
        ReportActivity.startForComment(this, comment);
    }

    public void showShareDialog() {
        if (product == null) {
            ToastUtils.showBottomToast("暂无内容详情数据");
            return;
        }

        // Type 3 content also needs itemBrief from onItemBriefLoaded, which the re-edit option
        // passes on.
        if (3 == product.getType() && this.itemBrief == null) {
            ToastUtils.showBottomToast("暂无内容详情数据");
            return;
        }

        int[] channels;

        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
        boolean selfProduct = isLoggedIn && product.getUserId() == AccountManager.getInstance().getUserId();

        // The owner gets channels 3 (re-edit) and 2 (delete), other logged-in users get 1
        // (report), and logged-out users get none. The listener below maps the same numbers.
        if (isLoggedIn) {
            channels = selfProduct ? new int[]{3, 2} : new int[]{1};
        } else {
            channels = null;
        }

        shareFragment = NortaDexShareFragment.newInstanceWithOptions(
                this,
                product,
                channels,
                new ProductShareInfoFactory(),
                null);

        ServerTimeSync.getInstance().setPageInfo("evaluation", "evaluation_page");
        shareFragment.setOptionListener(new CommonShareFragment.OnChannelSelectedListener() {
            @Override
            public void onChannelSelected(int target) {
                if (target == 2) {
                    new CommonDialog.Builder(ContentDetailActivity.this).setTitle("确定删除？")
                            .setPositiveButton(AppResources.StringRes.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoading();
                            presenter.deleteProduct(productId);
                        }
                    }).setNegativeButton(AppResources.StringRes.cancel, null).show();
                } else if (target == 1) {
                    ReportActivity.startForProduct(ContentDetailActivity.this, product, REQUEST_REPORT);
                }else if(target == 3){
                    // Re-edit also needs loaded user info; without it, login is requested instead.
                    if(AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().getUserInfo()!=null) {
                        ModuleServiceManager.getHomeProvider().reEditProduct(ContentDetailActivity.this,product, itemBrief, productId);
                    }else{
                        requestLogin();
                    }
                }
            }
        });
    }

    /**
     * Fills the input for the current replyToCommentId, so callers must set that field first. The
     * saved draft for that key is restored with the cursor at its end. The hint names the nick
     * when it is non-empty and otherwise uses the generic hint, so the empty nick from
     * onCommentInputRequested gives the generic one. setText fires afterTextChanged, which writes
     * the same draft back under the same key.
     */
    private void setReplyTarget(final String nick, final View rect) {
        String commentText = "";
        if (replyMap.containsKey(replyToCommentId)) {
            commentText = replyMap.get(replyToCommentId);
        }
        
        String text;
        if (nick != null && nick.length() > 0) {
            text = getString(AppResources.StringRes.common_content_reply, nick);
        } else {
            text = getResources().getString(AppResources.StringRes.home_bottom_comment_hint);
        }

        KeyboardUtils.showKeyboard(sendEdit);

        sendEdit.setText(commentText);
        sendEdit.setSelection(commentText.length());
        sendEdit.setHint(text);

        // Bounds come from the view's screen position and size; for example, a 300x40 view at (20,
        // 500) gives Rect(20, 500, 320, 540).
        if (rect != null) {
            int[] xy = new int[2];
            rect.getLocationOnScreen(xy);
            replyRect = new Rect(xy[0], xy[1], xy[0] + rect.getWidth(), xy[1] + rect.getHeight());
        } else {
            replyRect = null;
        }
    }

    /**
     * Logged-out taps start login, and onLoginSuccess sends the like afterwards.
     */
    private void toggleLike() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            startLogin(REQUEST_LOGIN_LIKE);
            return;
        }
        if (product != null) {
            if (!requestPending) {
                requestPending = true;
                presenter.like(product.getId(), !product.isLiked());
            }
        }
    }

    @Subscribe
    public void onEvent(ReloadEvent event) {
        toggleLike();
    }

    private void setupListeners() {
        labelInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AccountManager.getInstance().isLoggedIn()){
                    startLogin(REQUEST_LOGIN_COMMENT);
                    return;
                }
                // Tapping the label starts a top-level comment. The reply target is cleared to
                // NO_ID before setReplyTarget reads the draft stored under that key.
                replyUserId = NO_ID;
                replyToCommentId = NO_ID;
                setReplyTarget(null, null);
            }
        });
        sendEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only for text that is non-empty after trimming. On every edit,
                // the draft is saved under the current reply key and the counter is updated.
                sendButton.setEnabled(s.toString().trim().length() > 0);
                replyMap.put(replyToCommentId, s.toString().trim());
                updateCommentCount(s);
            }
        });

        KeyboardUtils.attach(this, panelLayout, new KeyboardUtils.OnPanelStateListener() {
            @Override
            public void onKeyboardShowing(final boolean shown) {
                // Callbacks that repeat the last seen state are dropped.
                if (emojiPanelShown == shown) {
                    return;
                }

                // When the keyboard shows, the input bar replaces the footer after 150 ms. When it
                // hides, the bar stays if the emoji panel took the keyboard's place; otherwise the
                // footer returns and replyRect is cleared.
                if (shown) {
                    rootLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendMsgLayout.setVisibility(View.VISIBLE);
                            footerLayout.setVisibility(View.INVISIBLE);
                        }
                    }, 150);
                } else {
                    rootLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (panelLayout.getVisibility() == View.VISIBLE) {
                                sendMsgLayout.setVisibility(View.VISIBLE);
                                footerLayout.setVisibility(View.INVISIBLE);
                            } else {
                                sendMsgLayout.setVisibility(View.GONE);
                                footerLayout.setVisibility(View.VISIBLE);
                                replyRect = null;
                            }
                        }
                    }, 150);
                }

                if (shown) {
                    rootLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (replyRect != null) {
                                int[] xy = new int[2];
                                sendMsgLayout.getLocationOnScreen(xy);
                            }
                        }
                    }, 200);
                }
                emojiPanelShown = shown;
            }
        });

        // The emoji button toggles the panel for sendEdit. Its icon shows a keyboard while the
        // panel is open and the emoji icon otherwise.
        EmojiPanelBinder.bind(panelLayout, emojiButton, sendEdit, new EmojiPanelBinder.OnEmojiPanelListener() {

            @Override
            public void onSwitch(boolean shown) {
                if (shown) {
                    emojiButton.setImageDrawable(ContextCompat.getDrawable(ContentDetailActivity.this, AppResources.DrawableRes.content_comment_keyboard));
                } else {
                    emojiButton.setImageDrawable(ContextCompat.getDrawable(ContentDetailActivity.this, AppResources.DrawableRes.content_comment_emoj));
                }
            }
        });
    }

    private void updateCommentCount(Editable s) {
        String contentStr = s.toString().trim();
        // The length from EmojiUtils is halved and rounded up. For example, 279 or 280 both
        // give 140, and 281 gives 141. This is the same 280 limit the send button enforces, shown
        // against 140.
        int commentLen = (EmojiUtils.countChars(contentStr) + 1) / 2;
        // The counter is hidden below 130 halved units. From 130 to 140 it shows "n/140". Above
        // 140 it shows the negative overflow in red; for example, 290 chars give 145, shown as
        // "-5/140" with "-5" colored. 258 chars give 129 and stay hidden, while 259 give 130 and
        // show "130/140".
        if (commentLen < 128 + 2) {
            commentNumberHint.setVisibility(View.GONE);
        } else if (commentLen <= 140) {
            commentNumberHint.setVisibility(View.VISIBLE);
            String str = commentLen + "/140";
            commentNumberHint.setText(str);
        } else {
            commentNumberHint.setVisibility(View.VISIBLE);
            String str = String.valueOf(140 - commentLen);
            SpannableStringBuilder sb = new SpannableStringBuilder(str + "/140");
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, AppResources.ColorRes.reddishPink)), 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            commentNumberHint.setText(sb);
        }
    }

    /**
     * Requires product to be set. The avatar gets the author even when it is null, and the nick is
     * cleared when blank. The share button becomes visible only once a product is bound.
     */
    private void bindAuthorInfo() {
        UserInfoVO author = product.getUserBrief();
        avatar.setUserInfo(author);
        if (author != null && !StringUtils.isBlank(author.getUserNick())) {
            nickText.setText(author.getUserNick());
        } else {
            nickText.setText("");
        }
        shareButton.setVisibility(View.VISIBLE);
    }

    private void updateProductViews(FeedProductVO product) {
        updateCollectState(product, false);
        updateLikeState(product, false);
    }

    /**
     * withAnim chooses between the animated setLiked and the static setInitLikeStatus. The label
     * text follows the liked flag.
     */
    private void updateLikeState(FeedProductVO product, boolean withAnim) {
        if (withAnim) {
            likeIcon.setLiked(product.isLiked());
        } else {
            likeIcon.setInitLikeStatus(product.isLiked());
        }

        if (product.isLiked()) {
            likeCountText.setText("已赞");
        } else {
            likeCountText.setText("赞");
        }
    }

    private void updateCollectState(FeedProductVO product, boolean withAnim) {
        // 自己的内容或品牌号,不显示收藏
        if(AccountManager.getInstance().isLoggedIn() && (AccountManager.getInstance().getUserId()==product.getUserId() || AccountManager.getInstance().getUserInfo().isBrandUser())){
            collectLayout.setVisibility(View.GONE);
            collectDivider.setVisibility(View.GONE);
        }else{
            collectLayout.setVisibility(View.VISIBLE);
            collectDivider.setVisibility(View.VISIBLE);
        }

        // Same choice as in updateLikeState: animate on a user toggle, set statically on load.
        if (withAnim) {
            collectIcon.setCollected(product.isCollected());
        } else {
            collectIcon.setInitCollectStatus(product.isCollected());
        }


        if (product.isCollected()) {
            collectText.setText(AppResources.StringRes.content_collected);
        } else {
            collectText.setText(AppResources.StringRes.content_uncollected);
        }

    }


    @Override
    public void onRetry(){
        super.onRetry();
    }

    @Override
    public void onLikeAnimationStart() {
        // The guide animation plays only while the product is unloaded or not yet liked.
        if (product == null || !product.isLiked()) {
            likeIcon.playGuideAnimation();
        }
    }

    @Override
    public void onCommentDeleted() {
        hideLoading();
        ToastUtils.showBottomToastByResId(AppResources.StringRes.content_comment_delete_success);

        if (commentFragment != null && commentFragment.isVisible()) {
            commentFragment.updateComment(deletingComment);
            deletingComment = null;
        } else if (mainFragment != null && mainFragment.isVisible()) {
            mainFragment.onCommentDeleted();
        }
    }

    @Override
    public void onDeleteCommentError(RetrofitException e) {
        hideLoading();
        if (!TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.showBottomToast(e.getMessage());
        }
        deletingComment = null;
    }

    @Override
    public void onLikeResult(boolean isLike, String msg) {
        requestPending = false;

        product.setLiked(isLike);
        if (isLike) {
            product.setLikes(product.getLikes() + 1);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showBottomToast(msg);
            }
        } else {
            product.setLikes(product.getLikes() - 1);
        }
        updateLikeState(product, true);
        if (mainFragment != null) {
            mainFragment.onLikeChanged(isLike);
        }
    }

    @Override
    public void onLikeFailed(String msg) {
        requestPending = false;
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showBottomToast(msg);
        }
    }

    @Override
    public void onCollectResult(boolean isCollect) {
        // Moves the collect count by one in the result's direction, like onLikeResult, then
        // animates the collect button.
        product.setCollected(isCollect);
        if (isCollect) {
            product.setCollectNum(product.getCollectNum()+1);
        }else{
            product.setCollectNum(product.getCollectNum()-1);
        }
        updateCollectState(product, true);
        if (mainFragment != null) {
            mainFragment.onCollectChanged(isCollect);
        }
    }

    @Override
    public void onCollectFailed(String msg) {
        // Falls back to a default failure text when the message is empty.
        ToastUtils.showBottomToast(TextUtils.isEmpty(msg)?"收藏失败":msg);
    }

    @Override
    public void onCommentFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showBottomToast(msg);
        }
    }

    @Override
    public void onPublishSuccess() {
        // Drops the draft under the current reply key, then tells the visible fragment to refresh
        // its comments.
        ToastUtils.showBottomToast("发布成功!");
        replyMap.remove(replyToCommentId);
        if (commentFragment != null && commentFragment.isVisible()) {
            commentFragment.onCommentPublished();
        } else if (mainFragment != null && mainFragment.isVisible()) {
            mainFragment.onCommentPublished();
        }
    }

    @Override
    public void onDeleteSuccess() {
        hideLoading();
        ToastUtils.showBottomToast("删除成功");
        // The screen finishes 800 ms after the success toast, because the content it shows has
        // been deleted.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                ContentDetailActivity.this.finish();
            }
        }, 800);
    }

    @Override
    public void onRequestError(RetrofitException e) {
        hideLoading();
        ToastUtils.showBottomToast(e.getMessage());
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        // When the back stack has entries, popCommentStack syncs and pops instead of finishing the
        // activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popCommentStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Copies the comment list and total count from the comment fragment into the main fragment
     * before popping, so changes made in the list show on return. Returns without popping when no
     * comment fragment exists.
     */
    private void popCommentStack() {
        if (commentFragment == null) {
            commentFragment = (ContentDetailCommentFragment) getSupportFragmentManager().findFragmentByTag("comment");
        }
        if (commentFragment == null) {
            // Not shown
            return;
        }

        List<FeedCommentVO> comments = commentFragment.getComments();

        int totalElements = commentFragment.getTotalCount();
        mainFragment.updateComments(comments, totalElements);
        getSupportFragmentManager().popBackStack();
    }


    @Override
    public void onDestroy() {
        // Releases video playback tied to this activity and the shared element held by
        // startWithSharedTransition, then logs the time spent.
        long beginTime = System.currentTimeMillis();
        super.onDestroy();
        VideoManager.getInstance().releaseForContext(this);

        SharedElementHolder.release(sharedProduct);
        Debug.a(TAG, "onDestroy usedTime=" + (System.currentTimeMillis() - beginTime));
    }

    /**
     * For plain content, shown switches between recShowTitle and the user layout. For recommended
     * content, the title fades out over the first start pixels; for example, with start at 10 px,
     * an offsetY of 5 gives alpha 0.5. Beyond that, the user layout slides into place.
     */
    private void updateTopbarForScroll(boolean recommended,int offsetY,boolean shown) {
        int start = ScreenUtils.dipToPx(this,10);
        int end = ScreenUtils.dipToPx(this,60);
        int range = ScreenUtils.dipToPx(this,30);
        if (!recommended) {
            /*
                普通内容
             */
            if (shown) {
                userLayout.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                recShowTitle.setVisibility(View.VISIBLE);
            } else {
                userLayout.setVisibility(View.VISIBLE);
                userLayout.setTranslationY(0);
                titleText.setVisibility(View.GONE);
                recShowTitle.setVisibility(View.GONE);
            }
        } else {
            /*
                推荐秀内容
            */
            recShowTitle.setVisibility(View.GONE);
            if (offsetY < start) {
                userLayout.setVisibility(View.GONE);
                titleText.setVisibility(View.VISIBLE);
                titleText.setAlpha(1 - (float)offsetY / start);
            } else {
                userLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                if (offsetY > end) {
                    offsetY = end;
                }
                // Offsets are clamped at end, so the ratio runs from 0 to 1. With start 10, end 60
                // and range 30 px, offsetY 35 gives a ratio of 0.5; a 48 px top bar and a 32 px
                // user layout then give ty = (30 + 8) * 0.5 = 19.
                float ratio = (float)(offsetY - start) / (end - start);
                int ty = (int)((range + (topbar.getHeight() - userLayout.getHeight())/2) * (1 - ratio));
                userLayout.setTranslationY(ty);
            }
        }
    }

    @Override
    public void onScrolled(boolean recommended,int offsetY, boolean shown, float velocityY) {
        // Any nonzero scroll velocity closes both the keyboard and the emoji panel before the top
        // bar is updated.
        if (Math.abs(velocityY) > 0) {
            KeyboardUtils.hideKeyboard(panelLayout);
            if (panelLayout.getVisibility() == View.VISIBLE) {
                panelLayout.setVisibility(View.GONE);
            }
        }
        updateTopbarForScroll(recommended,offsetY, shown);
    }

    @Override
    public void onProductLoaded(FeedProductVO product, boolean cached) {
        // A null product marks the content as not loaded and stops. Otherwise the product replaces
        // the current one and all views are rebound. Extra data is requested only for a result
        // that did not come from cache.
        if (product == null) {
            setContentLoaded(false);
            return;
        }

        this.product = product;
        setContentLoaded(true);
        bindAuthorInfo();
        updateProductViews(this.product);

        if (!cached) {
            presenter.requestExtraData(product);
        }
    }

    @Override
    public void onItemBriefLoaded(ItemBriefVO item) {
        itemBrief = item;
    }

    @Override
    public void onCommentInputRequested() {
        // Opens the input for a top-level comment after 300 ms, but only for logged-in users;
        // logged-out calls do nothing.
        if(AccountManager.getInstance().isLoggedIn())
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    replyUserId = NO_ID;
                    replyToCommentId = NO_ID;

                    setReplyTarget("",null);
                }
            },300);
    }

    @Override
    public void onReplyComment(FeedCommentVO comment, View view) {
        // Comments without an author are ignored. The reply id and user are set before
        // setReplyTarget, so the draft lookup uses this comment's id.
        if (comment.getUserBrief() == null) {
            return;
        }

        String nick = comment.getUserBrief().getUserNick();
        long userId = comment.getUserBrief().getUserId();
        replyToCommentId = comment.getId();
        replyUserId = userId;
        setReplyTarget(nick, view);
    }

    @Subscribe
    public void onEvent(PublishItem event){
        // Type 3 publish events notify the main fragment. Any publish event closes an open share
        // sheet.
        if(3 == event.getType()){
            if(mainFragment!=null){
                mainFragment.onItemPublished(event.getItemId());
            }
        }
        if (shareFragment != null) {
            shareFragment.dismiss();
            shareFragment = null;
        }
    }

    /**
     * Copies the create time from the message, and the content, author fields, comment type and id
     * from its content object, which must be non-null. When logged in, relatedUserBrief holds the
     * current account id and, if user info is available, its nick.
     */
    public static FeedCommentVO toComment(CommentMessageVO msg){
        FeedCommentVO vo = new FeedCommentVO();
        vo.setCreateTime(msg.getBizTime());
        vo.setContent(msg.getContentObj().commentDesc);

        UserInfoVO userBrief = new UserInfoVO();
        userBrief.setUserId(msg.getContentObj().userId);
        userBrief.setUserNick(msg.getContentObj().userNick);
        userBrief.setType(msg.getContentObj().vType);
        userBrief.setHeadPic(msg.getContentObj().headPic);

        vo.setUserBrief(userBrief);
        if(AccountManager.getInstance().isLoggedIn()){
            UserInfoVO relatedInfo = new UserInfoVO();
            relatedInfo.setUserId(AccountManager.getInstance().getUserId());
            UserInfoVO userInfo = AccountManager.getInstance().getUserInfo();
            if(userInfo!=null){
                relatedInfo.setUserNick(userInfo.getUserNick());
            }

            vo.setRelatedUserBrief(relatedInfo);
        }

        vo.setCommentType(msg.getContentObj().commentType);
        vo.setId(msg.getContentObj().commentId);
        return vo;
    }

    /**
     * Fixed page name "show" for this screen.
     */
    public String getStatPageName(){
        return "show";
    }
}
