/*
 * Auto-plays and pauses video players inside a RecyclerView, based on how much of each player is
 * on screen. While scrolling, onScrolled pauses any player whose visible share drops to
 * SCROLLED_OUT_RATIO or less and remembers it. Once scrolling stops, autoPlayVisible starts one
 * well-visible player if none is playing, chosen by the last scroll direction. Players that were
 * playing when their row was detached are remembered and restarted on reattach if enough of them
 * shows and nothing else plays. attachToRecyclerView must be called first, because the attach
 * handler measures against the stored RecyclerView.
 */
package com.renvozo.nortadex.video.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;
import app.video.VideoViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoAutoPlayController extends RecyclerView.OnScrollListener implements
        RecyclerView.OnChildAttachStateChangeListener {

    static final String TAG = "b";

    /**
     * 界面可视区域占一个VideoPlayer总面积的比值超过FULL_VISIBLE_RATIO时, 可以播放界面上的视频
     */
    private static float FULL_VISIBLE_RATIO = 0.64f;
    /**
     * 当VideoPlayer在界面上的可视比值小于或等于SCROLLED_OUT_RATIO时认为是移出了屏幕范围
     */
    private static float SCROLLED_OUT_RATIO = 1 - FULL_VISIBLE_RATIO;


    /**
     * Set by attachToRecyclerView and used by the attach handler, which receives no RecyclerView
     * argument.
     */
    private RecyclerView recyclerView;

    //缓存上次recycler view滚动的dy
    private int lastDy = 0;

    /**
     * 存放滚动出屏幕的播放器
     */
    private Set<NortaDexVideoPlayer> scrolledOutPlayers = new HashSet<>();

    /**
     * 缓存已经播放过的播放器和对应的视频地址
     */
    private Map<NortaDexVideoPlayer, String> playedVideoPaths = new HashMap<>(16);

    /**
     * 存放被移出列表的播放器
     */
    private Set<NortaDexVideoPlayer> detachedPlayers = new HashSet<>();


    public VideoAutoPlayController() {
    }

    /**
     * Registers this object as both the scroll listener and the child attach listener; a null
     * argument registers nothing but is still stored.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            this.recyclerView.addOnScrollListener((RecyclerView.OnScrollListener) this);
            this.recyclerView.addOnChildAttachStateChangeListener((RecyclerView.OnChildAttachStateChangeListener) this);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy == 0) {
            Debug.d(TAG, "onScrolled called dy == 0");
        }

        //检测屏幕上正在播放的视频
        List<NortaDexVideoPlayer> visibleViewList = VideoViewUtils.getVisiblePlayersWrapped(recyclerView);
        // Players are only paused while scrolling; starting them is left to the idle state.
        for (NortaDexVideoPlayer videoPlayer : visibleViewList) {
            checkPlayerVisibility(videoPlayer, recyclerView);
        }

        //强制调用onScrollStateChanged
        if ((dy == 0) && (dx == 0)) {
            // A call with no movement, as after a layout pass, is handled like the end of a
            // scroll, so newly laid-out players can start.
            onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        }

        //缓存本次的dy值
        this.lastDy = dy;
    }

    /**
     * 检测播放器的可视状态，停止移出屏幕的视频, 可能重复调用。
     *
     * @param videoPlayer  待检测的播放器
     */
    private void checkPlayerVisibility(NortaDexVideoPlayer videoPlayer, RecyclerView recyclerView) {
        // Full-screen players are left alone even when their list row scrolls away.
        if (videoPlayer.isFullScreen()) {
            return;
        }
        float visibleRatio = visibleRatio(videoPlayer, recyclerView);
        // The threshold is about 0.36, so a player that shows between 0.36 and 0.64 of its height
        // is neither paused here nor started by autoPlayVisible.
        if (visibleRatio <= SCROLLED_OUT_RATIO) {
            //缓存滚动出屏幕的播放器
            if (!scrolledOutPlayers.contains(videoPlayer)) {
                // Being in this set lets autoPlayVisible restart the player when it comes back
                // into view, even though its path has not changed.
                scrolledOutPlayers.add(videoPlayer);
                Debug.d(TAG, "scrolledOutSet add player: " + videoPlayer);
            }

        }

        //移出屏幕，暂停视频
        if (visibleRatio <= SCROLLED_OUT_RATIO && videoPlayer.isPlaying()) {
            videoPlayer.pauseVideo();
        }

    }

    /**
     * 可视区域占一个VideoPlayer总面积的比值
     */
    private float visibleRatio(NortaDexVideoPlayer videoPlayer, RecyclerView recyclerView) {
        //recycler view顶部base Y
        int[] outLocation = new int[2];
        // Only vertical screen positions are compared. Example: a list at top 100 with height 1000
        // ends at 1100; a 400-high player at 900 ends at 1300, so 200 pixels show and the ratio is
        // 0.5. A player fully outside the list gives a negative height and so a negative ratio.
        recyclerView.getLocationOnScreen(outLocation);
        int outTop = outLocation[1];

        //recycler view底部base Y
        int outBottom = outTop + recyclerView.getHeight();


        //视频播放器起始Y
        int[] innerLocation = new int[2];
        videoPlayer.getLocationOnScreen(innerLocation);
        int innerTopAbsY = innerLocation[1];

        //底部Y
        int innerHeight = videoPlayer.getHeight();
        int innerBottomAbsY = innerTopAbsY + innerHeight;

        int visibleTopAbsY = Math.max(innerTopAbsY, outTop);
        int visibleBottomAbsY = Math.min(innerBottomAbsY, outBottom);
        int visibleHeight = visibleBottomAbsY - visibleTopAbsY;

        // For a zero-height player this float division gives infinity or NaN instead of throwing,
        // and NaN fails every comparison with the thresholds.
        float visibleRatio = (float) visibleHeight / (float) innerHeight;

        return visibleRatio;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state triggers auto-play; dragging and settling do nothing beyond the
        // superclass call.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            //在列表滚动完成后再自动播放
            List<NortaDexVideoPlayer> visibleViewList = VideoViewUtils.getVisiblePlayersWrapped(recyclerView);
            autoPlayVisible(visibleViewList, recyclerView);
        }
    }

    /**
     * 播放路径是否重复
     *
     * @param videoPlayer
     * @return true表示播放路径变化
     */
    private boolean hasVideoPathChanged(NortaDexVideoPlayer videoPlayer) {
        // Returns true the first time a player is seen and whenever its path differs from the
        // stored one, storing the new path in both cases; a reused player now showing another
        // video counts as changed.
        boolean needAutoPlay = false;
        //播放过的视频
        if (playedVideoPaths.containsKey(videoPlayer)) {
            String lastPath = playedVideoPaths.get(videoPlayer);
            if (!lastPath.equals(videoPlayer.getCurrentVideoPath())) {
                playedVideoPaths.put(videoPlayer, videoPlayer.getCurrentVideoPath());
                needAutoPlay = true;
            }
        } else {
            playedVideoPaths.put(videoPlayer, videoPlayer.getCurrentVideoPath());
            needAutoPlay = true;
        }
        return needAutoPlay;
    }


    /**
     * 选择合适的视频播放器，自动播放
     */
    private void autoPlayVisible(List<NortaDexVideoPlayer> visibleViewList, RecyclerView recyclerView) {
        List<NortaDexVideoPlayer> needStartList = new ArrayList<>();
        boolean hasPlayingVideo = false;

        // Only players above FULL_VISIBLE_RATIO are considered; a player that is already playing
        // joins the list and sets hasPlayingVideo, which blocks any new start.
        for (NortaDexVideoPlayer videoPlayer : visibleViewList) {
            float visibleRatio = visibleRatio(videoPlayer, recyclerView);
            if (visibleRatio > FULL_VISIBLE_RATIO) {
                boolean needAutoPlay = false;
                if (hasVideoPathChanged(videoPlayer)) {
                    needAutoPlay = true;
                } else if (scrolledOutPlayers.contains(videoPlayer)) {
                    //滚出可视区后又滚入可视区域的，自动播放
                    needAutoPlay = true;
                } else if (videoPlayer.isPlaying()) {
                    needAutoPlay = true;
                    hasPlayingVideo = true;
                }

                if (needAutoPlay) {
                    needStartList.add(videoPlayer);
                }

                // Every well-visible player leaves the scrolled-out set, whether or not it was
                // picked.
                scrolledOutPlayers.remove(videoPlayer);
                Debug.d(TAG, "scrolledOutSet remove player: " + videoPlayer);
            }
        }

        //没有视频播放时
        if (hasPlayingVideo == false && needStartList.size() != 0) {
            // At most one player starts per idle event: with three candidates, a lastDy of 12
            // starts the third and a lastDy of -12 starts the first.
            if (lastDy >= 0) {
                //列表向上滚动，播放最后那个视频
                needStartList.get(needStartList.size() - 1).startVideo();
            } else {
                //列表向下滚动，播放最上面的
                needStartList.get(0).startVideo();
            }
        }
    }

    /**
     * 列表滚动时的attach事件
     */
    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Only players paused by onChildViewDetachedFromWindow are acted on; any other attached
        // row is ignored.
        NortaDexVideoPlayer curPlayer = VideoViewUtils.findFirstPlayer(view);
        if(curPlayer == null) {
            return;
        }

        //滚动进入当前视频播放器的可视区域占比
        float visibleRatio = visibleRatio(curPlayer, recyclerView);

        List<NortaDexVideoPlayer> visibleViewList = VideoViewUtils.getVisiblePlayersWrapped(recyclerView);
        boolean hasPlayingVideo = false;
        for (NortaDexVideoPlayer videoPlayer : visibleViewList) {
            if (videoPlayer.isPlaying()) {
                hasPlayingVideo = true;
                break;
            }
        }

        if (detachedPlayers.contains(curPlayer)) {
            detachedPlayers.remove(curPlayer);
            // This check uses >= where autoPlayVisible uses >, so a ratio of exactly 0.64 starts a
            // player here but not there; a player whose video is stopped is not restarted.
            if (visibleRatio >= FULL_VISIBLE_RATIO && !hasPlayingVideo && !curPlayer.isVideoStopped()) {
                Debug.i(TAG, "video player start for list view attach");
                curPlayer.startVideo();
            } else {
                // A player that is not restarted is only synced with the full-screen state, and it
                // has already left detachedPlayers, so a later attach will not try again.
                curPlayer.syncFullScreen();
            }
        }
    }

    /**
     * 列表滚动时的detach事件
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if(view == null) {
            return;
        }
        NortaDexVideoPlayer curPlayer = VideoViewUtils.findFirstPlayer(view);
        if(curPlayer == null) {
            return;
        }

        // Players that were already paused are not recorded, so they stay paused when their row
        // returns.
        if (curPlayer.isPlaying()) {
            detachedPlayers.add(curPlayer);
            curPlayer.pauseVideo();
            Debug.i(TAG, "video player pause for list view detach");
        }
    }


}
