/*
 * Lets the user choose a time range of a video file, transcodes that range into a new MP4 and then
 * opens the filter screen with the result. onCreate binds the views, picks a hardware or software
 * editor and runs VideoProbeTask on a worker thread. The task checks the video's size, aspect
 * ratio and duration, then sets up the preview and section bar on the main thread. Section-bar
 * callbacks pause the preview and seek the frame loader, and getFrameBitmap supplies the bar's
 * thumbnails from the bitmap cache or the frame grabber. The next-step button starts CropTask on
 * its own thread, whose editor listener sends progress and end messages to CropHandler, and the
 * crop bounds are kept so an unchanged range reuses the last output file.
 */
package com.renvozo.nortadex.publish.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.media.tools.editor.VideoEditClip;
import com.renvozo.media.tools.editor.VideoEditor;
import com.renvozo.media.tools.editor.VideoEditorFactory;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.utils.ActivityCallbacks;
import com.renvozo.nortadex.common.utils.DensityUtils;
import app.thread.ThreadUtils;
import app.util.FileUtils;
import com.renvozo.nortadex.publish.video.bean.FinalVideoBean;
import com.renvozo.nortadex.publish.video.bean.MediaBean;
import com.renvozo.nortadex.publish.widget.LoadingProgressView;
import com.renvozo.nortadex.publish.widget.crop.ChooseVideoSectionBar;
import com.renvozo.nortadex.publish.widget.editor.MPVideoCutView;

import util.DensityUtil;
import draft.DraftCache;
import draftdata.ProductBeanUtils;
import bitmaputil.BitmapUtils;
import fileutil.VideoFileUtils;
import outputpath.OutputPathProvider;
import draftstore.FrameGrabber;
import videotools.FrameLoader;
import videotools.HardwareSupport;
import video.VideoGeometry;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 视频裁剪
 */
public class VideoCropActivity extends AlbumCacheActivity implements ChooseVideoSectionBar.CropListener,
        MPVideoCutView.PreparedListener, FrameLoader.FrameLoaderListener {

    /**
     * Message codes sent from the crop editor's listener thread to CropHandler; MSG_PROGRESS
     * carries an Integer percentage in obj.
     */
    public static final int MSG_PROGRESS = 16;
    public static final int MSG_ENDED = 32;
    public static final String EXTRA_VIDEO_PATH = "video_path";
    /**
     * Smallest width or height, in pixels, that VideoProbeTask accepts before rejecting the video
     * as too small.
     */
    public static final int MIN_SIDE_PX = 320;
    public static final int MAX_CROP_LENGTH = 1200;
    public static final int MIN_DURATION_SEC = 10;
    public static final String LOADING_FRAGMENT_TAG = "LoadingFragment";

    private static final int DEFAULT_SIZE_PX = 480;
    /**
     * Upper bound in seconds, used both to clamp the displayed crop length and to decide whether
     * the section bar gets a custom length and unit frame time; it is static but not final.
     */
    private static float MAX_DURATION_SEC = 300;
    @BindView(R.id.mpvide_cut_view)
    MPVideoCutView mpcutView;
    @BindView(R.id.tv_time_len)
    TextView mTvTimeLen;
    @BindView(R.id.video_bar)
    ChooseVideoSectionBar mVideoCropBar;
    @BindView(R.id.publish_video_progress)
    LoadingProgressView mVideoProgressView;
    @BindView(R.id.tv_publish_next_step)
    TextView mTvNextStep;
    private String croppedPath;
    private int viewWidth;
    private double durationSec;
    /**
     * Both arrays are filled with -1 in initViews before anything else touches them.
     */
    private float[] cropBounds = new float[2];
    private double[] frameTimes = new double[2];
    /**
     * Set by VideoProbeTask to height divided by width, or to 0 when the editor reports a
     * non-positive dimension.
     */
    private float aspectRatio = 1;   //高/宽
    /**
     * Start at DEFAULT_SIZE_PX and are replaced with the editor's output size in setupCropView.
     */
    private int videoWidth = DEFAULT_SIZE_PX; // px
    private int videoHeight = DEFAULT_SIZE_PX; // px
    private String videoPath;
    /**
     * Worker running CropTask; checked in onClick so only one crop runs at a time, and interrupted
     * in finish.
     */
    private Thread cropThread;
    /**
     * Crop bar start and end, in ms, recorded after a finished crop; onClick compares them with
     * the bar to decide whether the existing output file can be reused.
     */
    private int cropStartSnapshot;
    private int cropEndSnapshot;
    private int currentTimeMs;
    private DecimalFormat secondsFormat;
    /**
     * Last aligned seek positions sent to the frame loader for the start and end handles; -1 means
     * no seek has been sent yet.
     */
    private int lastSeekA = -1;
    private int lastSeekB = -1;
    public VideoEditor editor;
    /**
     * Guards onPrepared so playback starts only on the first prepare after a crop or launch;
     * onCropFinished(String) clears it again.
     */
    private boolean previewLoaded;
    private FrameLoader frameLoader;
    /**
     * Serializes calls to FrameGrabber so thumbnail requests never grab frames from the video
     * concurrently.
     */
    private final Object frameLock = new Object();
    /**
     * Times, in ms, whose frames were grabbed and cached; used as fallbacks when a later grab
     * fails.
     */
    private ArrayList<Integer> frameTimeList = new ArrayList<>();
    /**
     * Last raw start-handle time, used to detect a repeated value so the exact time can be sought
     * instead of the aligned one.
     */
    private int lastSeekTime = -1;
    private String unusedPath;

    /**
     * Holds only a weak reference to this activity, so queued crop messages do not keep a finished
     * activity alive.
     */
    private final CropHandler handler = new CropHandler(this);

    /**
     * Launches the crop screen for the given video path, which initViews reads back from
     * EXTRA_VIDEO_PATH.
     */
    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoCropActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_video_crop_activity);
        useImmersiveMode(true);
        ButterKnife.bind(this);
        frameLoader = new FrameLoader(ActivityCallbacks.forActivity(this));
        initViews();
    }

    /**
     * Shows the loading layout until onPrepared hides it, and starts probing only when a path was
     * passed; with no path, no probe or preview setup happens.
     */
    private void initViews() {
        videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        showLayoutLoading();
        setTopBarvisible(false);
        mpcutView.setOnPreparedListener(ActivityCallbacks.forActivity(this));
        mVideoCropBar.setIChooseVideoSectionBar(ActivityCallbacks.forActivity(this));
        // The preview editor is hardware-backed only when HardwareSupport reports support;
        // otherwise the software editor is used.
        if (!HardwareSupport.isSupported()) {
            editor = VideoEditorFactory.createSoftware(NortadexApplication.getInstance());
        } else {
            editor = VideoEditorFactory.createHardware(NortadexApplication.getInstance());
        }
        Arrays.fill(cropBounds, -1);
        Arrays.fill(frameTimes, -1);
        viewWidth = DensityUtil.getScreenWidth();
        // One decimal place, so onCropLengthChanged can round milliseconds to tenths of a second.
        secondsFormat = new DecimalFormat("0.0");//视频裁剪秒数，格式化
        if (!TextUtils.isEmpty(videoPath)) {
            ThreadUtils.execute(new VideoProbeTask(this));
        }
        setTopBarIvRightVisible(true);
        setTopBarIvRightDrawable(R.drawable.ic_launcher);
    }

    @Override
    public void seekPreview(int timeMs) {
        mpcutView.seekTo(timeMs);
    }

    public void showToast(final String toast) {
        Toast.makeText(NortadexApplication.getInstance(), toast, Toast.LENGTH_SHORT).show();
    }


    /**
     * Runs on the main thread just before setupCropView once probing succeeds; empty here so
     * subclasses can override it.
     */
    protected void onReady() {}

    /**
     * Directory for cached crop-bar frames; finish deletes it whole.
     */
    private String cropFrameCacheDir() {
        return DraftCache.getCacheDir() + "/" + "cropFrameCache" + "/";
    }

    /**
     * Directory where CropTask writes each timestamped output MP4.
     */
    private String cropDir() {
        return DraftCache.getCacheDir() + "/crop/";
    }

    /**
     * Sizes the preview to the screen width, keeping the video's aspect ratio. It divides by
     * videoWidth, so the editor's output width must be nonzero. Example: screen 1080, video
     * 720x1280 gives a cut size of 1080x1920 and defaultZoom 1280/1080 ≈ 1.185, and fitSize may
     * then shrink it to the view's measured height.
     */
    public void setupCropView() {
        videoWidth = editor.getOutputWidth();
        videoHeight = editor.getOutputHeight();
        float defaultZoom = Math.max(videoWidth, videoHeight) / (float)viewWidth;
        int cut_width = viewWidth;
        int cut_height = (viewWidth * videoHeight) / videoWidth;
        int sizes[] = fitSize(cut_width, cut_height);
        if (sizes != null) {
            cut_width = sizes[0];
            cut_height = sizes[1];
        }
        mpcutView.init(cut_width, cut_height, defaultZoom);
        mpcutView.setChooseVideoSectionBar(mVideoCropBar);
        mpcutView.stopPlayback();
        // Playback is prepared only once the surface exists, since the player needs it to render.
        mpcutView.setOnSurfaceListener(new MPVideoCutView.SurfaceListener() {
            @Override
            public void onSurfaceReady() {
                mpcutView.preparePlayback();
            }
        });
        MediaBean mediaBean = new MediaBean();
        mediaBean.setVideo(videoPath);
        mpcutView.setMediaBean(mediaBean);
    }


    /**
     * Returns the cached frame for timeMs, or grabs and caches it. If the grab fails, it returns
     * the cached frame of the nearest earlier recorded time, or the earliest one if timeMs
     * precedes them all. It returns null only when the grab fails and no frame was ever recorded.
     */
    @Override
    public Bitmap getFrameBitmap(int timeMs) {
        Debug.d("getBitmapAtFrameTime", timeMs + "");
        final String key = String.valueOf(timeMs);
        Bitmap bitmap = getCachedBitmap(key);
        if (!BitmapUtils.isAvailable(bitmap)) {
            synchronized (frameLock) {
                bitmap = FrameGrabber.getFrameAt(videoPath, timeMs);
            }
            if (BitmapUtils.isAvailable(bitmap)) {
                frameTimeList.add(timeMs);
                cacheBitmap(key, bitmap);
            } else if (frameTimeList.size() > 0) {
                Bitmap fBitmap = null;
                int lastIndex;
                Collections.sort(frameTimeList);
                int maxIndex = frameTimeList.size() - 1;
                lastIndex = frameTimeList.get(0);
                boolean found = false;
                for (int index = 1; index < frameTimeList.size(); index++) {
                    if (timeMs >= frameTimeList.get(index)) {
                        continue;
                    }
                    lastIndex = frameTimeList.get(index - 1);
                    found = true;
                    break;
                }
                if (!found) {
                    lastIndex = frameTimeList.get(maxIndex);
                }
                fBitmap = getCachedBitmap(String.valueOf(lastIndex));
                return fBitmap;
            }
        }
        return bitmap;
    }

    /**
     * Shrinks the size proportionally so it fits the preview view's measured height, and returns
     * null only when the view is not bound. Example: 1080x1920 with a measured height of 1200
     * becomes 675x1200. If the view is not measured yet (height 0), the size is returned
     * unchanged.
     */
    private int[] fitSize(int width, int height) {
        if (mpcutView == null) {
            return null;
        }
        int measuredHeight = mpcutView.getMeasuredHeight();
        if (measuredHeight > 0 && height > measuredHeight) {
            width = Float.valueOf((Integer.valueOf(width).floatValue() / Integer.valueOf(height).floatValue()) * Integer.valueOf(measuredHeight).floatValue()).intValue();
            height = measuredHeight;
        }
        return new int[]{width, height};
    }

    @Override
    public void onCropStartChanged(int timeMs) {
        pausePlayback();
        if (timeMs == lastSeekTime) {
            frameLoader.seek(timeMs);
        } else {
            lastSeekTime = timeMs;
            int alignedSeek = timeMs - (timeMs % 600);
            if (lastSeekA != alignedSeek) {
                frameLoader.seek(alignedSeek);
                lastSeekA = alignedSeek;
            }
        }
    }

    @Override
    public void onCropEndChanged(int timeMs) {
        pausePlayback();
        int alignedSeek = timeMs - (timeMs % 600);
        if (lastSeekB != alignedSeek) {
            frameLoader.seek(alignedSeek);
            lastSeekB = alignedSeek;
        }
    }

    @Override
    public void onCropLengthChanged(int timeMs) {
        try {
            float playTime;
            currentTimeMs = timeMs;
            playTime = secondsFormat.parse(secondsFormat.format(timeMs / 1000f)).floatValue();
            if (playTime > MAX_DURATION_SEC) {
                playTime = MAX_DURATION_SEC;
            } else if (playTime <= MIN_DURATION_SEC) {
                playTime = MIN_DURATION_SEC;
            }
            final int rounded = Math.round(playTime);
            if (mTvTimeLen != null) {
                // The label update is posted to the view so it runs on the UI thread whatever
                // thread called this.
                mTvTimeLen.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvTimeLen != null) {
                            SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                            // UTC keeps the Date from shifting by the device's time-zone offset,
                            // so the seconds format as a plain duration.
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                            Date date = new Date(rounded * 1000);
                            mTvTimeLen.setText(sdf.format(date));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        mpcutView.resetSectionBar();
        // Drops any queued progress or end messages so CropHandler does not act on this activity
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mVideoCropBar != null) {
            mVideoCropBar.refreshHandler();
            mVideoCropBar.recycleCropAdapter();
        }
        if (frameLoader != null) {
            frameLoader.release();
        }
        super.onDestroy();
        System.gc();
        System.runFinalization();
        System.gc();
    }

    /**
     * Each of these bus events closes the crop screen.
     */
    @Subscribe
    public void onEvent(OutputPathProvider.DraftSavedEvent exitEvent) {
        finish();
    }

    @Subscribe
    public void onEvent(OutputPathProvider.PublishExitEvent exitEvent) {
        finish();
    }

    @Subscribe
    public void onEvent(OutputPathProvider.FinishEvent exitEvent) {
        finish();
    }

    @Subscribe
    public void onEvent(OutputPathProvider.DraftAbandonedEvent exitEvent) {
        finish();
    }

    @Override
    public void onCropDragStart() {
        if (mpcutView != null && mpcutView.isVideoPlaying()) {
            mpcutView.pauseIfPlaying();
            mpcutView.seekTo(mVideoCropBar.getVideoCropStart());
        }
    }

    @Override
    public void onCropFinished(int timeMs) {
        pausePlayback();
        frameLoader.seek(timeMs);
    }

    public void pausePlayback() {
        if (mpcutView != null && mpcutView.isReadyToPlay()) {
            mpcutView.pauseIfPlaying();
        }
    }

    /**
     * Crops the chosen range on a worker thread. The constructor runs on the calling (UI) thread
     * and resets the preview, hides the play button and shows the progress view before the thread
     * starts. run then clears any saved cover picture, builds one clip for the bar's start and
     * end, and reports through the editor listener.
     */
    static class CropTask implements Runnable {

        private boolean isProcessing = false;
        private final WeakReference<VideoCropActivity> activityRef;

        public CropTask(VideoCropActivity activity) {
            activityRef = new WeakReference<VideoCropActivity>(activity);
            if (activity != null) {
                prepareActivity(activity);
            }
        }


        /**
         * Must be called from the UI thread because it touches views; the constructor guarantees
         * this since onClick creates the task.
         */
        private void prepareActivity(VideoCropActivity activity) {
            activity.clearCropView();
            isProcessing = false;
            if (activity.mpcutView != null) {
                activity.mpcutView.setPlayButtonVisible(false);
            }
            activity.showProgress();
        }

        @Override
        public void run() {
            // Bails out if the activity was already collected before the thread ran.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            /*******去除视频发布剪切后图片封面的保存********/
            FinalVideoBean finalVideoBean = null;
            try {
                finalVideoBean = ProductBeanUtils.getFinalVideoBean();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //如果发生了剪切需要把图片封面去掉
            if (finalVideoBean != null && !TextUtils.isEmpty(finalVideoBean.getCoverPic())) {
                //时间戳也需要去除
                finalVideoBean.setCoverPic("");
                // The cover timestamp is reset together with the picture so no stale frame time
                // stays in the saved bean.
                finalVideoBean.setThumbTimeAt(0);
                try {
                    ProductBeanUtils.saveFinalVideoBean(finalVideoBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            /*******去除视频发布剪切后图片封面的保存**end*******/

            VideoCropActivity activity = activityRef.get();
            VideoEditor editor;
            if (HardwareSupport.isSupported() && !FileUtils.exists(activity.videoPath)) {
                editor = VideoEditorFactory.createHardware(NortadexApplication.getInstance());
            } else {
                editor = VideoEditorFactory.createSoftware(NortadexApplication.getInstance());
            }
            editor.setListener(new VideoEditor.Listener() {
                @Override
                public void onStart(VideoEditor editor) {
                }

                @Override
                public void onProgress(VideoEditor editor, double nProgress, double fTotalProgress) {
                    Debug.d("videoEditorProgressChanged", "progress:" + nProgress + ",total:" + fTotalProgress);
                    int progress = (int) (100 * nProgress / fTotalProgress);
                    activity.handler.obtainMessage(MSG_PROGRESS, progress).sendToTarget();
                }

                @Override
                public void onComplete(VideoEditor editor) {
                    Debug.d("videoEditorProgressEnded", "videoEditorProgressEnded");
                    // CropHandler reacts to this by showing 100% and opening the filter screen
                    // with croppedPath.
                    activity.handler.obtainMessage(MSG_ENDED).sendToTarget();
                }

                @Override
                public void onCancel(VideoEditor editor) {
                }
            });

            // If the source cannot be opened, the user sees the unsupported-video toast and the
            // screen closes.
            if (!editor.open(activity.videoPath)) {
                activity.showUnsupportedVideo();
            } else {
                VideoEditClip clip = new VideoEditClip();
                // A new millisecond timestamp names each output, so repeated crops do not
                // overwrite one another inside cropDir.
                activity.croppedPath = activity.cropDir() + System.currentTimeMillis() + ".mp4";
                // The bar works in milliseconds while the clip takes seconds. Example: 5000 ms
                // becomes 5.0.
                double start = activity.mVideoCropBar.getVideoCropStart() / 1000.0;
                double end = activity.mVideoCropBar.getVideoCropEnd() / 1000.0;
                Point size = VideoGeometry.computeTargetSize(activity.videoWidth, activity.videoHeight);
                clip.setRegion(0, 0, size.x, size.y, start, end);
                float scaleFactor = VideoGeometry.computeScale(size.x, size.y);
                // Output dimensions are the target size divided by the scale factor. Example: a
                // 720x1280 target with scale 2 gives 360x640.
                int output_width = (int) (size.x * 1.0f / scaleFactor);
                int output_height = (int) (size.y * 1.0f / scaleFactor);
                clip.setOutput(activity.croppedPath, output_width, output_height);
                editor.addClip(clip);
                if (editor != null) {
                    editor.release();
                }
            }
        }
    }


    /**
     * Resets the preview view; used before a crop starts, both from onClick and from CropTask's
     * setup.
     */
    public void clearCropView() {
        if (mpcutView != null) {
            mpcutView.reset();
        }
    }

    @Override
    public void finish() {
        if (cropThread != null && cropThread.isAlive()) {
            try {
                cropThread.interrupt();
            } catch (Exception ex) {
            }
        }
        FileUtils.deleteDirectory(new File(cropFrameCacheDir()));
        super.finish();
    }

    /**
     * Shows the processing message only when the view is not already visible, so a second call
     * does not reset it.
     */
    private final void showProgress() {
        if (!isProgressShowing()) {
            mVideoProgressView.setVisibility(View.VISIBLE);
            mVideoProgressView.setMessage(R.string.publish_video_processing);
        }
    }

    private final boolean isProgressShowing() {
        return mVideoProgressView.getVisibility() == View.VISIBLE;
    }

    /**
     * Progress updates are ignored unless the progress view is visible.
     */
    private void updateProgress(int progress) {
        if (isProgressShowing()) {
            mVideoProgressView.setProgress(progress);
        }
    }

    /**
     * Overload of the bar's onCropFinished(int), called from CropHandler on MSG_ENDED or directly
     * from onClick to reuse a file. It records the current bar bounds so an unchanged next tap
     * reuses the output, and clears previewLoaded so playback restarts after the next prepare.
     */
    private synchronized void onCropFinished(String videoPath) {
        cropThread = null;
        mVideoProgressView.reset();
        mVideoProgressView.setVisibility(View.GONE);
        VideoFilterActivity.startWithPath(this, videoPath);
        cropStartSnapshot = mVideoCropBar.getVideoCropStart(); // cache start
        cropEndSnapshot = mVideoCropBar.getVideoCropEnd(); // cache end
        previewLoaded = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 处理中时拦截返回键
            if (!isProgressShowing()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_publish_back, R.id.tv_publish_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_publish_back:
                finish();
                break;
            case R.id.tv_publish_next_step:
                // Without an available SD card, nothing is cropped and only a toast is shown.
                if (!DensityUtils.isSdcardAvailable()) {
                    Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string.publish_publish_video_sdcard_tips), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reuses the last output when the bounds match the snapshot taken after that crop
                // and the file still exists.
                if (cropStartSnapshot == mVideoCropBar.getVideoCropStart()
                        && cropEndSnapshot == mVideoCropBar.getVideoCropEnd()
                        && VideoFileUtils.exists(croppedPath)) {
                    onCropFinished(croppedPath);
                } else {
                    // Ignores taps while a crop is already running, so two crops never write at
                    // the same time.
                    if ((cropThread != null) && cropThread.isAlive()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(croppedPath)) {
                        VideoFileUtils.delete(croppedPath);
                    }
                    // Zeroing the snapshots keeps the reuse check from matching until this new
                    // crop finishes and records fresh bounds.
                    cropStartSnapshot = 0;
                    cropEndSnapshot = 0;
                    clearCropView();
                    cropThread = new Thread(new CropTask(this), "thread-cropVideo");
                    cropThread.start();
                }
                break;
            default:
        }
    }

    @Override
    public void onPrepared() {
        hideLayoutLoading();
        if (!previewLoaded) {
            previewLoaded = true;
            mpcutView.startPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mpcutView != null) {
            mpcutView.pauseIfPlaying();
        }
    }

    /**
     * These helpers post to the preview view so the toast and finish run on the UI thread;
     * VideoProbeTask and CropTask call them from worker threads.
     */
    public void showUnsupportedVideo() {
        mpcutView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string.publish_unsupport_video), Toast.LENGTH_SHORT).show();
                VideoCropActivity.this.finish();
            }
        });
    }

    public void showRatioExceeded() {
        mpcutView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string.publish_ratio_exceed_video), Toast.LENGTH_SHORT).show();
                VideoCropActivity.this.finish();
            }
        });
    }

    public void showSizeUnsupported() {
        mpcutView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string.publish_support_size_video), Toast.LENGTH_SHORT).show();
                VideoCropActivity.this.finish();
            }
        });
    }

    public void showUnsupportedVideoAgain() {
        mpcutView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NortadexApplication.getInstance(), NortadexApplication.getInstance().getString(R.string.publish_unsupport_video), Toast.LENGTH_SHORT).show();
                VideoCropActivity.this.finish();
            }
        });
    }

    /**
     * Validates the video on a worker thread with the activity's editor. The source must open,
     * both sides must be at least MIN_SIDE_PX, and the long side over the short side must stay
     * below 2.3333333. Only then is the duration read and success set. The finally block always
     * posts the follow-up to the main thread, which sets up the crop UI or closes the screen, then
     * releases the editor if it was opened.
     */
    static final class VideoProbeTask implements Runnable {

        private boolean ratioExceeded = false;
        private final WeakReference<VideoCropActivity> activityRef;

        public VideoProbeTask(VideoCropActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            final VideoCropActivity activity = activityRef.get();
            boolean success = false;
            boolean opened = false;
            try {
                if (activity.editor.open(activity.videoPath)) {
                    opened = true;
                    if (activity.editor == null || TextUtils.isEmpty(activity.videoPath)) {
                        activity.showUnsupportedVideo();
                    } else {
                        int iwidth = activity.editor.getWidth();
                        int iheight = activity.editor.getHeight();
                        if (iwidth <= 0 || iheight <= 0) {
                            activity.aspectRatio = 0;
                        } else {
                            float width = iwidth;
                            float height = iheight;
                            activity.aspectRatio = height / width;
                            if (activity.editor.getWidth() < MIN_SIDE_PX || activity.editor.getHeight() < MIN_SIDE_PX) {
                                activity.showSizeUnsupported();
                            } else {
                                if (iwidth > iheight) {
                                    // Example: 1920x800 gives 2.4 and is rejected; 1280x720 gives
                                    // about 1.78 and passes.
                                    ratioExceeded = (iwidth * 1.0f / iheight * 1.0f) >= 2.3333333f;
                                } else {
                                    ratioExceeded = (iheight * 1.0f / iwidth * 1.0f) >= 2.3333333f;
                                }
                                if (!ratioExceeded) {
                                    activity.durationSec = activity.editor.getDuration();
                                    success = true;
                                } else {
                                    activity.showRatioExceeded();
                                }
                            }
                        }
                    }
                }
            } finally {
                // Copied into finals so the main-thread runnable can read the outcome;
                // ratioExceeded is read from the task itself.
                final boolean finalSuccess = success;
                final boolean finalOpened = opened;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the UI work if the activity began finishing while the probe ran,
                        // but the release below still happens.
                        if (activity != null && !activity.isFinishing()) {
                            if (finalSuccess) {
                                activity.onReady();
                                activity.setupCropView();
                                // Videos shorter than MIN_DURATION_SEC are rejected. Below
                                // MAX_DURATION_SEC the bar also gets the full length and a unit
                                // frame time of 120 ms per second of video. Example: 60 s gives a
                                // bar length of 60000 and a unit time of 7200.
                                if (activity.durationSec * 1000 >= MIN_DURATION_SEC * 1000) {
                                    if (activity.durationSec * 1000 < MAX_DURATION_SEC * 1000) {
                                        activity.mVideoCropBar.setBarTimeLen((int) (activity.durationSec * 1000));
                                        final int frameTime = (int) (120 * activity.durationSec);
                                        activity.mVideoCropBar.setUnitFrmeTime(frameTime);
                                    }
                                    activity.mVideoCropBar.setVideoTimeLen((int) (activity.durationSec * 1000));
                                } else {
                                    activity.showToast(NortadexApplication.getInstance().getString(R.string.publish_video_error_too_short));
                                    activity.finish();
                                }
                            } else {
                                if (ratioExceeded) {
                                    activity.showToast(NortadexApplication.getApp().getString(R.string.publish_sdk_share_not_suppport_radio_tips));
                                }
                                activity.finish();
                            }
                        }
                        // Released only after setupCropView has read the editor's output size, and
                        // only if open succeeded.
                        if (activity.editor != null && finalOpened) {
                            activity.editor.release();
                        }
                    }
                });
            }
        }
    }


    /**
     * Runs on the main thread and applies the crop messages from CropTask's editor listener to the
     * activity.
     */
    static final class CropHandler extends Handler {

        private final WeakReference<VideoCropActivity> activityRef;

        public CropHandler(VideoCropActivity activity) {
            activityRef = new WeakReference<VideoCropActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is collected or finishing are dropped.
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            VideoCropActivity activity = activityRef.get();
            switch (msg.what) {
                case MSG_PROGRESS:
                    // The play button is hidden again on each progress update so it stays hidden
                    // throughout the crop.
                    if (activity.mpcutView != null && activity.mpcutView.isPlayButtonVisible()) {
                        activity.mpcutView.setPlayButtonVisible(false);
                    }
                    activity.updateProgress((Integer) msg.obj);
                    break;
                case MSG_ENDED:
                    activity.updateProgress(100);
                    activity.onCropFinished(activity.croppedPath);
                    break;

            }
        }
    }
}
