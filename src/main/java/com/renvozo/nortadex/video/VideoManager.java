/*
 * Process-wide singleton that tracks players and video views through weak references and pauses
 * and resumes them around activity and fragment lifecycle callbacks. onActivityPause and
 * onFragmentPause walk the registered video views, pause those playing inside the host's view tree
 * and remember one per host; the matching resume call restarts it and forgets the entry.
 * releaseForContext destroys the video views registered under a Context.
 */
package com.renvozo.nortadex.video;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import app.video.VideoViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoManager {
    // 管理所有Player
    private List<WeakReference<MpExtraVideoView>> getPlayers = new ArrayList<>();
    /**
     * Filled by NortaDexVideoPlayer.init, one entry per constructed player.
     */
    private List<WeakReference<NortaDexVideoPlayer>> players = new ArrayList<>();

    // 某个Context添加了一个VideoPlayer 上下文
    private Map<Context, List<MpExtraVideoView>> contextVideoViews = new HashMap<>(16);
    private Map<Context, MpExtraVideoView> contextVideoView = new HashMap<>(16);

    /**
     * One view per fragment: if two views in the same fragment are playing, both are paused but
     * only the last one is remembered and restarted.
     */
    private Map<Fragment, MpExtraVideoView> fragmentVideoViews = new HashMap<>(16);
    private Map<Activity, MpExtraVideoView> activityVideoViews = new HashMap<>(16);
    private static VideoManager instance;

    private VideoManager() {
    }

    /**
     * Created lazily on the first call.
     */
    public static VideoManager getInstance() {
        if (instance == null) {
            synchronized (VideoManager.class) {
                if (instance == null) {
                    instance = new VideoManager();
                }
            }
        }
        return instance;
    }

    void registerPlayer(NortaDexVideoPlayer player) {
        players.add(new WeakReference<>(player));
    }

    /**
     * Returns a new list of the players still alive; changing it does not affect the registry.
     */
    public List<NortaDexVideoPlayer> getPlayers() {
        List<NortaDexVideoPlayer> data = new ArrayList<>();
        for (WeakReference<NortaDexVideoPlayer> temp : players) {
            NortaDexVideoPlayer player = temp.get();
            if (player != null) {
                data.add(player);
            }
        }

        return data;
    }

    public void registerVideoView(MpExtraVideoView mpVideoView) {
        getPlayers.add(new WeakReference<>(mpVideoView));
        Context mCurrentContext = mpVideoView.getContext();

        if (!contextVideoViews.containsKey(mCurrentContext))
            contextVideoViews.put(mCurrentContext, new ArrayList<>());

        contextVideoViews.get(mCurrentContext).add(mpVideoView);
    }

    /**
     * Restarts only a view that is not already playing; the entry is removed either way.
     */
    public void onActivityResume(Activity activity){
        if (activityVideoViews.containsKey(activity)){
            MpExtraVideoView mpVideoView = activityVideoViews.get(activity);
            if (mpVideoView != null && !mpVideoView.isPlaying()){
                mpVideoView.showCoverFrame(100);
                mpVideoView.start();
                Log.d("NortadexVideoManager", "video player start for onFragmentPause");
            }
            activityVideoViews.remove(activity);
        }
    }

    /**
     * Pauses every playing registered view under the activity's decor view; as with fragments,
     * only the last one is remembered.
     */
    public void onActivityPause(Activity activity){
        if (activity == null || activity.getWindow().getDecorView() == null){
            return;
        }

        for (WeakReference<MpExtraVideoView> mpVideoRefernece : getPlayers) {
            MpExtraVideoView mpVideoView = mpVideoRefernece.get();
            if (mpVideoView == null) {
                continue;
            }
            if (isViewInHierarchy(mpVideoView, activity.getWindow().getDecorView())){
                if(mpVideoView.isPlaying()) {
                    Log.d("NortadexVideoManager", "video player pause for onFragmentPause");
                    mpVideoView.pause();
                    activityVideoViews.put(activity, mpVideoView);
                }
            }
        }
    }

    public void unregisterFragment(Fragment fragment){
        fragmentVideoViews.remove(fragment);
    }

    public void onFragmentResume(Fragment fragment){
        if (fragmentVideoViews.containsKey(fragment)){
            MpExtraVideoView mpVideoView = fragmentVideoViews.get(fragment);
            if (mpVideoView != null && !mpVideoView.isPlaying()){
                mpVideoView.showCoverFrame(100);
                mpVideoView.start();
                Log.d("NortadexVideoManager", "video player start for onFragmentPause");
            }
            fragmentVideoViews.remove(fragment);
        } else {
            // When nothing was paused for this fragment, visible players that are playing get
            // syncFullScreen, which shows their frame and pauses them.
            List<NortaDexVideoPlayer> players = VideoViewUtils.getVisiblePlayersWrapped(fragment.getView());
            for (NortaDexVideoPlayer player : players){
                if (player.isPlaying()){
                    player.syncFullScreen();
                }
            }
        }
    }

    /**
     * Walks up the parent chain; it returns true when it reaches parent, including when videoView
     * is parent, and false once it hits a parent that is not a View.
     */
    private boolean isViewInHierarchy(MpExtraVideoView videoView, View parent){
        View curView = videoView;
        while (curView != null && curView != parent){
            ViewParent temp = curView.getParent();
            if (temp == null || !(temp instanceof View)){
                curView = null;
            } else {
                curView = (View)curView.getParent();
            }
        }
        return curView != null;
    }

    public void onFragmentPause(Fragment fragment){
        if (fragment == null || fragment.getView() == null){
            return;
        }

        for (WeakReference<MpExtraVideoView> mpVideoRefernece : getPlayers) {
            MpExtraVideoView mpVideoView = mpVideoRefernece.get();
            if (mpVideoView == null) {
                continue;
            }
            if (isViewInHierarchy(mpVideoView, fragment.getView())){
                if(mpVideoView.isPlaying()) {
                    Log.d("NortadexVideoManager", "video player pause for onFragmentPause");
                    mpVideoView.pause();
                    fragmentVideoViews.put(fragment, mpVideoView);
                }
            }
        }
    }

    /**
     * Destroys every video view registered under this Context and drops its entries; an unknown
     * Context is ignored.
     */
    public void releaseForContext(Context con) {
        List<MpExtraVideoView> mps = contextVideoViews.get(con);
        if (mps == null) {
            return;
        }

        for (MpExtraVideoView mp : mps) {
            mp.destroy();
        }
        contextVideoView.remove(con);
        contextVideoViews.remove(con);
    }
}
