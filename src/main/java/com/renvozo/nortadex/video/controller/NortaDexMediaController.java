/*
 * A video player overlay that draws the control layer above a player it reaches through
 * VideoPlayerControl, moving the visible widgets through a small state machine. Player callbacks
 * (onPrepared, onPlaying, showLoading, onCompleted and others) call setState, which records the
 * previous state and rebuilds every overlay view via resetStateViews and updateStateViews. A main
 * Handler runs the once-per-second progress loop, the delayed drag-seek commit, the purchase-card
 * show and hide steps, and the delayed request to leave full screen. Taps, horizontal drags and
 * seek-bar moves feed back into the player, and an AutoHideTimer hides the controls three seconds
 * after they appear.
 */
package com.renvozo.nortadex.video.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.datetime.DateUtils;
import app.user.AccountManager;
import common.CollectionUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.renvozo.apputils.ui.ViewUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.bean.evraro.VideoItemBriefVO;
import com.renvozo.nortadex.core.bean.evraro.EvraRoInfoVO;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.video.VideoPlayerControl;
import com.renvozo.nortadex.video.VideoController;
import com.renvozo.nortadex.video.widget.NortadexVideoSeekBar;
import com.renvozo.nortadex.widget.imageview.TailorableImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Inflates its layout into itself on construction, so every view lookup below must succeed before
 * setState(STATE_INIT) runs. Host code drives it through the VideoController callbacks and
 * receives user actions through MediaControllerListener.
 */
public class NortaDexMediaController extends FrameLayout implements View.OnClickListener, VideoController {
    public static final String TAG = "NortaDexMediaController";

    // 消息List
    private static final int MSG_PROGRESS = 2;
    /**
     * What codes the uiHandler switch handles; MSG_PROGRESS repeats itself while playing, the
     * others are one-shot.
     */
    private static final int MSG_DRAG_SEEK = 102;
    private static final int MSG_DISMISS_FULLSCREEN = 103;
    private static final int MSG_SHOW_PURCHASE = 104;
    private static final int MSG_HIDE_PURCHASE_DELAYED = 105;
    private static final int MSG_HIDE_PURCHASE = 106;

    // 状态List
    public static final int STATE_ERROR = -3;
    /**
     * Overlay states; setState ignores a request for the state already held, so each value only
     * triggers a view rebuild when it differs from currentState.
     */
    public static final int STATE_DEFAULT = -2;
    public static final int STATE_INIT = -1;
    public static final int STATE_PREPARED = 0;
    public static final int STATE_COMPLETED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_LOADING = 4;
    public static final int STATE_NETWORK_TIP = 5;

    // Video controller 元素
    RelativeLayout controlWrapper;
    /**
     * Holds an optional end-of-playback view; whether it has children decides what STATE_COMPLETED
     * shows.
     */
    FrameLayout playEndWrapper;
    View audioButton;
    View networkTipWrapper;
    View networkContinueButton;
    GestureDetector gestureDetector; // 单击手势检测
    public TailorableImageView specCover; // 封面图
    public TailorableImageView coverView; // 封面图
    // 控制器类型
    @ControllerType
    int controllerType = ControllerType.TYPE_NORMAL;
    /**
     * With BOTTOM_GOODS and not full screen, goodsBottomWrapper replaces bottomWrapper and a
     * center tap toggles play/pause instead of the controls.
     */
    @BottomType
    int bottomType = BottomType.BOTTOM_DEFAULT;
    /**
     * May be null; every callback site checks it before calling.
     */
    private MediaControllerListener controllerListener;
    private VideoPlayerControl mediaPlayer;
    private View rootView;
    /**
     * Item last passed to showPurchaseItem; the card's item and status taps act on it.
     */
    private VideoItemBriefVO currentItem;
    /**
     * Stored by updateVideoItems for any controller type; onEnterFullScreen and the goods-layout
     * tap read its item list.
     */
    private EvraRoInfoVO purchaseInfo;

    // 全屏状态View - 共有
    RelativeLayout fullScreenTopWrapper;
    ImageView fullScreenQuitButton; // 全屏退出按钮
    TextView titleView; // 全屏后的标题区域
    // 控制器 - 底部 - 共有
    SeekBar seekBar; // 进度条
    /**
     * Node overlay on the progress bar; it is shown only for TYPE_PURCHASE, and only in full
     * screen.
     */
    NortadexVideoSeekBar nodeSeekBar; // 节点进度
    ImageView playStatusButton; // 播放按钮
    TextView currentTimeView; // 当前播放时间
    TextView durationView; // 总时间
    ImageView fullScreenStatusButton; // 小屏幕全屏按钮
    LinearLayout playWrapper;
    private View bottomWrapper; // 底部操作栏包装View
    /**
     * Counts down to hiding the controls once they are shown.
     */
    private AutoHideTimer hideTimer;
    private CircularProgressView loadingProgress; // 缓冲进度
    ProgressBar progressBar; // 播放过程中下方的进度条
    private Formatter formatter;
    // 底部导航按钮 -- Goods
    private View goodsBottomWrapper;
    private View goodsAudioButton;
    private View goodsFullScreenButton;
    // 错误状态View
    private View errorInfoWrapper; // 错误信息包装View
    private ImageView errorQuitButton;
    private View errorRetryButton; // 错误界面重试按钮
    /**
     * Touch-down point, compared on each move to tell a horizontal drag from a tap or vertical
     * scroll.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Platform minimum movement in pixels before a touch counts as a drag.
     */
    private int touchSlop;
    private long dragStartPosition;
    private FancyButton dragSeekLabel;
    private float dragStartX;
    /**
     * When false, drag-to-seek still works in full screen, because the move test also accepts
     * fullScreen.
     */
    private boolean supportDragToSeek = true;
    /**
     * True from the moment a horizontal drag is recognized until finishDragSeek runs; while set,
     * onTouchEvent consumes every event.
     */
    private boolean draggingHorizontal;
    private TextView timeLabel;
    /**
     * State held before the last setState; onBufferingEnd restores it and the loading branch
     * checks it.
     */
    private int previousState;
    /**
     * Set by onBufferingEnd and cleared by setMediaPlayer, so the cover is shown only on a first
     * load, not on later rebuffering from playing, paused or network-tip.
     */
    private boolean resumeAfterLoading = false;
    /**
     * Last time string sent to onTimeTextChanged; the listener hears only when the formatted text
     * changes.
     */
    private String lastTimeText;
    // 专用视图容器
    private View purchaseWrapper;
    private EvraRoCard purchaseController;
    private View purchaseItemsContainer;
    private VideoItemsPanel purchaseItemsController;
    // 控制器元素全局状态
    private boolean fullScreen = false;
    /**
     * Whether the overlay controls should be on screen; flipped by toggleControls and read by
     * animateControlsForState.
     */
    private boolean controlsVisible = false;
    /**
     * True only during a toggleControls rebuild, so that user toggles fade with animators while
     * state changes switch visibility at once.
     */
    private boolean animatingControls = false;
    /**
     * Makes onBackPressed act once per full-screen session; onExitFullScreen clears it.
     */
    private boolean backConsumed = false;
    /**
     * Written last in setState, so code run inside updateStateViews still sees the old value here.
     */
    private int currentState = STATE_DEFAULT;
    // 状态控制器
    boolean forceCovering = false; // 是否强制显示封面
    // Data associated
    private List<String> nodeTimes = new ArrayList<>();
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs this view.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // Skips the tick while the seek bar is being dragged or no player is set; the
                    // loop stops when playback is not running and is restarted by onPlaying or
                    // onStopTrackingTouch.
                    if (!seeking && mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            long pos = refreshProgress();
                            // Aligns the next tick to the next whole second of playback: at
                            // position 12345 ms the delay is 1000 - 345 = 655 ms, landing near
                            // 13000.
                            sendMessageDelayed(obtainMessage(MSG_PROGRESS), 1000 - (pos % 1000));
                        }
                    }
                    break;
                // Commits the drag using the x coordinate stored in arg1 when the finger has
                // rested 600 ms without moving.
                case MSG_DRAG_SEEK:
                    // seek to the final drag position
                    finishDragSeek((float) msg.arg1);
                    break;
                // Only asks the listener to leave full screen; the fullScreen flag itself changes
                // in onExitFullScreen.
                case MSG_DISMISS_FULLSCREEN:
                    if(controllerListener!=null) {
                        controllerListener.onFullScreenChanged(false);
                    }
                    break;
                // Shows the purchase card for an item, then queues an animated hide two seconds
                // later.
                case MSG_SHOW_PURCHASE: {
                    VideoItemBriefVO itemDetail = (VideoItemBriefVO) msg.obj;
                    if (itemDetail == null) {
                        return;
                    }
                    // Toggles the controls (or play/pause, for goods bottom in small screen)
                    // before the card is bound.
                    onCenterTap();

                    if (purchaseController != null) {
                        purchaseController.bindItem(itemDetail);
                    }

                    // The animated show; the 2000 ms message below hides the card again with the
                    // delay flag set.
                    setPanelVisibility(View.VISIBLE, true);
                    // start hiding countdown
                    uiHandler.sendEmptyMessageDelayed(MSG_HIDE_PURCHASE_DELAYED, 2000);
                }
                break;
                // Hides the card with animation; scheduleAutoHide sends this without waiting.
                case MSG_HIDE_PURCHASE_DELAYED: {
                    setPanelVisibility(View.GONE, true);
                }
                break;
                // Hides the card without the animation delay, used before leaving full screen.
                case MSG_HIDE_PURCHASE: {
                    setPanelVisibility(View.GONE, false);
                }
                break;
                default:
                    break;
            }
        }

    };

    /**
     * Call before updateVideoItems, which ignores its data for any type other than TYPE_PURCHASE;
     * for TYPE_PURCHASE the node bar is made visible at once only when already in full screen,
     * otherwise onEnterFullScreen shows it.
     */
    public void setControllerType(@ControllerType int controllerType) {
        this.controllerType = controllerType;
        if (ControllerType.TYPE_PURCHASE == this.controllerType) {
            if (nodeSeekBar != null) {
                nodeSeekBar.setDisplayNode(true);

                // 如果在全屏状态,则直接设置
                if (fullScreen) {
                    nodeSeekBar.setVisibility(VISIBLE);
                }
            }
        } else {
            if (nodeSeekBar != null) {
                nodeSeekBar.setDisplayNode(false);
                nodeSeekBar.setVisibility(GONE);
            }
        }
    }

    public void setBottomType(int bottomType) {
        this.bottomType = bottomType;
    }

    public void setMediaControllerListener(MediaControllerListener mediaPlayControllerListener) {
        this.controllerListener = mediaPlayControllerListener;
    }

    public NortaDexMediaController(Context context) {
        this(context, null);
    }

    public NortaDexMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here; initViews needs the context to build the purchase card.
     */
    public NortaDexMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Calls setMute with the negated argument, so passing true unmutes and false mutes;
     * setMediaPlayer passes the player's sound-on flag here.
     */
    public void setAudioSilent(boolean audioSilent) {
        this.mediaPlayer.setMute(!audioSilent);
    }

    public void mute() {
        mediaPlayer.setMute(true);
    }

    /**
     * Hides with GONE, so the wrapper also gives up its layout space.
     */
    public void setControlWrapperVisibilityStatus(boolean visible) {
        if (controlWrapper != null) {
            controlWrapper.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Empties the end view so that the next completion shows the play button instead.
     */
    public void clearPlayEndView() {
        this.playEndWrapper.removeAllViews();
    }

    public void setForceCovering(boolean forceCovering) {
        this.forceCovering = forceCovering;
    }

    public boolean isForceCovering() {
        return this.forceCovering;
    }

    /**
     * Builds the two helper objects and the gesture detector, looks up every view, wires
     * listeners, attaches the layout, then enters STATE_INIT; the state change must come last
     * because it touches the views found here.
     */
    private void initViews(Context context) {
        hideTimer = new AutoHideTimer();
        gestureDetector = new GestureDetector(getContext(), new SingleTapListener());
        // Inflated without attaching so the lookups run on rootView first; addView attaches it
        // further down.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.common_media_controller, this, false);

        controlWrapper = (RelativeLayout) rootView.findViewById(R.id.rl_video_control_wrapper);
        loadingProgress = (CircularProgressView) rootView.findViewById(R.id.pb_loading_progress);
        specCover = (TailorableImageView) rootView.findViewById(R.id.iv_video_spec_cover);
        coverView = (TailorableImageView) rootView.findViewById(R.id.iv_video_cover);
        errorQuitButton = (ImageView) rootView.findViewById(R.id.iv_video_err_info_quit);
        errorInfoWrapper = rootView.findViewById(R.id.rl_video_error_info_wrapper);
        errorRetryButton = rootView.findViewById(R.id.fb_video_error_retry);
        dragSeekLabel = (FancyButton) rootView.findViewById(R.id.iv_drag_seek_label);
        bottomWrapper = rootView.findViewById(R.id.ll_video_bottom_wrapper);
        goodsBottomWrapper = rootView.findViewById(R.id.rl_video_goods_bottom_wrapper);
        goodsAudioButton = rootView.findViewById(R.id.iv_video_goods_audio_control);
        goodsFullScreenButton = rootView.findViewById(R.id.iv_video_goods_full_screen_status);
        purchaseWrapper = rootView.findViewById(R.id.rl_video_purchase_controller);
        // The purchase card exists only when the layout contains its wrapper, so every later use
        // checks purchaseController for null.
        if (purchaseWrapper != null && purchaseController == null) {
            purchaseController = new EvraRoCard(context, purchaseWrapper);
            purchaseController.setListener(new EvraRoCard.Listener() {
                @Override
                public void onLikeClick(boolean like) {
                    if (controllerListener != null) {
                        controllerListener.onLikeChanged(like);
                        // After reporting the like, a logged-out user is taken out of the overlay:
                        // pending card shows are dropped, the card hides at once and full screen
                        // is left 300 ms later.
                        if(!AccountManager.getInstance().isLoggedIn()) {
                            uiHandler.removeMessages(MSG_SHOW_PURCHASE);
                            uiHandler.sendEmptyMessage(MSG_HIDE_PURCHASE);
                            uiHandler.sendEmptyMessageDelayed(MSG_DISMISS_FULLSCREEN, 300);
                        }
                    }
                }

                @Override
                public void onCollectClick(boolean collect) {
                    if (controllerListener != null) {
                        controllerListener.onFollowChanged(collect);
                        if(!AccountManager.getInstance().isLoggedIn()) {
                            uiHandler.removeMessages(MSG_SHOW_PURCHASE);
                            uiHandler.sendEmptyMessage(MSG_HIDE_PURCHASE);
                            uiHandler.sendEmptyMessageDelayed(MSG_DISMISS_FULLSCREEN, 300);
                        }
                    }
                }

                @Override
                public void onItemClick() {
                    // No item bound yet means there is nothing to open.
                    if (currentItem == null) {
                        return;
                    }

                    if (currentItem == null) {
                        return;
                    }

                    if (controllerListener != null) {
                        // This is the controller's own pause, which only switches the overlay to
                        // STATE_PAUSED and stops the progress loop.
                        pause();
                        controllerListener.onVideoItemSelected(currentItem.getItemId());
                    }

                }

                @Override
                public void onShopcartClick() {
                    if (controllerListener != null) {
                        pause();
                        controllerListener.onPurchaseDismissed();
                    }
                }

                @Override
                public void onStatusClick() {
                    // Purchase is offered only for a bound item that is not sold out and whose
                    // status equals 1.
                    if (currentItem == null || currentItem.isSoldOut() || currentItem.getStatus() != 1) {
                        return;
                    }

                    if (controllerListener != null) {
                        controllerListener.onVideoItemPurchase(currentItem.getItemId());
                    }

                }

                @Override
                public void onGoodsLayoutClick() {
                    // The item panel toggles only when the purchase info has items.
                    if (purchaseInfo == null || CollectionUtils.isEmpty(purchaseInfo.getVideoItemVOS())) {
                        return;
                    }

                    if (purchaseItemsController != null) {
                        purchaseItemsController.toggle();
                        if (controllerListener != null) {
                            controllerListener.onExpandChanged(purchaseItemsController.isPanelVisible());
                        }
                    }
                }

                @Override
                public void onShareClick() {
                    if (controllerListener != null) {
                        controllerListener.onPurchaseButtonClicked();
                    }
                }

                // When the card reports itself hidden, any pending animated hide is dropped and an
                // immediate hide is sent if it is still visible.
                @Override
                public void onCardHidden() {
                    NortaDexMediaController.this.hideControllerNow();
                }
            });
        }


        seekBar = (SeekBar) rootView.findViewById(R.id.sb_video_progress);
        nodeSeekBar = (NortadexVideoSeekBar) rootView.findViewById(R.id.sb_video_progress_overlay_indicators);
        playStatusButton = (ImageView) rootView.findViewById(R.id.iv_video_play_status);
        fullScreenTopWrapper = (RelativeLayout) rootView.findViewById(R.id.rl_video_full_screen_top_wrapper);
        fullScreenQuitButton = (ImageView) rootView.findViewById(R.id.iv_video_full_screen_quit);
        titleView = (TextView) rootView.findViewById(R.id.tv_video_full_screen_title);
        currentTimeView = (TextView) rootView.findViewById(R.id.iv_cur_pos);
        durationView = (TextView) rootView.findViewById(R.id.tv_video_duration);
        fullScreenStatusButton = (ImageView) rootView.findViewById(R.id.iv_video_full_screen_status);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_video_progress);
        timeLabel = (TextView) rootView.findViewById(R.id.iv_play_center_time_label);
        playWrapper = (LinearLayout) rootView.findViewById(R.id.ll_video_play_wrapper);
        playEndWrapper = (FrameLayout) rootView.findViewById(R.id.fl_video_play_end_wrapper);
        audioButton = rootView.findViewById(R.id.iv_video_audio_control);
        networkTipWrapper = rootView.findViewById(R.id.rl_network_continue_play_tip_wrapper);
        networkContinueButton = rootView.findViewById(R.id.fb_network_continue_play);
        purchaseItemsContainer = rootView.findViewById(R.id.ll_video_purchase_items_container);
        // Always created, so isPurchaseItemsShowing can call it without a null check.
        if (purchaseItemsController == null) {
            purchaseItemsController = new VideoItemsPanel(purchaseItemsContainer);
            purchaseItemsController.setListener(new VideoItemsPanel.PanelListener() {
                @Override
                public void onPanelDismissed() {
                    if (controllerListener != null) {
                        controllerListener.onExpandChanged(purchaseItemsController.isPanelVisible());
                    }
                }

                @Override
                public void onItemSelected(long itemId) {
                    if (controllerListener != null) {
                        controllerListener.onVideoItemPurchase(itemId);
                    }
                }

                @Override
                public void onItemDeselected(long itemId) {
                    if (controllerListener != null) {
                        controllerListener.onVideoItemSelected(itemId);
                    }
                }
            });
        }
        // register click events
        fullScreenQuitButton.setOnClickListener(this);
        // All buttons share onClick, which tells them apart by identity.
        playStatusButton.setOnClickListener(this);
        fullScreenStatusButton.setOnClickListener(this);
        networkContinueButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        goodsAudioButton.setOnClickListener(this);
        goodsFullScreenButton.setOnClickListener(this);

        errorQuitButton.setOnClickListener(this);
        errorRetryButton.setOnClickListener(this);
        // end register click events
        addView(rootView);
        // Both bars use a 0 to 1000 scale, so progress is stored in thousandths of the duration.
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        seekBar.setMax(1000);
        progressBar.setMax(1000);
        // Converted to pixels for this display by the platform.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // currentState starts as STATE_DEFAULT, so this change always takes effect and shows the
        // cover and play wrapper.
        setState(STATE_INIT);
    }


    /**
     * A null argument leaves everything unchanged; otherwise the info is stored, and for
     * TYPE_PURCHASE the title and card are updated, with the items and seek nodes loaded too when
     * require is true.
     */
    public void updateVideoItems(EvraRoInfoVO evraRoInfoVO, boolean require) {
        if (evraRoInfoVO == null) {
            return;
        }

        purchaseInfo = evraRoInfoVO;
        if (ControllerType.TYPE_PURCHASE != controllerType) {
            return;
        }

        titleView.setText(evraRoInfoVO.getTitle());
        if (purchaseController != null) {
            purchaseController.bindPurchaseInfo(evraRoInfoVO);
        }

        if (require) {
            setPurchaseInfo(evraRoInfoVO);
        }
    }

    /**
     * Returns early on an empty item list; the node bar is filled only when a player is already
     * set, so call this after setMediaPlayer for the nodes to appear.
     */
    public void setPurchaseInfo(EvraRoInfoVO evraRoInfoVO) {
        List<VideoItemBriefVO> items = evraRoInfoVO.getVideoItemVOS();
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        if (purchaseItemsController != null) {
            purchaseItemsController.setItems(evraRoInfoVO.getVideoItemVOS());
        }

        // Each item contributes its time string as one node, and the node count is the list size
        // after appending.
        if (nodeSeekBar != null && mediaPlayer != null) {
            for (VideoItemBriefVO item : items) {
                nodeTimes.add(item.getTime());
            }

            if (!CollectionUtils.isEmpty(nodeTimes)) {
                nodeSeekBar.setNodeCount(nodeTimes.size());
                nodeSeekBar.setNodes(nodeTimes);
                nodeSeekBar.setTotalTime(evraRoInfoVO.getVideoTime());
            }
        }
    }

    public void setPurchaseLiked(boolean liked) {
        if (purchaseController != null) {
            purchaseController.updateLike(liked);
        }
    }

    public void setPurchaseFollowed(boolean followed) {
        if (purchaseController != null) {
            purchaseController.setCollected(followed);
        }
    }

    /**
     * True while the item panel's root view is showing.
     */
    public boolean isPurchaseItemsShowing() {
        return purchaseItemsController.isRootVisible();
    }

    public void resetPurchasePanel() {
        if (purchaseController != null) {
            purchaseController.updateShopcartCount();
        }
    }

    /**
     * Posts rather than acting directly, so the card is shown on the handler's next turn and a
     * later removeMessages can still cancel it.
     */
    public void showPurchaseItem(VideoItemBriefVO item) {
        this.currentItem = item;
        Message msg = new Message();
        msg.what = MSG_SHOW_PURCHASE;
        msg.obj = item;
        uiHandler.sendMessage(msg);
    }

    /**
     * Cancels a queued show and, if the card is on screen, hides it with animation straight away.
     */
    public void scheduleAutoHide() {
        uiHandler.removeMessages(MSG_SHOW_PURCHASE);
        if (purchaseController != null && purchaseController.getCardVisibility() == View.VISIBLE) {
            uiHandler.sendEmptyMessage(MSG_HIDE_PURCHASE_DELAYED);
        }
    }

    public void hidePurchaseItems() {
        if (purchaseItemsController != null) {
            purchaseItemsController.markHidden();
        }
    }

    /**
     * Cancels a queued animated hide and hides a visible card without the delay.
     */
    public void hideControllerNow() {
        uiHandler.removeMessages(MSG_HIDE_PURCHASE_DELAYED);
        if (purchaseController != null && purchaseController.getCardVisibility() == View.VISIBLE) {
            uiHandler.sendEmptyMessage(MSG_HIDE_PURCHASE);
        }
    }


    /**
     * A GONE request reports onControlsHidden to the listener before the card changes, whether or
     * not a card exists.
     */
    public void setPanelVisibility(int visibility, boolean delay) {
        if (View.GONE == visibility && controllerListener != null) {
            controllerListener.onControlsHidden();
        }

        if (purchaseController != null) {
            purchaseController.setCardVisibilityAnimated(visibility, delay);
        }
    }

    @Override
    public void pause() {
        // Ignored while already paused or while the network tip is up, so the tip is not replaced;
        // this touches only overlay state and the progress loop, never the player.
        if (currentState == STATE_PAUSED || currentState == STATE_NETWORK_TIP) {
            return;
        }

        setState(STATE_PAUSED);
        uiHandler.removeMessages(MSG_PROGRESS);
    }

    @Override
    public void showNetworkTip() {
        setState(STATE_NETWORK_TIP);
    }

    /**
     * Selected means audio is off; onClick relies on this when it passes the selected flag to
     * setMute.
     */
    @Override
    public void setAudioOn(boolean audioOn) {
        audioButton.setSelected(!audioOn);
        goodsAudioButton.setSelected(!audioOn);
    }

    @Override
    public void showError() {
        setState(STATE_ERROR);
    }

    /**
     * Ignored when already playing so the progress loop is not started twice.
     */
    @Override
    public void onPlaying() {
        if (currentState == STATE_PLAYING) {
            return;
        }
        // TYPE_NO_STATUS keeps the full-screen button hidden; other types show it only when the
        // player reports a playback state.
        if (ControllerType.TYPE_NO_STATUS == this.controllerType) {
            fullScreenStatusButton.setVisibility(INVISIBLE);
        } else {
            fullScreenStatusButton.setVisibility(mediaPlayer.isInPlaybackState() ? View.VISIBLE : View.INVISIBLE);
        }
        setState(STATE_PLAYING);
        uiHandler.sendEmptyMessage(MSG_PROGRESS);
    }

    @Override
    public void showLoading() {
        if (currentState == STATE_LOADING) {
            return;
        }
        setState(STATE_LOADING);
    }

    /**
     * The flag is set before the state test, so even a buffering end outside loading marks later
     * loads as rebuffers.
     */
    @Override
    public void onBufferingEnd() {
        resumeAfterLoading = true;
        // 不是LOADING 直接跳过
        if (currentState != STATE_LOADING) {
            return;
        }

        // Waits 400 ms, then restores whatever state was recorded before loading; setState ignores
        // it if that equals the current state.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(previousState);
            }
        }, 400);
    }

    /**
     * Must run before any callback that reads mediaPlayer; it syncs mute with the player's sound
     * flag and resets the overlay to STATE_INIT.
     */
    @Override
    public void setMediaPlayer(VideoPlayerControl mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        setAudioSilent(mediaPlayer.isSoundOn());
        setState(STATE_INIT);
        resumeAfterLoading = false;
    }

    // Button 点击事件
    @Override
    public void onClick(View v) {
        // Repeated clicks on the same view are dropped by ViewUtils before any action.
        if (ViewUtils.isRepeatClick(v)) {
            return;
        }

        // Retry from the error view uses the same toggle as the play button.
        if (v == playStatusButton || v == errorRetryButton) {
            togglePlayPause();
        } else if (v == fullScreenStatusButton || v == goodsFullScreenButton) {
            // 点击全屏按钮,交给监听者处理
            if (controllerListener != null) {
                controllerListener.onFullScreenChanged(!fullScreen);
            }
        }
        // 直接点播放按钮，立即开始播放
        else if (v == networkContinueButton) {
            if (mediaPlayer != null) {
                mediaPlayer.startWithNetworkCheck(true);
            }
        }
        // 点Audio conf按钮，静音不静音
        else if (v == audioButton) {
            // A selected (muted) button unmutes on click and an unselected one mutes.
            mediaPlayer.setMute(!audioButton.isSelected());
        } else if (v == goodsAudioButton) {
            mediaPlayer.setMute(!goodsAudioButton.isSelected());
        } else if ((v == fullScreenQuitButton || v == errorQuitButton) && fullScreen) {
            uiHandler.removeMessages(MSG_SHOW_PURCHASE);
            uiHandler.sendEmptyMessage(MSG_HIDE_PURCHASE);
            uiHandler.sendEmptyMessageDelayed(MSG_DISMISS_FULLSCREEN, 300);
        }

        // Every click, handled or not, restarts the hide countdown if one is running.
        hideTimer.restartHideTimer();
    }

    /**
     * Back in full screen starts the same exit sequence as the quit button and consumes the key;
     * otherwise the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fullScreen) {
            uiHandler.removeMessages(MSG_SHOW_PURCHASE);
            uiHandler.sendEmptyMessage(MSG_HIDE_PURCHASE);
            uiHandler.sendEmptyMessageDelayed(MSG_DISMISS_FULLSCREEN, 300);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns true without doing anything on any call after the first until onExitFullScreen
     * resets the flag; the first call starts the full-screen exit and returns true only when in
     * full screen.
     */
    public boolean onBackPressed() {
        if (backConsumed) {
            return true;
        }
        backConsumed = true;
        if (fullScreen) {
            uiHandler.removeMessages(MSG_SHOW_PURCHASE);
            uiHandler.sendEmptyMessage(MSG_HIDE_PURCHASE);
            uiHandler.sendEmptyMessageDelayed(MSG_DISMISS_FULLSCREEN, 300);
            return true;
        }
        return false;
    }

    /**
     * Clears full-screen views, restores the enter icon and rebuilds the current state's views;
     * for goods bottom the goods bar replaces the default bar.
     */
    @Override
    public void onExitFullScreen() {
        fullScreen = false;
        fullScreenTopWrapper.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        if (ControllerType.TYPE_PURCHASE == controllerType && purchaseController != null) {
            purchaseWrapper.setVisibility(GONE);
        }
        purchaseItemsContainer.setVisibility(GONE);

        // Node markers are shown only in full screen.
        nodeSeekBar.setVisibility(View.GONE);

        // 成功退出全屏 -- 小屏图标变为全屏状态
        fullScreenStatusButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.video_enter_fullscreen));
        updateStateViews(currentState);

        if (BottomType.BOTTOM_GOODS == bottomType) {
            bottomWrapper.setVisibility(INVISIBLE);
            goodsBottomWrapper.setVisibility(View.VISIBLE);
        }
        // Re-arms onBackPressed for the next full-screen session.
        backConsumed = false;
    }

    @Override
    public void onEnterFullScreen() {
        fullScreen = true;

        // Markers appear only for TYPE_PURCHASE with at least one purchase item.
        if (ControllerType.TYPE_PURCHASE == controllerType && purchaseInfo != null && !CollectionUtils.isEmpty(purchaseInfo.getVideoItemVOS())) {
            nodeSeekBar.setVisibility(View.VISIBLE);
        }
        // 成功进入全屏 -- 小屏图标变为退出全屏状态
        fullScreenStatusButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.video_quit_fullscreen));
        goodsBottomWrapper.setVisibility(GONE);
        // 更新舞台各种状态区域
        updateStateViews(currentState);

    }

    /**
     * Shows the start position and total duration as soon as the player is ready, before any
     * progress tick.
     */
    @Override
    public void onPrepared() {
        setState(STATE_PREPARED);
        long position = mediaPlayer.getCurrentPosition();
        long duration = mediaPlayer.getDuration();

        if (durationView != null) {
            durationView.setText(DateUtils.formatDurationHms(duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(DateUtils.formatDurationHms(position));
        }
        if (timeLabel != null) {
            timeLabel.setText("视频时长: " + DateUtils.formatDurationHms(position) + "/" + DateUtils.formatDurationHms(duration));
        }
    }

    /**
     * Fills both bars to 1000 before the state change, since the last progress tick may have fired
     * short of the end.
     */
    @Override
    public void onCompleted() {
        setProgressPercent(1.0f);
        setState(STATE_COMPLETED);
    }

    /**
     * Reads the player's actual state rather than currentState to decide between pause and start;
     * a start passes false to the network check.
     */
    private void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            Debug.a(TAG, "mediaController tryPauseResume pause()");
        } else {
            mediaPlayer.startWithNetworkCheck(false);
            Debug.a(TAG,"mediaController tryPauseResume startFromBtn()");
        }
    }

    /**
     * Records the previous state first so onBufferingEnd and the loading branch can read it, then
     * rebuilds views before storing the new state.
     */
    private void setState(int state) {
        if (currentState == state) {
            return;
        }

        previousState = currentState;
        logStateChange(state);

        // 更新视图
        updateStateViews(state);

        // update status , at last
        currentState = state;
    }

    /**
     * NETWORK_TIP and ERROR-less unknown values map to no text, so they log an empty state name.
     */
    private void logStateChange(int state) {
        String stateText = "";
        if (state == STATE_DEFAULT) {
            stateText = "默认";
        } else if (state == STATE_INIT) {
            stateText = "初始化";
        } else if (state == STATE_PAUSED) {
            stateText = "暂停";
        } else if (state == STATE_PLAYING) {
            stateText = "播放";
        } else if (state == STATE_PREPARED) {
            stateText = "准备";
        } else if (state == STATE_COMPLETED) {
            stateText = "结束";
        } else if (state == STATE_LOADING) {
            stateText = "加载中";
        } else if (state == STATE_ERROR) {
            stateText = "错误";
        }
        Debug.a(TAG, "播放器 切换到状态: " + stateText);
    }

    /**
     * Starts from resetStateViews, which hides the shared widgets, then shows only what the given
     * state needs; only PAUSED, PLAYING and LOADING run the control animation.
     */
    private void updateStateViews(int state) {
        resetStateViews(state);
        if (state == STATE_ERROR) {
            coverView.setVisibility(View.VISIBLE);
            errorInfoWrapper.setVisibility(View.VISIBLE);
            if (fullScreen) {
                errorQuitButton.setVisibility(View.VISIBLE);
            } else {
                errorQuitButton.setVisibility(View.GONE);
            }
        } else if (state == STATE_INIT) {
            playWrapper.setAlpha(1f);
            playWrapper.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
            timeLabel.setText("");
            loadingProgress.setProgress(0f);
        } else if (state == STATE_PREPARED) {
            coverView.setVisibility(View.VISIBLE);
        } else if (state == STATE_PAUSED) {
            playStatusButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.video_play));
            animateControlsForState(state);
        } else if (state == STATE_PLAYING) {
            seekBar.setEnabled(true);
            playStatusButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.video_pause));
            animateControlsForState(state);
        } else if (state == STATE_COMPLETED) {
            // An end view takes priority over the play button; in full screen the card overlay is
            // hidden and onBackPressed starts leaving full screen.
            if(playEndWrapper.getChildCount()>0){
                playEndWrapper.setVisibility(View.VISIBLE);
                //视频播放结束,立即重置购物车状态
                if(fullScreen){
                    if (ControllerType.TYPE_PURCHASE == controllerType && purchaseController != null) {
                        purchaseController.hideOverlay();
                    }
                    // Runs before currentState becomes COMPLETED, and does nothing if back was
                    // already consumed in this session.
                    onBackPressed();
                }
            } else {
                playStatusButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.video_play));
                playWrapper.setAlpha(1f);
                playWrapper.setVisibility(View.VISIBLE);
            }
            // Dragging the bar is blocked after completion until the next PLAYING state re-enables
            // it.
            seekBar.setEnabled(false);
        } else if (state == STATE_LOADING) {
            // The cover is kept off only when this is a rebuffer (after onBufferingEnd) coming
            // from playing, paused or the network tip, so the last frame stays visible.
            if (!resumeAfterLoading || (previousState != STATE_PLAYING && previousState != STATE_PAUSED && previousState != STATE_NETWORK_TIP)) {
                coverView.setVisibility(View.VISIBLE);
            }
            loadingProgress.setVisibility(View.VISIBLE);
            animateControlsForState(state);
        } else if (state == STATE_NETWORK_TIP) {
            networkTipWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * First forces the base widgets visible, then applies controlsVisible: visible controls hide
     * the thin progress bar and start the hide timer, hidden controls show it and cancel the
     * timer.
     */
    private void animateControlsForState(int state) {
        if (fullScreen) {
            fullScreenTopWrapper.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            if (ControllerType.TYPE_PURCHASE == controllerType && purchaseController != null) {
                purchaseWrapper.setVisibility(View.VISIBLE);
                purchaseController.showOverlay();
            }
        }

        // Fade-ins only animate alpha, so views must already be VISIBLE for them to appear.
        playWrapper.setVisibility(View.VISIBLE);
        playWrapper.setAlpha(1f);


        // With goods bottom in small screen the default bottom bar stays hidden.
        if (bottomType == BottomType.BOTTOM_DEFAULT ||  fullScreen) {
            bottomWrapper.setVisibility(View.VISIBLE);
        }

        progressBar.setVisibility(View.VISIBLE);

        // Animated only for user toggles; state changes set visibility directly.
        if (controlsVisible) {
            if (animatingControls) {
                ObjectAnimator progressOut = createFadeAnimator(progressBar, 0);
                ObjectAnimator bottomIn = createFadeAnimator(bottomWrapper, 1);
                AnimatorSet animatorSet = new AnimatorSet();
                // When paused the play button is left as is, so it stays on screen as the only way
                // back to playing.
                if (state != STATE_PAUSED) {
                    ObjectAnimator centerIn = createFadeAnimator(playWrapper, 1);
                    animatorSet.playTogether(centerIn, bottomIn, progressOut);
                } else {
                    animatorSet.playTogether(bottomIn, progressOut);
                }
                animatorSet.start();
            } else {
                playWrapper.setVisibility(View.VISIBLE);
                bottomWrapper.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
            if (fullScreen) {
                fullScreenTopWrapper.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                if (ControllerType.TYPE_PURCHASE == controllerType && purchaseController != null) {
                    purchaseWrapper.setVisibility(View.VISIBLE);
                    purchaseController.showOverlay();
                }
            }
            // Three seconds later the timer forces controlsVisible to false and rebuilds the
            // views.
            hideTimer.startHideTimer();
        } else {
            if (animatingControls) {
                ObjectAnimator progressIn = createFadeAnimator(progressBar, 1);
                ObjectAnimator bottomOut = createFadeAnimator(bottomWrapper, 0);
                AnimatorSet animatorSet = new AnimatorSet();
                if (state != STATE_PAUSED) {
                    ObjectAnimator centerOut = createFadeAnimator(playWrapper, 0);
                    animatorSet.playTogether(centerOut, bottomOut, progressIn);
                } else {
                    animatorSet.playTogether(bottomOut, progressIn);
                }
                animatorSet.start();
            } else {
                // Paused keeps the center play button visible while the rest hides.
                if (state != STATE_PAUSED) {
                    playWrapper.setVisibility(View.INVISIBLE);
                }
                bottomWrapper.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }

            if (fullScreen) {
                fullScreenTopWrapper.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.INVISIBLE);
                if (ControllerType.TYPE_PURCHASE == controllerType && purchaseController != null) {
                    purchaseController.concealOverlay();
                }
            }
            // Also clears the timer's visible flag, so later restartHideTimer calls do nothing
            // until startHideTimer runs.
            hideTimer.cancelHideTimer();
        }
    }

    /**
     * Type 0 fades out over 200 ms and marks the view INVISIBLE at the end so it stops taking
     * touches; any other value fades in over 300 ms.
     */
    private ObjectAnimator createFadeAnimator(final View view, int type) {
        // should fade out
        ObjectAnimator fadeAnimator;
        if (type == 0) {
            fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F}).setDuration(200L);
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // should fade in
        else {
            fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F}).setDuration(300L);
        }
        return fadeAnimator;
    }

    /**
     * Clears error, network tip, end view, cover, bars and the center button so each state starts
     * from the same base; the goods bar is restored in small screen for goods bottom.
     */
    private void resetStateViews(int state) {
        if (BottomType.BOTTOM_GOODS == bottomType && !fullScreen) {
            goodsBottomWrapper.setVisibility(View.VISIBLE);
        }
        errorInfoWrapper.setVisibility(View.GONE);
        networkTipWrapper.setVisibility(View.GONE);
        // Loading spinner visibility is left alone for INIT, PREPARED and LOADING.
        if (state != STATE_INIT && state != STATE_PREPARED && state != STATE_LOADING) {
            loadingProgress.setVisibility(View.INVISIBLE);
        }

        playWrapper.setVisibility(View.INVISIBLE);
        bottomWrapper.setVisibility(View.INVISIBLE);
        playEndWrapper.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns 0 while the bar is being dragged or no player is set, which the progress loop turns
     * into a full 1000 ms delay.
     */
    private long refreshProgress() {
        if (mediaPlayer != null && !seeking) {
            long position = mediaPlayer.getCurrentPosition();
            long duration = mediaPlayer.getDuration();
            updateProgressViews(duration, position);
            return position;
        }

        return 0;
    }

    private void setProgressPercent(float posPercent) {
        if (mediaPlayer == null || seeking) {
            return;
        }

        long duration = mediaPlayer.getDuration();
        // At 1.0 the position equals the duration, giving 1000 on both bars.
        long position = (int) (posPercent * duration);
        updateProgressViews(duration, position);
    }

    /**
     * For duration 120000 and position 30000 the bars get 1000 * 30000 / 120000 = 250; a duration
     * of zero or less leaves the bars but still updates the text.
     */
    private void updateProgressViews(long duration, long position) {
        if (duration > 0) {
            long pos = 1000L * position / duration;
            if (seekBar != null) {
                seekBar.setProgress((int) pos);
            }
            if (progressBar != null) {
                progressBar.setProgress((int) pos);
            }
        }
        if (durationView != null) {
            durationView.setText(DateUtils.formatDurationHms(duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(DateUtils.formatDurationHms(position));
        }
        if (timeLabel != null) {
            timeLabel.setText("视频时长: " + DateUtils.formatDurationHms(position) + "/" + DateUtils.formatDurationHms(duration));
        }

        String currentTimeText = DateUtils.formatDurationHms(position);
        // Sends onTimeTextChanged at most once per distinct formatted time, so repeated ticks
        // within the same displayed second are silent.
        if (TextUtils.isEmpty(lastTimeText) || !TextUtils.equals(lastTimeText, currentTimeText)) {
            lastTimeText = currentTimeText;
            if (controllerListener != null) {
                controllerListener.onTimeTextChanged(currentTimeText);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event goes to the detector first so a single tap still reaches onCenterTap.
        gestureDetector.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                // Consuming the down event is what lets this view receive the later move and up
                // events.
                return true;
            case MotionEvent.ACTION_UP:
                Debug.a(TAG, "action_up draggingHorizontal: " + draggingHorizontal);
                // Lifting the finger commits the drag at once and drops the pending 600 ms commit.
                if (draggingHorizontal) {
                    uiHandler.removeMessages(MSG_DRAG_SEEK);
                    finishDragSeek(ev.getX());
                    requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - touchDownX);
                float dy = Math.abs(ev.getY() - touchDownY);
                // A drag starts once movement passes the touch slop, exceeds vertical movement by
                // more than 50 px, and the state is playing, paused or loading.
                if (dx > touchSlop && !draggingHorizontal && (supportDragToSeek || fullScreen)) {
                    if (dx > dy + 50 && canDragSeek()) {
                        draggingHorizontal = true;
                        Debug.a(TAG, "mDraggingHorizontal becomes true");
                        dragStartPosition = mediaPlayer.getCurrentPosition();
                        dragStartX = ev.getX();
                    }
                }
                if (draggingHorizontal) {
                    updateDragLabel(ev.getX());
                    // Stops ancestors from taking the gesture for scrolling while seeking.
                    requestDisallowInterceptTouchEvent(true);
                    uiHandler.removeMessages(MSG_DRAG_SEEK);
                    final Message msg = uiHandler.obtainMessage(MSG_DRAG_SEEK);
                    msg.arg1 = (int) ev.getX();
                    // Each move replaces the pending commit, so a drag that pauses 600 ms seeks to
                    // where the finger rests.
                    uiHandler.sendMessageDelayed(msg, 600);
                }
                Debug.a(TAG, "action_move draggingHorizontal: " + draggingHorizontal);
                break;
        }

        //如果onTouchEvent 中消费了Touch,View被占用,则不将视频播放事件分发.
        if(draggingHorizontal){
            // A recognized drag keeps all events here instead of passing them to the default view
            // handling.
            return true;
        }
        else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Default bottom or full screen toggles the controls; goods bottom in small screen toggles
     * playback instead.
     */
    private void onCenterTap() {
        Debug.a(TAG, "player onClick!");
        if (bottomType == BottomType.BOTTOM_DEFAULT || fullScreen) {
            toggleControls(false);
        } else {
            togglePlayPause();
        }
    }

    /**
     * Passing true always ends with the controls hidden, which is how the auto-hide timer closes
     * them.
     */
    private void toggleControls(boolean needCancelTimer) {
        controlsVisible = !controlsVisible;
        if (needCancelTimer) {
            controlsVisible = false;
        }
        // Set only around this rebuild so animateControlsForState uses the fade animators.
        animatingControls = true;
        updateStateViews(currentState);
        animatingControls = false;
    }

    /**
     * Seeking by drag is refused in init, prepared, completed, error and network-tip states.
     */
    private boolean canDragSeek() {
        return currentState == STATE_PLAYING || currentState == STATE_PAUSED || currentState == STATE_LOADING;

    }

    /**
     * Clears the drag flag before seeking so further moves must pass the drag test again.
     */
    private void finishDragSeek(float currentX) {
        dragSeekLabel.setVisibility(GONE);
        draggingHorizontal = false;
        long seekPosition = computeDragPosition(currentX);
        mediaPlayer.seekTo(seekPosition);
        refreshProgress();
    }

    /**
     * The first label update also hides visible controls so the label is not covered.
     */
    private void updateDragLabel(float currentX) {
        if (dragSeekLabel.getVisibility() != VISIBLE) {
            dragSeekLabel.setVisibility(VISIBLE);
            if (controlsVisible) {
                toggleControls(false);
            }
        }

        long pos = computeDragPosition(currentX);
        dragSeekLabel.setText(DateUtils.formatDurationHms(pos) + "/" + DateUtils.formatDurationHms(mediaPlayer.getDuration()));
    }

    // 水平拖动整个控件宽度对应 30 秒
    private long computeDragPosition(float currentX) {
        // Offset is scaled so the full view width equals 30000 ms: on a 1080 px view a 540 px
        // right drag adds 540 * 30000 / 1080 = 15000 ms to the player's current position.
        int width = getWidth();
        long delta = (int) (((currentX - this.dragStartX) * 30 * 1000) / width);
        long pos = delta + mediaPlayer.getCurrentPosition();
        // Clamped to 0 through the duration, so dragging past either end seeks to that end.
        if (pos > mediaPlayer.getDuration()) {
            pos = mediaPlayer.getDuration();
        } else if (pos < 0) {
            pos = 0;
        }
        return pos;
    }

    public void setSupportDragToSeek(boolean supportDragToSeek) {
        this.supportDragToSeek = supportDragToSeek;
    }

    /**
     * Owns a private handler; visible tracks whether a countdown is pending, and restart only
     * extends a countdown that exists.
     */
    public class AutoHideTimer {
        public static final int MSG_HIDE = 1;
        /**
         * Fires three seconds after start, posting MSG_HIDE to its own handler and clearing the
         * visible flag.
         */
        private Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(MSG_HIDE).sendToTarget();
                visible = false;
            }
        };
        boolean visible = false;
        private AutoHideTimer.HideHandler handler = new AutoHideTimer.HideHandler();

        /**
         * Replaces any pending countdown with a new three-second one.
         */
        public void startHideTimer() {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 3000);
            visible = true;
        }

        public void cancelHideTimer() {
            handler.removeCallbacks(hideRunnable);
            visible = false;
        }

        /**
         * Does nothing unless a countdown was started and has neither fired nor been cancelled.
         */
        public void restartHideTimer() {
            if (!visible) {
                return;
            }
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 3000);
        }

        /**
         * Its MSG_HIDE is separate from the uiHandler codes because it has its own queue.
         */
        public class HideHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_HIDE) {
                    toggleControls(true);
                }
            }
        }
    }

    /**
     * Only single taps are used; drags are handled directly in onTouchEvent.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onCenterTap();
            return true;
        }
    }

    /**
     * True while the user drags the seek bar; the progress loop, refreshProgress and
     * setProgressPercent all skip while it is set.
     */
    private boolean seeking = false;
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Stops progress ticks so they do not move the thumb under the finger, and cancels the
            // auto-hide.
            seeking = true;
            uiHandler.removeMessages(MSG_PROGRESS);
            hideTimer.cancelHideTimer();
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            // Only the time text follows the thumb; the player is not sought until the touch ends.
            hideTimer.restartHideTimer();
            long duration = mediaPlayer.getDuration();
            // For duration 120000 ms and progress 250 this gives 30000 ms.
            long newPosition = (duration * progress) / 1000L;
            if (currentTimeView != null) {
                currentTimeView.setText(DateUtils.formatDurationHms((int) newPosition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Cleared before refreshProgress so the refresh below is not skipped.
            seeking = false;
            hideTimer.restartHideTimer();
            long duration = mediaPlayer.getDuration();
            long newPosition = (duration * bar.getProgress()) / 1000L;
            // Uses the same thousandths conversion as onProgressChanged, cast to int for the seek
            // call.
            mediaPlayer.seekTo((int) newPosition);
            if (currentTimeView != null) {
                currentTimeView.setText(DateUtils.formatDurationHms((int) newPosition));
            }
            refreshProgress();
            // Restarts the progress loop, which runs again only if the player reports it is
            // playing.
            uiHandler.sendEmptyMessage(MSG_PROGRESS);
        }
    };

    /**
     * Replaces any end view; with attachToRoot true the inflater returns playEndWrapper itself,
     * not the inflated child.
     */
    public View inflatePlayEndView(@LayoutRes int layoutRes){
        this.playEndWrapper.removeAllViews();
        return LayoutInflater.from(getContext()).inflate(layoutRes, playEndWrapper, true);
    }
    /**
     * Replaces any existing end view with the given one.
     */
    public void setPlayEndView(View playEndView){
        this.playEndWrapper.removeAllViews();
        this.playEndWrapper.addView(playEndView);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMarker {
    }

    /**
     * Marks int fields and parameters; TYPE_PURCHASE turns on seek nodes and the purchase card,
     * TYPE_NO_STATUS hides the full-screen button while playing.
     */
    public @interface ControllerType {
        int TYPE_NORMAL = 10; // 普通的Goods视频类型
        int TYPE_11 = 11;
        int TYPE_PURCHASE = 12; // 购物车Goods视频类型
        int TYPE_NO_STATUS = 13;
        int TYPE_14 = 14;

    }

    /**
     * Marks the bottom bar style; see bottomType for how BOTTOM_GOODS changes layout and taps.
     */
    public @interface BottomType {
        int BOTTOM_DEFAULT = 20;
        int BOTTOM_GOODS = 21;
    }

    /**
     * Receives user actions; card likes and follows, item panel choices, full-screen requests,
     * control hiding and each change of the formatted playback time are reported here.
     */
    public interface MediaControllerListener {
        void onFullScreenChanged(boolean isFullScreen);

        void onVideoItemPurchase(long itemId);

        void onVideoItemSelected(long itemId);

        void onExpandChanged(boolean isExpand);

        void onPurchaseButtonClicked();

        void onPurchaseDismissed();

        void onControlsHidden();

        void onLikeChanged(boolean isLike);

        void onTimeTextChanged(String timeText);

        void onFollowChanged(boolean subscribe);
    }
}
