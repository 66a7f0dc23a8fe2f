/*
 * Shows one posted content item (images or a short video) with its comments, and lets the viewer
 * like, collect, share, delete, report, follow and write comments or replies. onCreate reads the
 * launch extras, builds the adapter-backed pull-to-refresh list and the presenter, then asks the
 * presenter for the product and the first comment page. Results come back through the
 * ContentDetailView callbacks, which update the product, the comment list and the bottom bar. The
 * reply target (replyUserId, replyCommentId), the per-target drafts and the keyboard, emoji panel
 * and input-bar visibility are shared state that several listeners read and change. Actions that
 * need an account first call requestLogin with a request code, and onLogin resumes them.
 */
package com.renvozo.nortadex.home.content.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.businessbase.widget.emoji.EmojiContainer;
import com.renvozo.nortadex.common.emoji.EmojiUtils;
import com.renvozo.businessbase.share.CommonShareFragment;
import com.renvozo.nortadex.common.fragment.CommonShareFragmentLauncher;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.component.dialog.CommonDialog;
import com.renvozo.nortadex.common.widget.dialog.DialogUtils;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreBeforeEndListener;
import com.renvozo.nortadex.component.list.loadmore.OnLoadMoreListener;
import com.renvozo.nortadex.component.list.loadmore.OnRefreshListener;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;
import com.renvozo.nortadex.data.bean.item.ItemBrief;
import com.renvozo.nortadex.data.http.RetrofitException;
import com.renvozo.nortadex.home.bean.CommentInfo;
import com.renvozo.nortadex.home.bean.CommentReply;
import com.renvozo.nortadex.home.bean.ProductDetailVOs;
import com.renvozo.nortadex.home.bean.ProductVO;
import com.renvozo.nortadex.home.content.adapter.ContentDetailAdapter;
import com.renvozo.nortadex.home.content.adapter.ContentDetailCallbacks;
import com.renvozo.nortadex.message.bean.CommentMessage;
import com.renvozo.nortadex.video.VideoManager;

import keyboard.EmojiPanelBinder;
import keyboard.KeyboardUtils;

import account.AccountManager;

import statistics.ClickEventLogger;
import statistics.EventTracker;
import statistics.EventTracker2;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import mvp.ContentDetailPresenter;

import dispatch.ActivityResultDispatcher;

import sheet.OptionSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频详情页，有小视频的，以及多图片
 */
public class ContentDetailActivity extends BaseActivity implements
    OnLoadMoreListener,
    OnRefreshListener,
    ContentDetailCallbacks,
    ContentDetailPresenter.ContentDetailView {
    static final String TAG = ContentDetailActivity.class.getSimpleName();
    /**
     * Number of comments asked for per page; the same size is used for the first page, for
     * refreshes and for each load-more request.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * The REQUEST_ codes are passed to requestLogin and come back to onLogin, which uses them to
     * pick the action to resume after signing in.
     */
    private static final int REQUEST_COMMENT = 501;
    private static final int REQUEST_LIKE = 502;
    private static final int REQUEST_COLLECT = 503;
    private static final int REQUEST_FOLLOW = 504;
    private static final int REQUEST_OTHER = 505;

    /**
     * Marks the commentId extra as absent, so scrollToComment does not look for a target comment
     * and goes to the start of the comment section.
     */
    public static final long NO_ID = -1;
    /**** VIEWS ***************/
    @BindView(R.id.ptr_content)
    PullRefreshRecyclerView mPtrContent;

    @BindView(R.id.iv_home_content_collect)
    ImageView mIvCollect;
    @BindView(R.id.iv_home_content_like)
    ImageView mIvLike;
    @BindView(R.id.ll_home_content_like_layout)
    LinearLayout mLlLike;
    @BindView(R.id.tv_home_content_collect)
    TextView mTvCollect;
    @BindView(R.id.ll_home_content_collect_layout)
    LinearLayout mLlCollect;
    @BindView(R.id.tv_home_content_like_cnt)
    TextView mTvLikeCnt;
    @BindView(R.id.label_input)
    TextView mInputLabel;
    @BindView(R.id.sendMsgLayout)
    View mInputBarLayout;
    @BindView(R.id.send_btn)
    TextView mSendBtn;
    @BindView(R.id.send_edt)
    EditText mSendEdt;
    @BindView(R.id.content_footer_layout)
    View mFooterLayout;
    @BindView(R.id.tv_common_comment_number_hint)
    TextView mSendEditNumberWarn;

    @BindView(R.id.root_layout)
    KPSwitchRootRelativeLayout mRootLayout;

    @BindView(R.id.panel_root)
    KPSwitchPanelRelativeLayout mPanelRoot;
    @BindView(R.id.iv_common_comment_emoj)
    ImageView mPlusIv;
    @BindView(R.id.content_detail_emoji_wrapper)
    EmojiContainer mContentDetailEmojiWrapper;
    /******** PROPERTIES BELOW *******************/
    private long productId;
    /**
     * Only assigned in initViews; nothing else in this class reads it.
     */
    SensorManager sensorManager;
    private ProductVO product;
    private ContentDetailPresenter presenter;
    private ContentDetailAdapter adapter;

    private long targetCommentId;
    private LinearLayoutManager layoutManager;
    private CommentInfo initialComment;
    /**
     * Video start position read from the seekPos extra (default 0) and handed to the adapter; none
     * of the launch helpers here put that extra.
     */
    private long seekPos;
    private int videoIndex;
    /**
     * Screen rectangle of the view that was tapped to start a reply; set in setReplyTarget and
     * cleared when the input bar closes with the emoji panel hidden.
     */
    private Rect anchorRect;
    // 草稿信息
    Map<Long, CharSequence> drafts = new HashMap<>();
    /**
     * Comments loaded so far: a new list for each first-page load or refresh, appended to on
     * load-more. scrollToComment searches it for the target comment.
     */
    private List<CommentInfo> comments;
    /**
     * Next page number for onLoadMore. It is reset to 2 or 1 after each first-page load and raised
     * by one after each load-more result.
     */
    private int page = 1;

    /**
     * Last keyboard state seen by the panel listener, so that listener only acts when the state
     * changes; the send path sets it back to false by hand.
     */
    private boolean keyboardVisible = false;

    /**
     * Id of the comment being replied to, or -1 for a comment on the product itself. It is also
     * the key into drafts, so each reply target keeps its own unsent text.
     */
    private Long replyCommentId = null;
    /**
     * -1 means the next comment goes to the product (type 0); any other value makes the send path
     * post a reply (type 1) to that user and to replyCommentId.
     */
    private long replyUserId;
    private boolean scrollToComment;
    /**
     * Set while a like request is running so onLikeClick drops extra taps; onLikeResult and
     * onLikeFailed clear it.
     */
    private boolean likeInProgress = false;
    /**
     * Comment action held back until the user signs in; onLogin reads it for REQUEST_COMMENT and
     * then clears it.
     */
    private PendingReply pendingReply;

    /**
     * 跳转到对应的页面
     *
     * @param ctx
     * @param pid
     */
    public static void launch(Context ctx, long pid) {
        // No comment id and no scrolling: the screen opens at the top with the comment input
        // closed.
        launchWithComment(ctx, pid, false, null);
    }

    /**
     * 带用户信息跳转，显示评论
     */
    public static void launchFromMessage(Context ctx, CommentMessage commentMessage) {
        Intent intent = new Intent(ctx, ContentDetailActivity.class);
        intent.putExtra("productId", commentMessage.getContent().productId);
        intent.putExtra("commentMsg", commentMessage);
        intent.putExtra("commentMode", true);
        ctx.startActivity(intent);
    }

    /**
     * @param ctx
     * @param pid
     * @param scrollToComment
     * @param commentId
     */
    public static void launchWithComment(Context ctx, long pid, boolean scrollToComment, Long commentId) {
        Intent intent = new Intent(ctx, ContentDetailActivity.class);
        intent.putExtra("productId", pid);
        if (commentId != null) {
            intent.putExtra("commentId", commentId.longValue());
        }
        intent.putExtra("commentMode", scrollToComment);
        ctx.startActivity(intent);
    }

    /**
     * Same extras as launchWithComment plus videoIndex, started through the fragment so the caller
     * receives the result with its own requestCode.
     */
    public static void launchForResult(Fragment fragment, long pid, int videoIndex, int requestCode, boolean scrollToComment, Long commentId) {
        Intent intent = new Intent(fragment.getContext(), ContentDetailActivity.class);
        intent.putExtra("productId", pid);
        intent.putExtra("videoIndex", videoIndex);
        intent.putExtra("commentMode", scrollToComment);
        if (commentId != null) {
            intent.putExtra("commentId", commentId.longValue());
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps run in this order because ButterKnife must bind the views before anything uses
        // them, and readIntentExtras must run before initViews, which hands initialComment,
        // seekPos and videoIndex to the adapter. initViews also creates the presenter that
        // loadData calls.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_content_detail_activity);
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
        loadData();
    }

    private void readIntentExtras() {
        // A missing productId extra falls back to 0, and the presenter is still asked to load that
        // id.
        productId = getIntent().getLongExtra("productId", 0);
        scrollToComment = getIntent().getBooleanExtra("commentMode", false);
        targetCommentId = getIntent().getLongExtra("commentId", NO_ID);
        seekPos = getIntent().getLongExtra("seekPos", 0);
        // Only present when started from launchFromMessage. The message is turned into a
        // CommentInfo so the adapter can show that comment straight away.
        CommentMessage message = (CommentMessage) getIntent().getSerializableExtra("commentMsg");
        if (message != null) {
            initialComment = CommentInfo.from(message);
        }
        // -1 when the extra is absent, which covers every launch helper except launchForResult.
        videoIndex = getIntent().getIntExtra("videoIndex", -1);
    }

    private void initViews() {
        setKeyboardAutoDismiss(mPtrContent);
        setEmptyHint(R.string.common_empty_string);
        // The adapter is tied to the RecyclerView held inside the pull-to-refresh wrapper; layout
        // manager and adapter are set on that same inner view below.
        adapter = new ContentDetailAdapter((RecyclerView) mPtrContent.getContainerView());
        if (initialComment != null) {
            adapter.setInitialComment(initialComment);
        }
        adapter.setCallbacks(this);
        adapter.setSeekPosition(seekPos);
        adapter.setVideoIndex(videoIndex);
        mContentDetailEmojiWrapper.setDelegateEditText(mSendEdt);
        mPtrContent.setOnRefreshListener(this);
        mPtrContent.setOnLoadMoreListener(this);
        layoutManager = new LinearLayoutManager(this);
        mPtrContent.getContainerView().setLayoutManager(layoutManager);
        mPtrContent.getContainerView().setAdapter(adapter);
        mPtrContent.getContainerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPtrContent.getContainerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // NOTE, dy would be 0 when adapter is updated
                if (dy != 0) {
                    KeyboardUtils.hideKeyboard(recyclerView);
                    if (mPanelRoot.getVisibility() == View.VISIBLE) {
                        mPanelRoot.setVisibility(View.GONE);
                    }
                }
            }
        });
        // enable drag-drop to dismiss the keyboard
        mPtrContent.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                // Called on every position change while the list is pulled, so a pull-to-refresh
                // gesture also closes the keyboard.
                KeyboardUtils.hideKeyboard(frame);
            }
        });

        // Loading more starts 10 rows before the end; the list then calls onLoadMore.
        mPtrContent.getContainerView().setOnLoadMoreBeforeEndListener(new OnLoadMoreBeforeEndListener() {
            @Override
            public int getThreshold() {
                return 10;
            }

            @Override
            public void setThreshold(int threshold) {
            }
        });

        bindListeners();
        setTopBarTitle(R.string.home_content_detail_title);
        setTopBarIvRightDrawable(R.drawable.ic_share_black);
        updateCommentHint();
        // Uses the same presenter instance for every request made in this screen; addPresenter
        // hands it to BaseActivity.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        presenter = new ContentDetailPresenter(this);
        addPresenter(presenter);
    }

    private void updateCommentHint() {
        // The bottom label shows a sign-in prompt to guests; onLogin calls this again so the text
        // changes after signing in.
        if (!AccountManager.getInstance().isLoggedIn()) {
            mInputLabel.setText(R.string.home_content_comment_unlogin);
        } else {
            mInputLabel.setText(R.string.home_bottom_comment_hint);
        }
    }

    @OnClick(value = {R.id.ll_home_content_like_layout, R.id.ll_home_content_collect_layout, R.id.send_btn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.send_btn:// send comment
                ClickEventLogger.log(this, "detail_click_comment");
                // Text is trimmed before both checks. The 280 limit uses EmojiUtils.countChars,
                // the same count that updateWordCountWarn halves into its 140 scale, so 280 units
                // is exactly 140 there.
                String content = mSendEdt.getText().toString().trim();
                if (EmojiUtils.countChars(content) > 280) {
                    Toast.makeText(this, "评论内容超过最大字数", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (content.trim().length() <= 0) {
                    Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                CommentReply commentReply = new CommentReply();
                commentReply.setContent(content);
                commentReply.setProductId(productId);
                // Type 0 posts to the product and type 1 replies to a comment. The related user
                // and comment ids are only set for a reply.
                commentReply.setType(replyUserId == -1 ? 0 : 1);// 回复主评论或者商品
                if (replyUserId != -1) {
                    commentReply.setRelatedUserId(replyUserId);
                    commentReply.setCommentId(replyCommentId);
                }
                presenter.publishComment(commentReply);
                // The publish call does not wait for the server. The bar closes right away: if the
                // emoji panel is open it is hidden and its button goes back to the emoji icon,
                // otherwise the keyboard is hidden.
                if (mPanelRoot.getVisibility() == View.VISIBLE) {
                    mPanelRoot.setVisibility(View.GONE);
                    mPlusIv.setImageDrawable(ContextCompat.getDrawable(ContentDetailActivity.this, R.drawable.content_comment_emoj));
                } else {
                    KeyboardUtils.hideKeyboard(mSendBtn);
                }
                mInputBarLayout.setVisibility(View.GONE);
                mFooterLayout.setVisibility(View.VISIBLE);
                // Reset by hand because hiding the panel instead of the keyboard may not fire the
                // keyboard listener, and the next keyboard show must be seen as a change.
                keyboardVisible = false;
                break;
            case R.id.ll_home_content_collect_layout:
                EventTracker.create("detail_click_collection")
                    .put("id", productId)
                    .send(view.getContext());
                if (!AccountManager.getInstance().isLoggedIn()) {
                    requestLogin(REQUEST_COLLECT);
                    return;
                }
                if (product != null) {
                    // Asks for the opposite of the current collected state; the UI only changes in
                    // onCollectResult.
                    presenter.collect(product.getId(), !product.isCollected());
                }
                break;
            case R.id.ll_home_content_like_layout:
                onLikeClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to ActivityResultDispatcher before BaseActivity's own handling of the result.
        ActivityResultDispatcher.dispatch(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onLogin(int requestCode) {
        // Resumes the action that triggered sign-in. For REQUEST_COMMENT a pending reply with no
        // comment opens a new product comment after 500 ms, and one with a comment opens that
        // comment's option sheet again. With nothing pending, the keyboard is only hidden.
        if (requestCode == REQUEST_COMMENT) {
            if (pendingReply != null) {
                if (pendingReply.comment == null) {
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            replyUserId = -1;
                            replyCommentId = -1L;
                            setReplyTarget((String) null, null);
                            pendingReply = null;
                        }
                    }, 500);
                } else {
                    onCommentClick(pendingReply.comment, pendingReply.anchor);
                    pendingReply = null;
                }
            } else {
                KeyboardUtils.hideKeyboard(getWindow().getDecorView());
            }
        } else if (requestCode == REQUEST_LIKE) {
            if (product != null) {
                // Like and collect toggle the current state of the loaded product; nothing happens
                // if the product has not loaded yet.
                presenter.like(product.getId(), !product.isLiked());
            }
        } else if (requestCode == REQUEST_COLLECT) {
            if (product != null) {
                presenter.collect(product.getId(), !product.isCollected());
            }
        } else if (requestCode == REQUEST_FOLLOW) {
            if (product != null) {
                // Follows the product author, not the user id passed to the original
                // onFollowClick.
                presenter.follow(product.getUserId());
            }
        }
        updateCommentHint();
    }

    @Override
    public void onTopbarRightIconClick() {
        if (product == null) {
            DialogUtils.showToast("暂无内容详情数据");
            return;
        }
        boolean isLoggedIn = AccountManager.getInstance().isLoggedIn();
        // The product counts as the user's own only when logged in and the author id matches the
        // account id.
        boolean isMine = isLoggedIn && product.getUserId() == AccountManager.getInstance().getUserId();
        // 0: own content, 1: other's content, 2: not logged in
        int status = 0;
        if (!isLoggedIn) {
            status = 2;
        } else if (!isMine) {
            status = 1;
        }
        CommonShareFragmentLauncher.show(getSupportFragmentManager(), product, status)
            .setOptionListener(new CommonShareFragment.OnChannelSelectedListener() {
                @Override
                public void onChannelSelected(int option) {
                    // The launcher's extra options: 2 deletes one's own post, 1 reports another's
                    // (copying the link, 5, is done by the panel itself).
                    if (option == 2) {
                        new CommonDialog.Builder(ContentDetailActivity.this)
                            .setMessage(R.string.common_delete_product_alert)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    showLoadingDialog();
                                    presenter.deleteProduct(productId);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    } else if (option == 1) {
                        ReportActivity.startForProduct(ContentDetailActivity.this, product);
                    }
                }
            });
    }

    private void bindListeners() {
        mInputLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 登陆
                if (!AccountManager.getInstance().isLoggedIn()) {
                    requestLogin(REQUEST_COMMENT);
                    pendingReply = new PendingReply(null, null);
                } else {
                    replyUserId = -1;
                    replyCommentId = -1L;
                    setReplyTarget((String) null, null);
                }
            }
        });
        mSendEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled for any non-blank text. Each change also saves the trimmed text
                // as the draft of the current reply target, so setText in setReplyTarget writes
                // back under the same key.
                mSendBtn.setEnabled(s.toString().trim().length() > 0);
                drafts.put(replyCommentId, s.toString().trim());
                updateWordCountWarn(s);
            }
        });
        KeyboardUtils.attach(this, mPanelRoot, new KeyboardUtils.OnPanelStateListener() {
            @Override
            public void onKeyboardShowing(boolean show) {
                // Only a change of keyboard state is handled. The bar swap runs 150 ms later. On
                // hide, the input bar stays if the emoji panel took the keyboard's place;
                // otherwise the footer comes back and the reply anchor is cleared.
                if (keyboardVisible != show) {
                    if (show) {
                        mRootLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInputBarLayout.setVisibility(View.VISIBLE);
                                mFooterLayout.setVisibility(View.INVISIBLE);
                            }
                        }, 150);
                    } else {
                        mRootLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mPanelRoot.getVisibility() == View.VISIBLE) {
                                    mInputBarLayout.setVisibility(View.VISIBLE);
                                    mFooterLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    mInputBarLayout.setVisibility(View.GONE);
                                    mFooterLayout.setVisibility(View.VISIBLE);
                                    anchorRect = null;
                                }
                            }
                        }, 150);
                    }
                    if (show) {
                        mRootLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (anchorRect != null) {
                                    int[] loc = new int[2];
                                    mInputBarLayout.getLocationOnScreen(loc);
                                    if (anchorRect.bottom > loc[1]) {
                                        int offest = anchorRect.bottom - loc[1];
                                    }
                                }
                            }
                        }, 200);
                    }
                    keyboardVisible = show;
                }
            }
        });
        // The emoji button shows a keyboard icon while the emoji panel is open and an emoji icon
        // while it is closed.
        EmojiPanelBinder.bind(mPanelRoot, mPlusIv, mSendEdt, new EmojiPanelBinder.OnEmojiPanelListener() {
            @Override
            public void onSwitch(boolean show) {
                if (show) {
                    mPlusIv.setImageDrawable(ContextCompat.getDrawable(ContentDetailActivity.this, R.drawable.content_comment_keyboard));
                } else {
                    mPlusIv.setImageDrawable(ContextCompat.getDrawable(ContentDetailActivity.this, R.drawable.content_comment_emoj));
                }
            }
        });
    }

    private void updateWordCountWarn(Editable s) {
        // Rounds half of the character count up to get the count on the 140 scale. Example: 261
        // units gives (261+1)/2 = 131, shown as "131/140"; 285 gives 143, shown as "-3/140" with
        // "-3" in red. Below 130 the hint is hidden.
        int wordNum = (EmojiUtils.countChars(s.toString().trim()) + 1) / 2;
        if (wordNum < 130) {
            mSendEditNumberWarn.setVisibility(View.GONE);
            return;
        }
        if (wordNum <= 140) {
            mSendEditNumberWarn.setVisibility(View.VISIBLE);
            String warn = wordNum + "/" + 140;
            mSendEditNumberWarn.setText(warn);
        } else {
            mSendEditNumberWarn.setVisibility(View.VISIBLE);
            String warn = 140 - wordNum + "";
            SpannableStringBuilder sb = new SpannableStringBuilder(warn + "/" + 140);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.reddishPink)), 0, warn.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mSendEditNumberWarn.setText(sb);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on each onStart, so returning to this screen from another activity counts as a new
        // visit.
        EventTracker2.create("all_visit_showdetail").send();
    }

    private void loadData() {
        showLayoutLoading();
        // The product and the first comment page are requested side by side. Data source 1 marks
        // the first comment load, which lets onCommentsLoaded try the scroll to comments.
        presenter.loadProduct(productId, false);
        presenter.loadComments(productId, 1, PAGE_SIZE, 1);
    }

    @Override
    public void onProductLoaded(ProductVO pv, boolean refresh) {
        hideLayoutLoading();
        if (pv == null) {
            showEmptyView();
            setTopBarIvRightVisible(false);
            if (refresh) {
                mPtrContent.refreshComplete();
            }
            return;
        }
        setTopBarIvRightVisible(true);
        if (!refresh) {
            switch (pv.getType()) {
                case 1:
                    ClickEventLogger.log(this, "detail_visit_image");
                    break;
                case 2:
                    ClickEventLogger.log(this, "detail_visit_video");
                    break;
                default:
                    break;
            }
        } else {
            mPtrContent.refreshComplete();
        }
        // Stored before the item requests and the scroll. scrollToComment and the like, collect
        // and follow handlers read this field.
        product = pv;
        adapter.setProduct(pv);
        if (!CollectionUtils.isEmpty(pv.getItemIds())) {
            presenter.loadItems(pv.getItemIds());
        }
        // For item-type products only the first detail entry's item is loaded on its own; its
        // result goes to onItemLoaded.
        if (pv.getType() == ProductVO.TYPE_ITEM && pv.getProductDetailVOs() != null && pv.getProductDetailVOs().size() > 0) {
            presenter.loadItem(pv.getProductDetailVOs().get(0).getItemId());
        }
        bindProductState(pv);
        // Both this method and onCommentsLoaded (data source 1) call scrollToComment, because
        // either response may come last; the scroll runs only once both product and comments
        // exist.
        scrollToComment();
    }

    private void bindProductState(ProductVO pv) {
        // The collect button is hidden when the logged-in user wrote the product or is a brand
        // user; guests and other users see it.
        if (AccountManager.getInstance().isLoggedIn() &&
            (AccountManager.getInstance().getUserId() == pv.getUserId() ||
                AccountManager.getInstance().getUser().isBrandUser())) {
            mLlCollect.setVisibility(View.GONE);
        } else {
            mLlCollect.setVisibility(View.VISIBLE);
        }
        mIvCollect.setSelected(pv.isCollected());
        mIvLike.setSelected(pv.isLiked());
        if (pv.isCollected()) {
            mTvCollect.setText(R.string.content_collected);
        } else {
            mTvCollect.setText(R.string.content_uncollected);
        }
        // A zero like count shows the plain "赞" label instead of the number "0".
        if (pv.getLikes() > 0) {
            TextViewUtils.setCount(mTvLikeCnt, pv.getLikes());
        } else {
            mTvLikeCnt.setText("赞");
        }
    }

    //加载失败或出错
    @Override
    public void onProductLoadFailed(RetrofitException e, boolean refresh) {
        hideLayoutLoading();
        // On first load the error page is shown; on refresh the old content stays and only a toast
        // is shown.
        if (!refresh) {
            showError(e);
        } else {
            mPtrContent.refreshComplete();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The share icon stays usable after a failure only if an earlier load already gave a
        // product.
        setTopBarIvRightVisible(product != null);
    }

    @Override
    public void onReloadClick() {
        super.onReloadClick();
        loadData();
    }

    @Override
    public void onCommentsLoaded(List<CommentInfo> data, boolean hasMore, int dataSource) {
        // The data source tells the call sites apart: 1 first load, 2 pull-to-refresh, 3
        // load-more, 4 after posting, 5 after deleting a comment. Every source except 3 replaces
        // the list with page 1.
        if (dataSource != 3) {
            // 第一页
            comments = new ArrayList<>();
            if (data != null) {
                comments.addAll(data);
            }
            adapter.setComments(data);
            if (hasMore) {
                // Example: a first page with more data sets page to 2; onLoadMore then asks for
                // page 2, and after it arrives page becomes 3.
                page = 2;
            } else {
                page = 1;
            }
            mPtrContent.setCanLoadMore(hasMore);
        } else {
            if (data != null) {
                if (comments == null) {
                    comments = new ArrayList<>();
                }
                comments.addAll(data);
                adapter.addComments(data);
            }
            mPtrContent.setLoadMoreComplete(hasMore);
            page++;
        }
        if (dataSource == 4) {
            // Posting and deleting reload page 1 and then change the count held locally by one,
            // without fetching the product again.
            product.setCommentNum(product.getCommentNum() + 1);
        } else if (dataSource == 5) {
            product.setCommentNum(product.getCommentNum() - 1);
        }
        // 首次加载
        if (dataSource == 1) {
            scrollToComment();
        }
    }

    /**
     * scroll to one comment entry
     */
    public void scrollToComment() {
        // Runs at most once. The flag is cleared after it acts, but stays set while comments are
        // still null so a later call can finish the work.
        if (!scrollToComment || product == null) {
            return;
        }
        int commentNum = product.getCommentNum();
        // With no comments there is nothing to scroll to, so a logged-in user gets the
        // product-level comment input 300 ms later instead.
        if (commentNum == 0) {
            // no comment yet
            boolean loggedIn = AccountManager.getInstance().isLoggedIn();
            if (loggedIn) {
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        replyUserId = -1;
                        replyCommentId = -1L;
                        setReplyTarget("", null);
                    }
                }, 300);
            }
            scrollToComment = false;
            return;
        }
        if (comments != null) {
            if (comments.size() > 0) {
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // sectionPositions[0] is the adapter row where the comment section starts;
                        // the 100 ms delay gives the adapter time to lay out the new rows.
                        int[] indexes = adapter.sectionPositions;
                        if (indexes[0] > 0) { // only when comment section is present
                            int offset = 0;
                            if (targetCommentId != ContentDetailActivity.NO_ID) {
                                // The offset is the target comment's index in the loaded list.
                                // Example: the target is the third comment, offset becomes 2, and
                                // the list scrolls to row sectionPositions[0] + 2.
                                for (CommentInfo commentInfo : comments) {
                                    if (commentInfo.getId().longValue() == targetCommentId) {
                                        break;
                                    }
                                    offset++;
                                }
                            }
                            layoutManager.scrollToPositionWithOffset(indexes[0] + offset, 0);
                        }
                    }
                }, 100);
            }
            scrollToComment = false;
        }
    }

    @Override
    public void onCommentsLoadFailed(int dataSource, String errorMessage) {
        // Only load-more failures are shown, at the list footer; failures on first load or refresh
        // are ignored here.
        if (dataSource == 3) {
            mPtrContent.setLoadMoreFail(errorMessage);
        }
    }

    @Override
    public void onItemsLoaded(List<ItemBrief> briefs) {
        if (briefs != null) {
            adapter.setItems(briefs);
        }
    }

    @Override
    public void onItemsLoadFailed(String message) {
    }

    @Override
    public void onItemLoaded(List<ItemBrief> data) {
        if (data != null && data.size() > 0) {
            adapter.setItem(data.get(0));
        }
    }

    @Override
    public void onLikeResult(boolean isLiked) {
        likeInProgress = false;
        // The like count is changed by one locally instead of fetching the product again; the
        // bottom bar and the adapter are both updated.
        product.setLiked(isLiked);
        if (isLiked) {
            product.setLikes(product.getLikes() + 1);
        } else {
            product.setLikes(product.getLikes() - 1);
        }
        bindProductState(product);
        adapter.setLiked(isLiked);
    }

    @Override
    public void onLikeFailed(String errorMessage) {
        likeInProgress = false;
        Toast.makeText(this, "点赞失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFollowSuccess() {
        adapter.markFollowed();
    }

    @Override
    public void onFollowFailed(String err) {
        Toast.makeText(this, "failed " + err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCollectResult(boolean isCollected) {
        product.setCollected(isCollected);
        bindProductState(product);
    }

    @Override
    public void onCollectFailed(String errstr) {
        Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPublishCommentFailed(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPublishCommentSuccess() {
        // Page 1 is reloaded with data source 4, so the new comment appears and onCommentsLoaded
        // adds one to the comment count. The draft for the current reply target is then dropped.
        presenter.loadComments(productId, 1, PAGE_SIZE, 4);
        Toast.makeText(this, R.string.home_content_comment_publish_success, Toast.LENGTH_SHORT).show();
        drafts.remove(replyCommentId);
    }

    @Override
    public void onDeleteProductSuccess() {
        hideLoadingDialog();
        DialogUtils.showToast("删除成功");
        // finish is delayed 800 ms after the success toast is shown.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 800);
    }

    @Override
    public void onDeleteProductFailed(RetrofitException error) {
        hideLoadingDialog();
        DialogUtils.showToast(error.getMessage());
    }

    @Override
    public void onDeleteCommentSuccess() {
        hideLoadingDialog();
        DialogUtils.showToast(R.string.content_comment_delete_success);
        // decrease comment num
        presenter.loadComments(productId, 1, PAGE_SIZE, 5);
    }

    @Override
    public void onDeleteCommentFailed(RetrofitException error) {
        hideLoadingDialog();
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCommentClick(final CommentInfo comment, final View anchor) {
        // A guest is sent to sign in and the comment and its anchor are kept, so onLogin can open
        // this sheet again.
        if (!AccountManager.getInstance().isLoggedIn()) {
            requestLogin(REQUEST_COMMENT);
            pendingReply = new PendingReply(comment, anchor);
            return;
        }
        // logged in
        OptionSheet.OptionSheetBuilder builder = new OptionSheet.OptionSheetBuilder(this);
        builder.addOption(R.string.content_comment_option_reply, new OptionSheet.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position) {
                // The reply input opens 700 ms after the option is picked, not straight away.
                mPtrContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        replyToComment(comment, anchor);
                    }
                }, 700);
            }
        });
        boolean loggedIn = AccountManager.getInstance().isLoggedIn();
        long uid = AccountManager.getInstance().getUserId();
        // Delete is offered to the comment's author and to the product's author.
        if (loggedIn && (comment.getUserBriefVO().getUserId() == uid || (product != null && product.getUserId() == uid))) {
            builder.addOption(R.string.content_comment_option_delete, new OptionSheet.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int position) {
                    confirmDeleteComment(comment);
                }
            });
        }
        // Report is offered for any comment the user did not write, so the product's author sees
        // both delete and report on other people's comments.
        if (!loggedIn || comment.getUserBriefVO().getUserId() != uid) {
            builder.addOption(R.string.content_comment_option_report, new OptionSheet.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int position) {
                    reportComment(comment);
                }
            });
        }
        builder.show();
    }

    private void confirmDeleteComment(final CommentInfo comment) {
        new CommonDialog.Builder(this)
            .setMessage(R.string.cotent_comment_delete_alert)
            .setPositiveButton(R.string.content_comment_delete_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    showLoadingDialog();
                    presenter.deleteComment(comment);
                }
            })
            .setNegativeButton(R.string.common_dialog_negative_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            })
            .show();
    }

    private void reportComment(CommentInfo comment) {
        ReportActivity.startForComment(ContentDetailActivity.this, comment);
    }

    private void replyToComment(CommentInfo comment, View anchor) {
        // A comment without user info is skipped. Otherwise replyCommentId is set before
        // setReplyTarget because that method looks up the draft by this id.
        if (comment.getUserBriefVO() != null) {
            String name = comment.getUserBriefVO().getUserNick();
            long uid = comment.getUserBriefVO().getUserId();
            replyCommentId = comment.getId();
            replyUserId = uid;
            setReplyTarget(name, anchor);
        }
    }

    // 下拉刷新商品信息
    @Override
    public void onRefresh() {
        presenter.loadProduct(productId, true);
        // Data source 2 replaces the comment list with page 1 and does not trigger the scroll.
        presenter.loadComments(productId, 1, PAGE_SIZE, 2);
    }

    private void setReplyTarget(String nickName, View anchor) {
        CharSequence text = "";
        // Brings back the saved draft for the current reply target, or an empty field. setText
        // fires the text watcher, which stores the same text back under the same key.
        if (drafts.containsKey(replyCommentId)) {
            text = drafts.get(replyCommentId);
        }
        String replyHint = null;
        // An empty or null nickname gives the plain comment hint; otherwise the hint names the
        // user being replied to.
        if (nickName == null || nickName.length() <= 0) {
            replyHint = getResources().getString(R.string.home_bottom_comment_hint);
        } else {
            replyHint = getString(R.string.common_content_reply, nickName);
        }
        KeyboardUtils.showKeyboard(mSendEdt);
        mSendEdt.setText(text);
        mSendEdt.setSelection(text.length());
        mSendEdt.setHint(replyHint);
        if (anchor != null) {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            // Stores the tapped view's bounds in screen coordinates; without an anchor the old
            // rectangle is cleared.
            anchorRect = new Rect(loc[0], loc[1], loc[0] + anchor.getWidth(), loc[1] + anchor.getHeight());
        } else {
            anchorRect = null;
        }
    }

    @Override
    public void onFollowClick(long uid) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            // Unlike onCommentClick, the uid is not kept; after sign-in onLogin follows the
            // product author instead.
            requestLogin(REQUEST_FOLLOW);
            return;
        }
        presenter.follow(uid);
    }

    @Override
    public void onLikeClick() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            requestLogin(REQUEST_LIKE);
        } else if (likeInProgress) {
            // DO nothing
        } else if (product != null) {
            likeInProgress = true;
            presenter.like(product.getId(), !product.isLiked());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        long t = System.currentTimeMillis();
        super.onDestroy();
        // Releases the video playback tied to this activity; the log records how long destruction
        // took.
        VideoManager.getInstance().releaseForContext(this);
        Debug.a(TAG, "onDestory usedTime=" + (System.currentTimeMillis() - t));
    }

    @Override
    public void onLoadMore() {
        // page is the next page number, set by onCommentsLoaded; data source 3 makes the result
        // append to the list.
        presenter.loadComments(productId, page, PAGE_SIZE, 3);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * A comment action waiting for sign-in. A null comment means a comment on the product itself;
     * anchor is the tapped view passed on to onCommentClick.
     */
    static class PendingReply {
        CommentInfo comment;
        View anchor;

        public PendingReply(CommentInfo comment, View anchor) {
            this.comment = comment;
            this.anchor = anchor;
        }
    }
}
