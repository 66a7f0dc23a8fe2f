/*
 * Base screen for editing one video with the video engine: onCreate reads the source's size,
 * length and frame rate, creates the MTMVCoreApplication and puts its GLSurfaceView, sized to the
 * screen width and the video's aspect, at the back of R.id.fl_video_area. The GL renderer drives
 * the engine's create, resize and render calls, and PlayerController passes the player's prepare,
 * play, completion and save events to overridable hooks. The timeline is built lazily from the
 * original path or, when a project id is given, from the project's clips loaded through
 * ProjectLoader, each clip its own group. Filter and beauty settings act on the first clip's
 * track, and FrameCaptureTask grabs a still from the clip under the player's current position.
 */
package com.renvozo.nortadex.publish.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvozo.mtmvcore.application.MTMVCoreApplication;
import com.renvozo.mtmvcore.application.MTMVPlayer;
import com.renvozo.mtmvcore.application.media.MTMVGroup;
import com.renvozo.mtmvcore.application.media.MTMVTimeLine;
import com.renvozo.mtmvcore.application.media.MTMVTrack;
import com.renvozo.mtmvcore.backend.android.RenderDelegate;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.data.db.DaoMaster;
import com.renvozo.nortadex.data.db.ProjectEntity;
import com.renvozo.nortadex.publish.video.activity.AlbumCacheActivity;
import com.renvozo.nortadex.publish.video.activity.VideoFilterActivity;

import java.lang.ref.WeakReference;

import draftstore.FrameGrabber;

import org.greenrobot.eventbus.EventBus;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the video edit screen: reads the source video's facts, runs the video engine (MTMVCoreApplication) in a GL view
 * placed in R.id.fl_video_area, builds the timeline of the source (or of a recorded project's clips) and hands the
 * player's events to the hooks the screen overrides.
 */
public abstract class BaseVideoFilterActivity extends AlbumCacheActivity implements MTMVCoreApplication.LifecycleListener {
    /**
     * Created in onCreate and disposed in onDestroy.
     */
    protected MTMVCoreApplication coreApplication;
    protected GLSurfaceView surfaceView;
    protected ViewGroup contentContainer;
    protected ProjectLoader projectLoader;
    /**
     * True only for a project id above zero; without the extra the default -1 keeps it false.
     */
    protected boolean editingProject;
    protected long projectId;
    /** The source video the edit started from (oriUrl of the saved detail). */
    protected String sourceType;
    /**
     * Frames per second worked out from the metadata; stays 0 when there is no path or reading
     * fails early.
     */
    protected float frameRate;
    protected long durationMs;
    protected int videoWidth;
    protected int videoHeight;
    /**
     * Set by readVideoInfo: the screen width, and the height that keeps the video's aspect.
     */
    protected int surfaceWidth;
    protected int surfaceHeight;
    /**
     * Four bytes per pixel of the source video; 0 when its size is unknown.
     */
    protected int bufferSize;
    private MTMVTimeLine timeLine;
    /**
     * The first clip's track, the one filter and beauty settings act on.
     */
    private MTMVTrack videoTrack;
    private PlayerController playerController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the screen registers itself on the event bus in its own onCreate: the page base's registration gives way
        EventBus.getDefault().unregister(this);
        // The project id must be read before getSourcePath and readVideoInfo, which look at the
        // project.
        projectId = getIntent().getLongExtra(VideoFilterActivity.EXTRA_EDIT_PROJECT_ID, -1);
        editingProject = projectId > 0;
        if (editingProject) {
            projectLoader = new ProjectLoader(projectId);
        }
        sourceType = getOriginalPath();
        // Run before the surface is added, whose layout size it sets.
        readVideoInfo(getSourcePath());
        contentContainer = (ViewGroup) findViewById(R.id.fl_video_area);
        coreApplication = new MTMVCoreApplication();
        coreApplication.setListener(this);
        // Wraps the engine's player, registering itself as its listener.
        playerController = new PlayerController(coreApplication.getPlayer());
        surfaceView = new GLSurfaceView(this);
        // A GLES 2 context.
        surfaceView.setEGLContextClientVersion(2);
        // The engine asks for frames and switches the render mode through this delegate, which
        // forwards both to the surface view.
        final RenderDelegate graphics = new RenderDelegate() {
            @Override
            public View getView() {
                return surfaceView;
            }

            @Override
            public void requestRendering() {
                surfaceView.requestRender();
            }

            @Override
            public void setContinuousRendering(boolean continuous) {
                surfaceView.setRenderMode(continuous ? GLSurfaceView.RENDERMODE_CONTINUOUSLY : GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            }
        };
        coreApplication.setGraphics(graphics, null);
        // Called on the GL thread: the engine is created once the surface exists, resized with it
        // and renders each frame.
        surfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                coreApplication.create();
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                coreApplication.resize(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                coreApplication.render();
            }
        });
        // Index 0 places the video beneath the container's other children. With a 1080 px wide
        // screen and a 720x1280 video the view is 1080 by 1920.
        contentContainer.addView(surfaceView, 0, new FrameLayout.LayoutParams(surfaceWidth, surfaceHeight));
    }

    /** The screen's hooks run once its onCreate has bound its views. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hooks run here, after the subclass's onCreate has bound its views.
        onSurfaceSizeChanged(surfaceWidth, surfaceHeight);
        onCoreViewReady();
    }

    private void readVideoInfo(String path) {
        // Square until the video's size is known; an empty path keeps it square.
        surfaceWidth = getResources().getDisplayMetrics().widthPixels;
        surfaceHeight = surfaceWidth;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            videoWidth = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            durationMs = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int frames = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
            // For 300 frames over 10000 ms this gives 30 fps; when frame count or duration parses
            // as 0, 30 is used.
            frameRate = durationMs > 0 && frames > 0 ? frames * 1000f / durationMs : 30f;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Released on every path, and a failure to release is ignored.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (videoWidth > 0 && videoHeight > 0) {
            // Integer arithmetic: a 1080 wide surface for a 1920x1080 video gets 1080 * 1080 /
            // 1920 = 607.
            surfaceHeight = surfaceWidth * videoHeight / videoWidth;
        }
        // For 720x1280 this is 3686400 bytes.
        bufferSize = videoWidth * videoHeight * 4;
    }

    private static int parseInt(String value) {
        try {
            // Missing or non-numeric metadata reads as 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The GL view's render thread pauses and resumes with the screen.
        surfaceView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        surfaceView.onResume();
    }

    @Override
    public void onDestroy() {
        // Disposed before the rest of the screen is torn down, which reaches
        // onCoreApplicationReleased through onDispose.
        coreApplication.dispose();
        super.onDestroy();
    }

    public String getOriginalPath() {
        return getIntent().getStringExtra(VideoFilterActivity.EXTRA_ORIGINAL_PATH);
    }

    /** The video the screen reads: a recorded project's first take (it has no original path), else the original. */
    private String getSourcePath() {
        // Assumes the project has at least one clip; a project that could not be loaded falls back
        // to the original path.
        return editingProject && projectLoader.getProject() != null
                ? projectLoader.getProject().getTimelineEntities().get(0).getLabel() : getOriginalPath();
    }

    public PlayerController getPlayerController() {
        return playerController;
    }

    /** The timeline of the source video (or of the project's clips, one group each), built once. */
    public MTMVTimeLine getTimeLine() {
        // Built on the first call only; later calls return the same timeline.
        if (timeLine == null) {
            timeLine = new MTMVTimeLine();
            if (editingProject && projectLoader.getProject() != null) {
                // Each clip becomes its own group, in the project's order, so they play one after
                // another.
                for (com.renvozo.nortadex.data.db.TimelineEntity entity : projectLoader.getProject().getTimelineEntities()) {
                    addClip(entity.getLabel(), entity.getDuration());
                }
            } else {
                addClip(getOriginalPath(), durationMs);
            }
        }
        return timeLine;
    }

    private void addClip(String path, long duration) {
        MTMVGroup group = MTMVGroup.createVideoGroup(duration);
        // The track plays the clip from 0 for its full duration.
        MTMVTrack track = MTMVTrack.createVideoTrack(path, 0, duration, 0);
        // A clip the engine cannot turn into a group or track is left out of the timeline.
        if (group != null && track != null) {
            group.addTrack(track);
            timeLine.pushBackGroup(group);
            if (videoTrack == null) {
                videoTrack = track;
            }
        }
    }

    /** The saved video has the source's size. */
    protected void configureOutput() {
        coreApplication.setOutput_width(videoWidth);
        coreApplication.setOutput_height(videoHeight);
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** Height over width of the video. */
    public float getScaleRatio() {
        // A 720x1280 video gives 1.78; 1 when the width is unknown.
        return videoWidth > 0 ? (float) videoHeight / videoWidth : 1f;
    }

    /** The filter effect is the video track's shader. */
    protected void setFilterEffect(int filterId) {
        // Does nothing before getTimeLine has built the track, and affects only the first clip.
        if (videoTrack != null) {
            videoTrack.setShaderType(filterId);
        }
    }

    /** Shows or hides the beauty effect of the video track. */
    protected void setTrackVisible(boolean visible) {
        if (videoTrack != null) {
            videoTrack.setUseColor(visible);
        }
    }

    /** Asks for a still of the current frame; onFrameCaptured receives it. */
    protected void requestFrameCapture() {
        executeTask(new FrameCaptureTask(this), true);
    }

    @Override
    public void onCreate2(MTMVCoreApplication application) {
        onCoreApplicationCreated(application);
    }

    @Override
    public void onDispose(MTMVCoreApplication application) {
        onCoreApplicationReleased(application);
    }

    /**
     * The hooks below do nothing here; the screen overrides those it needs.
     */
    public void onCoreApplicationCreated(MTMVCoreApplication application) {
    }

    public void onCoreApplicationReleased(MTMVCoreApplication application) {
    }

    protected void onCoreViewReady() {
    }

    protected void onSurfaceSizeChanged(int maxWidth, int maxHeight) {
    }

    protected void refreshPreview() {
    }

    public void onFrameCaptured(Bitmap bitmap) {
    }

    public void onVideoPrepared() {
    }

    public void onVideoStopped() {
    }

    public void onVideoResumed() {
    }

    public void onVideoPaused() {
    }

    public void onVideoCompleted(MTMVPlayer mp) {
    }

    public void onVideoPlaying(long current, long duration) {
    }

    public void onVideoSaveStart() {
    }

    public void onVideoSaveComplete() {
    }

    public void onVideoSaveFailed() {
    }

    /** The engine's player with the screen's last still frame (time, filter and beauty it was taken with). */
    public class PlayerController implements MTMVPlayer.PreparedListener, MTMVPlayer.CompletionListener, MTMVPlayer.SaveInfoListener {
        private final MTMVPlayer player;
        /** While the player plays, hands its position on to onVideoPlaying once a frame (30 fps). */
        private final Runnable progress = new Runnable() {
            @Override
            public void run() {
                if (player.isPlaying()) {
                    onVideoPlaying(player.getCurrentPosition(), player.getDuration());
                    surfaceView.postDelayed(this, 33);
                }
            }
        };
        /**
         * Weak, so the bitmap can be collected; hasFrameCache then reports no match.
         */
        public WeakReference<Bitmap> cachedFrame;
        /**
         * The -1 values mean no still has been kept yet.
         */
        public long cachedFrameTime = -1;
        public boolean cachedFrameBeauty;
        public int cachedFrameFilterId = -1;

        PlayerController(MTMVPlayer player) {
            this.player = player;
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnSaveInfoListener(this);
        }

        /**
         * Preparation is asynchronous; onPrepared then starts a save or calls onVideoPrepared.
         */
        public void prepare(MTMVTimeLine timeLine, boolean saveMode) {
            player.setSaveMode(saveMode);
            player.setTimeLine(timeLine);
            player.prepareAsync();
        }

        /** Saves the timeline into path (the engine encodes it); onVideoSaveStart/Complete/Failed follow. */
        public void save(MTMVTimeLine timeLine, String path, int bufferSize) {
            // Playback is stopped first so the player can be prepared again, now in save mode.
            player.stop();
            player.setVideSavePath(path);
            prepare(timeLine, true);
        }

        public void start() {
            player.start();
            onVideoResumed();
            // Any pending progress loop is removed before posting, so only one runs at a time.
            surfaceView.removeCallbacks(progress);
            surfaceView.post(progress);
        }

        public void pause() {
            if (player.isPlaying()) {
                player.pause();
                onVideoPaused();
            }
        }

        public void togglePlay() {
            if (player.isPlaying()) {
                pause();
            } else {
                start();
            }
        }

        public void seekTo(long positionMs) {
            player.seekTo(positionMs, false);
        }

        public boolean isPlaying() {
            return player.isPlaying();
        }

        public long getCurrentPosition() {
            return player.getCurrentPosition();
        }

        public long getDuration() {
            return player.getDuration();
        }

        /** Whether the kept still was taken at this time with this filter and beauty setting. */
        public boolean hasFrameCache(long timeMs, int filterId, boolean beauty) {
            return cachedFrame != null && cachedFrame.get() != null && cachedFrameTime == timeMs
                    && cachedFrameFilterId == filterId && cachedFrameBeauty == beauty;
        }

        @Override
        public void onPrepared(MTMVPlayer mp) {
            // In save mode preparation starts the encoding at once instead of waiting for start.
            if (mp.getSaveMode()) {
                mp.start();
                onVideoSaveStart();
            } else {
                onVideoPrepared();
            }
        }

        @Override
        public void onCompletion(MTMVPlayer mp) {
            if (mp.getSaveMode()) {
                // The player returns to preview mode once the save has ended.
                mp.setSaveMode(false);
                onVideoSaveComplete();
            } else {
                onVideoCompleted(mp);
            }
        }

        @Override
        public void onSaveBegan2(MTMVPlayer mp) {
        }

        @Override
        public void onSaveCanceled2(MTMVPlayer mp) {
            // A canceled save is reported as a failed one.
            onVideoSaveFailed();
        }

        @Override
        public void onSaveEnded2(MTMVPlayer mp) {
        }
    }

    /** Loads a recorded project and its clips from the app's database. */
    public static class ProjectLoader {
        private final long projectId;
        private ProjectEntity project;

        ProjectLoader(long projectId) {
            this.projectId = projectId;
        }

        public ProjectEntity getProject() {
            // Loaded once; a project not found stays null and is looked up again on the next call.
            if (project == null) {
                // The database helper is opened on the application context and closed in the
                // finally, whatever the load did.
                DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(com.renvozo.nortadex.common.app.NortadexApplication.getInstance(),
                        "nortadex.db", null);
                try {
                    DaoMaster master = new DaoMaster(helper.getWritableDatabase());
                    project = master.newSession().getProjectEntityDao().load(projectId);
                    if (project != null) {
                        // its clips, which getTimelineEntities hands on only once loaded
                        project.loadTimelineEntities();
                    }
                } finally {
                    helper.close();
                }
            }
            return project;
        }
    }

    private static class FrameCaptureTask extends android.os.AsyncTask<Void, Void, Bitmap> {
        private final WeakReference<BaseVideoFilterActivity> activityRef;
        private final long timeMs;
        private final String path;

        FrameCaptureTask(BaseVideoFilterActivity activity) {
            activityRef = new WeakReference<>(activity);
            // Position and clip path are taken on the main thread when the task is created; only
            // the grab runs in the background.
            long position = activity.getPlayerController().getCurrentPosition();
            String clipPath = activity.getSourcePath();
            if (activity.editingProject && activity.projectLoader.getProject() != null) {
                java.util.List<com.renvozo.nortadex.data.db.TimelineEntity> clips = activity.projectLoader.getProject().getTimelineEntities();
                int i = 0;
                // Skips whole clips to turn the timeline position into a clip and an offset: with
                // clips of 3000 and 5000 ms, 4200 ms becomes 1200 ms into the second clip. The
                // last clip is never skipped, so a position past the end stays in it.
                while (i < clips.size() - 1 && position >= clips.get(i).getDuration()) {
                    position -= clips.get(i).getDuration();
                    i++;
                }
                clipPath = clips.get(i).getLabel();
            }
            timeMs = position;
            path = clipPath;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return FrameGrabber.getFrameAt(path, timeMs);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            BaseVideoFilterActivity activity = activityRef.get();
            // The activity is held weakly; a still arriving after it is gone or finishing is
            // dropped.
            if (activity != null && !activity.isFinishing()) {
                activity.onFrameCaptured(bitmap);
            }
        }
    }
}
