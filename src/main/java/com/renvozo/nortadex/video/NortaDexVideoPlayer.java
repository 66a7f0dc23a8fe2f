/*
 * Hosts a video view, a media controller overlay and a cover image in one ViewGroup, sizes them
 * from the video's aspect ratio, and can move the video view and controller into a window-level
 * container for full screen. Construction reads the styled attributes, registers this player with
 * the VideoManager singleton, adds the cover image, optionally creates the video views and
 * prepares the full-screen host. setupListeners wires completion, progress, size and controller
 * events into this player's listeners and its PlayerCallback. detachPlayerSnapshot and
 * attachPlayerSnapshot hand one video view and controller pair from one player to another. The
 * pausedByManager and resumeOnVisible flags record which pauses this class made, so
 * resumeIfAllowed and visibility changes restart only those.
 */
package com.renvozo.nortadex.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.apputils.network.NetworkUtil;
import com.renvozo.nortadex.R;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.core.bean.evraro.VideoItemBriefVO;
import com.renvozo.nortadex.core.bean.evraro.EvraRoInfoVO;
import com.renvozo.nortadex.video.controller.NortaDexMediaController;
import com.renvozo.mtplayer.MediaPlayerApi;

/**
 * 集成了MeiPuMediaController的封装类
 */
public class NortaDexVideoPlayer extends ViewGroup {

    private static final String TAG = "NortaDexVideoPlayer";

    /**
     * Null until createVideoViews or attachPlayerSnapshot supplies one, and null again after
     * detachPlayerSnapshot, which is why most public methods check it first.
     */
    NortaDexMediaController mediaController;
    /**
     * Added first in init, so it is child index 0 and draws below the video view and controller
     * added later by setupListeners.
     */
    ImageView bgCoverView;
    MpExtraVideoView videoView;

    // 外部设置topcrop会影响videoView
    private boolean topCrop = true;

    /**
     * Passed to openVideo on every playVideo call; changing it does not affect a video that is
     * already open.
     */
    private boolean autoPlay = true;
    /**
     * Read from the auto_create_video attribute before init runs; when false, no video view exists
     * until createVideoViews or attachPlayerSnapshot is called.
     */
    private boolean autoCreate = true;

    /**
     * Together with videoHeight, drives onMeasure: when both are above zero the player height
     * follows their ratio; zero means no size is known yet.
     */
    private int videoWidth;
    private int videoHeight;
    PlayEndListener playEndListener;
    private String videoPath;
    private ProgressListener progressListener;
    private View playEndView;

    // 是否应该播放
    private boolean resumeOnVisible;
    /**
     * Height-to-width cap used by onMeasure; 0 or below disables it.
     */
    private float dynamicHeightRatio = 0;

    /**
     * Set only when enterFullScreen forces landscape, so exitFullScreen restores portrait only in
     * that case.
     */
    private boolean orientationLocked = false;
    private PlayerCallback playerCallback;

    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    /**
     * Captured on the first enterFullScreen only; exitFullScreen re-adds the video view with these
     * params.
     */
    private ViewGroup.LayoutParams originalLayoutParams;
    /**
     * With attachParent and attachIndex, remembers where fullAttachView sat so exitFullScreen can
     * put it back at the same index with the same params.
     */
    private ViewGroup.LayoutParams attachLayoutParams;
    private ViewGroup attachParent;
    private RelativeLayout fullScreenContainer;
    private View fullAttachView;
    /**
     * System UI flags applied to the full-screen container; 0 below KitKat, which enterFullScreen
     * treats as nothing to apply.
     */
    private int fullSystemVisibility;

    private boolean sharingMode;
    private boolean fullScreen = false;
    /**
     * When true, applyVideoSize ignores sizes reported by the video view; setVideoSize still
     * applies.
     */
    private boolean matchParent = false;
    private int attachIndex;

    // 由pauseForNavigation暂停，等待resumeIfAllowed恢复播放
    private boolean pausedByManager;

    public void setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
    }

    public NortaDexVideoPlayer(Context context) {
        this(context, null);
    }

    public NortaDexVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both attributes default to true; they must be read before init, because init checks
     * autoCreate.
     */
    public NortaDexVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NortaDexVideoPlayer);
        autoCreate = typedArray.getBoolean(R.styleable.NortaDexVideoPlayer_auto_create_video, true);
        autoPlay = typedArray.getBoolean(R.styleable.NortaDexVideoPlayer_auto_play, true);
        typedArray.recycle();
        init();
    }

    public void setNortadexVideoPlayerCallBack(PlayerCallback playerCallback){
        this.playerCallback = playerCallback;
    }

    /**
     * Guards showBgCover so a second call within 2000 ms does not capture another frame; the
     * delayed runnable resets it.
     */
    boolean coverShowing = false;

    /**
     * Order matters: the cover goes in before the video view and controller so it stays underneath
     * them, and the full-screen host is prepared last.
     */
    private void init() {
        VideoManager.getInstance().registerPlayer(this);
        setBackgroundColor(0xff000000);
        bgCoverView = new ImageView(getContext());
        ViewGroup.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bgCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bgCoverView.setVisibility(GONE);
        addView(bgCoverView, lp);

        if (autoCreate) {
            createVideoViews();
        }
        initFullScreenHost();
    }

    public void hideController() {
        if (mediaController != null) mediaController.mute();
    }

    public void setControlWrapperVisibilityStatus(boolean isVisibility) {
        if (mediaController != null) {
            mediaController.setControlWrapperVisibilityStatus(isVisibility);
        }
    }

    /**
     * Stored so onLayout aligns the video and cover to the top instead of centring them
     * vertically, and forwarded to any existing video view.
     */
    public void setTopCrop(boolean topCrop) {
        this.topCrop = topCrop;
        if (videoView != null) {
            videoView.setTopCrop(topCrop);
        }
    }

    public void setBottomType(int type) {
        if (mediaController != null) {
            mediaController.setBottomType(type);
        }
    }

    public void setControllerType(int type) {
        if (mediaController != null) {
            mediaController.setControllerType(type);
        }
    }

    public void setPurchaseInfo(EvraRoInfoVO purchaseInfo, boolean autoshow) {
        if (mediaController != null) {
            mediaController.updateVideoItems(purchaseInfo, autoshow);
        }
    }

    public void setShowPlayButton(boolean listMode) {
        if (mediaController != null) {
            mediaController.setPurchaseLiked(listMode);
        }
    }

    public void setTopBarVisible(boolean listMode) {
        if (mediaController != null) {
            mediaController.setPurchaseFollowed(listMode);
        }
    }

    /**
     * All four conditions must hold; outside full screen, or while the purchase items are showing,
     * playback is left as it is.
     */
    public void pauseIfPlaying() {
        if (mediaController != null && isFullScreen() && !mediaController.isPurchaseItemsShowing() && isPlaying()) {
            pauseVideo();
        }
    }

    public void showController() {
        if (mediaController != null){
            mediaController.resetPurchasePanel();
        }
    }

    public void setVideoItem(VideoItemBriefVO videoItem) {
        if (mediaController != null) {
            mediaController.showPurchaseItem(videoItem);
        }
    }

    public void showPlayEndLayer() {
        if (mediaController != null){
            mediaController.scheduleAutoHide();
        }
    }

    /**
     * Passes false to setupListeners so the new video view is linked to the new controller; both
     * are then added as children.
     */
    public void createVideoViews() {
        videoView = new MpExtraVideoView(getContext());
        mediaController = new NortaDexMediaController(getContext());
        setupListeners(false);
    }

    /**
     * Takes over a pair produced by detachPlayerSnapshot on another player. Each view is removed
     * from its old parent before setupListeners adds it here, since a View that already has a
     * parent cannot be added to another ViewGroup. Passing true skips setMediaController, so the
     * pair is not relinked.
     */
    public void attachPlayerSnapshot(MpVideoBinding snapshot) {
        if (videoView != null) {
            removeView(videoView);
            videoView = null;
        }
        if (mediaController != null) {
            removeView(mediaController);
            mediaController = null;
        }
        videoView = snapshot.getVideoView();
        mediaController = snapshot.getMediaController();
        // 立即显示第一帧的截图(避免闪屏)
        showBgCover();
        if (videoView.getParent() != null) {
            ((ViewGroup) (videoView.getParent())).removeView(videoView);
        }
        if (mediaController.getParent() != null) {
            ((ViewGroup) (mediaController.getParent())).removeView(mediaController);
        }

        // Counterpart of the onLifecyclePause call in detachPlayerSnapshot.
        videoView.onLifecycleResume(this);
        setupListeners(true);
    }

    /**
     * Requires videoView to be set, since it captures the frame from it; attachPlayerSnapshot
     * assigns the field before calling this.
     */
    private void showBgCover() {
        if (bgCoverView != null
                && !coverShowing) {
            coverShowing = true;
            Debug.d(TAG, "showBgCover");
            Bitmap frame = videoView.captureFrame();
            bgCoverView.setImageBitmap(frame);
            bgCoverView.setVisibility(VISIBLE);
            // After 2000 ms a new frame may be captured again; the cover itself stays visible.
            bgCoverView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    coverShowing = false;
                }
            }, 2000);
        }
    }

    /**
     * Packages the current pair, pauses it and clears the completion, progress and size listeners
     * and the play-end view, so the views stop calling back into this player. The views stay
     * children here until attachPlayerSnapshot on the receiving player removes them from this
     * parent. Both fields must be non-null when this is called.
     */
    public MpVideoBinding detachPlayerSnapshot() {
        MpVideoBinding snapshot = new MpVideoBinding(videoView, mediaController);
        videoView.onLifecyclePause(this);
        videoView.setProgressListener(null);
        videoView.setOnVideoSizeObtainListener(null);
        videoView.setOnCompletionListener(null);
        mediaController.clearPlayEndView();
        videoView = null;
        mediaController = null;
        return snapshot;
    }

    /**
     * Both children fill the player and are added after the cover, video first and controller
     * last, so the controller draws on top.
     */
    private void setupListeners(boolean attached) {
        ViewGroup.LayoutParams videoLp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(videoLp);

        ViewGroup.LayoutParams controllerLp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mediaController.setLayoutParams(controllerLp);

        if (playEndView != null) {
            mediaController.setPlayEndView(playEndView);
        }

        if (!attached) {
            videoView.setMediaController(mediaController);
        }

        addView(videoView);
        addView(mediaController);
        
        // Reports whether a play-end listener was present; the listener is read when playback
        // stops, so it can be set after wiring.
        videoView.setOnCompletionListener(new MediaPlayerApi.StopListener() {
            @Override
            public boolean onStop(MediaPlayerApi mp) {
                if (playEndListener != null) playEndListener.onPlayEnd(NortaDexVideoPlayer.this);
                return playEndListener != null;
            }
        });
        // progressListener is looked up on each callback, so setProgressListener takes effect
        // without rewiring.
        videoView.setProgressListener(new ProgressListener() {
            @Override
            public void onProgress(int percentage, long cur) {
                if (progressListener != null) progressListener.onProgress(percentage, cur);
            }
        });

        videoView.setOnVideoSizeObtainListener(new MpExtraVideoView.VideoSizeListener() {
            @Override
            public void onSizeObtained(int width, int height) {
                NortaDexVideoPlayer.this.applyVideoSize(width, height);
            }
        });

        // Controller events are forwarded to the PlayerCallback; the full-screen toggle notifies
        // the callback first and then moves the views.
        mediaController.setMediaControllerListener(new NortaDexMediaController.MediaControllerListener() {
            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                if (playerCallback != null) {
                    playerCallback.onFullScreenChanged(isFullScreen);
                }

                if (isFullScreen) {
                    enterFullScreen();
                } else {
                    exitFullScreen();
                }
            }

            @Override
            public void onExpandChanged(boolean isExpandList) {
                // Expanding the list resumes playback and collapsing it pauses.
                if (isExpandList){
                    startVideo();
                }else {
                    pauseVideo();
                }
            }

            @Override
            public void onLikeChanged(boolean liked) {
                if (playerCallback != null) {
                    playerCallback.onFullScreenChanged(liked);
                }
            }

            @Override
            public void onFollowChanged(boolean followed) {
                if (playerCallback != null) {
                    playerCallback.onSharingChanged(followed);
                }
            }

            @Override
            public void onVideoItemSelected(long position) {
                if (playerCallback != null) {
                    playerCallback.onSeek(position);
                }
            }

            @Override
            public void onPurchaseDismissed() {
                if (playerCallback != null) {
                    playerCallback.onPlay();
                }
            }

            @Override
            public void onVideoItemPurchase(long position) {
                if (playerCallback != null) {
                    playerCallback.onProgressSeeked(position);
                }
            }

            @Override
            public void onPurchaseButtonClicked() {
                if (playerCallback != null) {
                    playerCallback.onPause();
                }
            }

            @Override
            public void onTimeTextChanged(String text) {
                if (playerCallback != null) {
                    playerCallback.onPathChanged(text);
                }
            }

            @Override
            public void onControlsHidden() {
                if (playerCallback != null) {
                    playerCallback.onStop();
                }
            }
        });
    }

    /**
     * Skips requestLayout when the size is unchanged, so repeated 1280x720 reports cause only one
     * relayout.
     */
    private void applyVideoSize(int width, int height) {
        if (matchParent){
            // 宽高已经确定了
            return;
        }
        if (videoWidth != width || videoHeight != height) {

            videoWidth = width;
            videoHeight = height;
            requestLayout();

        }
    }

    public MpExtraVideoView getVideoView() {
        return videoView;
    }

    public void setSupportDragToSeek(boolean support) {
        if (mediaController != null) mediaController.setSupportDragToSeek(support);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVideoPath(String path) {
        playVideo(path, 0);
    }

    /**
     * The path is stored even when there is no video view, so getCurrentVideoPath still reports
     * it.
     */
    public void playVideo(String path, long seekto) {
        videoPath = path;
        if (videoView != null) videoView.openVideo(videoPath, seekto, autoPlay, sharingMode);
    }

    public void setPlayEndListener(PlayEndListener playEndListener) {
        this.playEndListener = playEndListener;
    }

    public void setDynamicHeightByVideo(float ratio) {
        this.dynamicHeightRatio = ratio;
    }

    public String getCurrentVideoPath() {
        return videoPath;
    }

    /**
     * This is the controller's cover view, not bgCoverView.
     */
    public ImageView getCoverView() {
        return mediaController != null ? mediaController.coverView : null;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void startVideo() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    public void stopVideo() {
        if (videoView != null) {
            videoView.destroy();
        }
    }

    public boolean isPlaying() {
        if (videoView == null) {
            return false;
        }
        return videoView.isPlaying();
    }

    public boolean isVideoStopped() {
        if (videoView == null) {
            return false;
        }
        return videoView.isCompleted();
    }

    /**
     * Kept in playEndView so setupListeners also hands it to any controller created or attached
     * later.
     */
    public View inflatePlayEndView(@LayoutRes int resId) {
        playEndView = LayoutInflater.from(getContext()).inflate(resId, null, false);
        if (mediaController != null) {
            mediaController.setPlayEndView(playEndView);
        }
        return playEndView;
    }

    /**
     * Unlike applyVideoSize, this ignores matchParent and always requests a layout.
     */
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    public boolean releaseVideo() {
        if (videoView == null) {
            return false;
        } else
            return videoView.isPlaying();
    }

    /**
     * Only removes the children; the fields keep their references.
     */
    public void removeVideoViews() {
        if (videoView != null) {
            removeView(videoView);
        }
        if (mediaController != null) {
            removeView(mediaController);
        }
    }

    public void releaseVideoView() {
        if (videoView != null) {
            videoView.release();
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setSharingMode(boolean sharingMode) {
        this.sharingMode = sharingMode;
    }

    public boolean isSharingMode() {
        return sharingMode;
    }

    /**
     * Starts from the parent's measurement, then picks one of three cases. Example: width 1080 and
     * a 1920x1080 video give ratio 0.5625 and height 607; with dynamicHeightRatio 0.5 the cap is
     * 540, so the player and controller get 540, while the video view and cover are still measured
     * at 607 and onLayout decides how they overflow.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.EXACTLY;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (videoWidth > 0 && videoHeight > 0) {
            // videoHeight / videoWidth, so height follows width.
            float ratio = (float) videoHeight / videoWidth;
            // 如果本身videoHeight > 0，说明高度是按video高度来的，按配置来的，所以此处使用videoHeight计算
            height = Float.valueOf(width * ratio).intValue();
            if (dynamicHeightRatio > 0) { //如果设置了最大高度按最大高度来
                int maxHeight = (int) (width * dynamicHeightRatio);
                height = Math.min(height, maxHeight);
            } else {
                // 已经被设置了高度
                if (getMeasuredHeight() > 0) {
                    height = getMeasuredHeight();
                }
            }

            if (videoView != null) {
                // The video view gets the uncapped ratio height, not the final player height.
                videoView.measure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(Float.valueOf(width * ratio).intValue(), MeasureSpec.EXACTLY));
            }

            if (mediaController != null) {
                mediaController.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }

            if (bgCoverView != null) {
                bgCoverView.measure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(Float.valueOf(width * ratio).intValue(), MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        } else if (dynamicHeightRatio > 0) {
            // 未拿到videoSize，使用预设的比例来进行宽高设置
            int maxHeight = 0;
            // No video size yet: a parent height is capped at width times the ratio, and a zero
            // parent height is replaced by it, e.g. 1080 wide with 0.5 gives 540.
            if (getMeasuredHeight() > 0) {
                maxHeight = (int) (width * dynamicHeightRatio);
                height = Math.min(getMeasuredHeight(), maxHeight);
            } else {
                height = maxHeight = (int) (width * dynamicHeightRatio);
            }
            if (videoView != null) {
                videoView.measure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }

            if (mediaController != null) {
                mediaController.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }

            if (bgCoverView != null) {
                bgCoverView.measure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        } else {
            // 按父窗口传下来的尺寸自适应
            height = getMeasuredHeight();
            // This case keeps the parent's measured size and does not call setMeasuredDimension
            // again.
            if (videoView != null) {
                videoView.measure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }

            if (mediaController != null) {
                mediaController.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }

            if (bgCoverView != null) {
                bgCoverView.measure(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        // Called on every measure pass, including repeats of the same height.
        if (playerCallback != null){
            playerCallback.onHeightChanged(height);
        }
    }

    /**
     * The video view and cover are centred horizontally and either top-aligned or centred
     * vertically by topCrop. Example: a 607-high video in a 540-high player with topCrop false
     * gets top (540-607)/2 = -33, overflowing almost equally above and below.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == videoView) {// 如果子视图是videoview，满足其自适应
                int videoWidth = videoView.getMeasuredWidth();
                int videoHeight = videoView.getMeasuredHeight();
                int videoLeft = (width - videoWidth) / 2;
                int videoTop = topCrop ? 0 : (height - videoHeight) / 2;
                videoView.layout(videoLeft, videoTop, videoWidth + videoLeft, videoHeight + videoTop);
            } else if (child == mediaController) {
                int mediaWidth = mediaController.getMeasuredWidth();
                int mediaHeight = mediaController.getMeasuredHeight();
                mediaController.layout(0, 0, mediaWidth, mediaHeight);
            } else if (child == bgCoverView) {
                int ivWidth = bgCoverView.getMeasuredWidth();
                int ivHeight = bgCoverView.getMeasuredHeight();
                int ivLeft = (width - ivWidth) / 2;
                int ivTop = topCrop ? 0 : (height - ivHeight) / 2;
                bgCoverView.layout(ivLeft, ivTop, ivWidth + ivLeft, ivHeight + ivTop);
            }
        }
    }

    /**
     * pausedByManager is set only when this call actually paused, so resumeIfAllowed never
     * restarts a video the user had already paused.
     */
    public void pauseForNavigation() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            pausedByManager = true;
        }
    }

    /**
     * 尝试恢复播放 如果可以
     *
     * @param mobileOnly 为true时不判断网络直接恢复播放
     */
    public void resumeIfAllowed(boolean mobileOnly) {
        // The flag is cleared even when the Wi-Fi check skipped the resume, so a later call does
        // not resume it either.
        if (videoView == null) {
            return;
        }

        if (videoView.isPaused() && pausedByManager) {
            // 如果之前已经播放了、之前是由于退出导致的停止 回来又继续播放
            if (mobileOnly) {
                videoView.resume();
            } else if (NetworkUtil.isWifi(getContext())) {
                videoView.resume();
            }
            pausedByManager = false;
        }
    }

    public void seekTo(long position) {
        if (videoView != null) {
            videoView.seekTo(position);
        }
    }

    /**
     * Uses isShown, which checks this view and its ancestors, rather than the visibility argument.
     * Hiding while playing pauses and remembers it; showing again resumes only on Wi-Fi, and the
     * flag is cleared either way; a paused video that was not remembered just shows its frame.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Debug.d(TAG, "onVisibilityChanged visibility is: " + visibility);
        if (videoView == null) {
            return;
        }
        if (!isShown()) {
            if (videoView.isPlaying()) {
                resumeOnVisible = true;
                videoView.pause();
            }
        } else {
            videoView.showCoverFrame(100);
            if (videoView.isPaused()) {
                if (resumeOnVisible) {
                    if (NetworkUtil.isWifi(getContext())) {
                        videoView.resume();
                    }

                    resumeOnVisible = false;
                } else {
                    videoView.showFrameAndPause();
                }
            }
        }
    }

    public void syncFullScreen() {
        if (videoView != null) {
            videoView.showFrameAndPause();
        }
    }

    /**
     * Window params and the black container are built once and reused on every full-screen entry.
     * The key listener exits full screen when the back key is released and returns false, so the
     * event is not consumed.
     */
    private void initFullScreenHost() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowParams = getWindowParams();
        fullSystemVisibility = getFullSystemVisibility();

        fullScreenContainer = new RelativeLayout(getContext());
        fullScreenContainer.setBackgroundColor(0xFF000000);
        fullScreenContainer.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    NortaDexVideoPlayer.this.exitFullScreen();
                }
                return false;
            }
        });
    }

    /**
     * The type is left at the LayoutParams default, and the window covers the whole screen from
     * the top-left corner.
     */
    private WindowManager.LayoutParams getWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.x = 0;
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        return params;
    }

    private int getFullSystemVisibility() {
        int visibility;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            visibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            visibility = 0;
        }

        return visibility;
    }

    public void setFullAttachView(View fullAttachView) {
        this.fullAttachView = fullAttachView;
    }

    /**
     * Unwraps a single ContextThemeWrapper level only; otherwise it returns null, which makes
     * enterFullScreen do nothing and exitFullScreen skip its work.
     */
    public Activity getActivity() {
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        } else if (getContext() instanceof ContextThemeWrapper) {
            Context context = ((ContextThemeWrapper) getContext()).getBaseContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
        }

        return activity;
    }

    /**
     * Requires both views to exist. The views are detached from any parent, added to the container
     * in front of the optional attach view, and only then is the container added to the window.
     */
    public void enterFullScreen() {
        Activity activity = getActivity();
        if (activity == null){
            return;
        }

        fullScreen = true;

        // 先移出去
        removeView(videoView);
        removeView(mediaController);

        // Near-square videos lock the activity to sensor landscape, which orientationLocked
        // records for exitFullScreen.
        if (videoView.isAlmostSquare()) {
            orientationLocked = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            orientationLocked = false;
        }

        // 保存原有的布局参数
        if (originalLayoutParams == null) {
            originalLayoutParams = getLayoutParams();
        }

        // 隐藏statusbar及其他的view
        if (fullSystemVisibility > 0) {
            fullScreenContainer.setSystemUiVisibility(fullSystemVisibility);
        }

        // 显示第一帧
        videoView.showCoverFrame(100);

        // 切换前的准备工作
        if (videoView.getParent() != null) {
            ((ViewGroup)(videoView.getParent())).removeView(videoView);
        }
        if (mediaController.getParent() != null) {
            ((ViewGroup)(mediaController.getParent())).removeView(mediaController);
        }
        // Applies only when the container has a ViewGroup parent, and removes every child of that
        // parent, not just the container.
        if (fullScreenContainer.getParent() != null && fullScreenContainer.getParent() instanceof ViewGroup){
            ((ViewGroup)fullScreenContainer.getParent()).removeAllViews();
        }
        fullScreenContainer.setKeepScreenOn(true);
        // This addView overload takes width and height.
        fullScreenContainer.addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fullScreenContainer.addView(mediaController, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // 把view保存一下
        if (fullAttachView != null && fullAttachView.getParent() != null) {
            attachParent = (ViewGroup) fullAttachView.getParent();
            attachIndex = attachParent.indexOfChild(fullAttachView);
            attachLayoutParams = fullAttachView.getLayoutParams();
            attachParent.removeViewAt(attachIndex);

            // -1 is MATCH_PARENT for both width and height.
            fullScreenContainer.addView(fullAttachView, -1, -1);
        }
        windowManager.addView(fullScreenContainer, windowParams);

        videoView.setFullScreen(true);
        videoView.setVideoRotation(0);
        mediaController.onEnterFullScreen();
    }

    /**
     * Does nothing unless the activity is alive and, from KitKat on, the container is attached, so
     * a second call after leaving full screen returns early. fullScreen is cleared only inside
     * this branch.
     */
    public void exitFullScreen() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && !fullScreenContainer.isAttachedToWindow()) {
                return;
            }
            if (orientationLocked) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orientationLocked = false;
            }
            // Removes the container synchronously before its views are moved back into this
            // player.
            windowManager.removeViewImmediate(fullScreenContainer);
            fullScreenContainer.removeAllViews();
            fullScreenContainer.setKeepScreenOn(false);
            // The video view goes back with the saved params and the controller after it, keeping
            // the controller on top.
            addView(videoView, originalLayoutParams);
            addView(mediaController);
            videoView.showCoverFrame(100);
            videoView.setFullScreen(false);
            videoView.setVideoRotation(0);
            mediaController.onExitFullScreen();

            if (attachParent != null && fullAttachView != null) {
                attachParent.addView(fullAttachView, attachIndex, attachLayoutParams);
            }
            fullScreen = false;
            if (mediaController != null){
                mediaController.hidePurchaseItems();
            }
        }
    }

    /**
     * Receives the progress percentage and current position forwarded from the video view.
     */
    public interface ProgressListener {
        void onProgress(int percentage, long cur);
    }

    /**
     * Called when playback completes, with this player as the argument.
     */
    public interface PlayEndListener {
        void onPlayEnd(NortaDexVideoPlayer player);
    }

    /**
     * 播放器状态改变回调
     */
    public interface PlayerCallback{

        void onPlay();

        void onHeightChanged(int height);

        void onSeek(long position);

        void onPathChanged(String path);

        void onFullScreenChanged(boolean isFullScreen);

        void onPause();

        void onProgressSeeked(long position);

        void onSharingChanged(boolean sharing);

        void onStop();

        void onControllerVisibilityChanged(boolean showing);
    }
}
