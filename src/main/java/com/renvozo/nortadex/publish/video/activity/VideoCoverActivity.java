/*
 * Lets the user pick a cover frame for a video. The static start method puts the video path and
 * its duration into the intent, and onCreate checks those extras and sizes the preview. A
 * background FrameExtractTask then writes eight frame images into the draft cache directory. The
 * task reports back only through FrameHandler messages on the main thread, which set up the
 * ChooseCoverBar and move its selection, while the CoverSelectionListener callbacks decode frames
 * and show them. confirmCover turns the current frame index into milliseconds and posts it as a
 * CoverTimeEvent on EventBus before finishing.
 */
package com.renvozo.nortadex.publish.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.media.tools.editor.VideoEditor;
import com.renvozo.media.tools.editor.VideoEditorFactory;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.app.NortadexApplication;
import com.renvozo.nortadex.common.utils.ActivityCallbacks;
import com.renvozo.nortadex.common.utils.ClickUtils;
import app.util.FileUtils;
import app.thread.ThreadUtils;
import com.renvozo.nortadex.publish.widget.cover.ChooseCoverBar;

import coverevent.CoverTimeEvent;

import util.DensityUtil;


import draft.DraftCache;
import publishutils.FilterPreference;
import gt.FrameDecoder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class VideoCoverActivity extends AlbumCacheActivity implements View.OnClickListener, ChooseCoverBar.CoverSelectionListener {

    /**
     * Height-to-width factor: initViews multiplies the screen width by it to get the preview
     * height, and a missing extra reads as 1.0.
     */
    private float videoRatio;// 视频的比例
    private int coverWidth;// 封面宽度
    private int coverHeight;// 封面的高度

    @BindView(R.id.tv_video_cover_cancel)
    TextView tvVideoCoverCancel;// 取消
    @BindView(R.id.tv_video_cover_finish)
    TextView tvVideoCoverFinish;// 完成

    // 下面的进度条
    @BindView(R.id.choose_cover_bar)
    ChooseCoverBar mChooseCoverBar;// 选择封面长条
    @BindView(R.id.img_cover_show)
    ImageView mImgCoverShow;// 选择封面的图片
    @BindView(R.id.tv_time_len)
    TextView mTvTimeLen;// 时间进度

    private boolean barInitialized;// bar是否初始化

    /**传进来的视频地址**/
    public static final String VIDEO_PATH_KEY = "video_path";//视频地址
    public static final String EXTRA_COVER_TIME_AT_KEY = "extra_cover_time_at";//封面的时间点
    public static final String EXTRA_VIDEO_DURATION_KEY = "extra_video_duration";// 视频时长
    public static final String EXTRA_VIDEO_RATIO_KEY = "extra_video_ratio";//封面比例
    public static final String COVER_SET_TIME_KEY = "cover_set_time";//封面设置的时间
    public static final String IS_USER_KEY_FRAME_KEY = "is_user_key_frame";//是否是用户关键帧

    /**
     * Milliseconds into the video, or -1 when the caller passed no previous cover time.
     */
    private int coverTimeAt = -1;//封面的时间点

    public String videoPath;//这里是传进来的视频地址
    public int videoDuration;// 这里是传进来的时长，精确到ms

    /**
     * Frame times in seconds, filled by FrameExtractTask and read back in milliseconds by
     * seekToFrame and confirmCover.
     */
    public double[] frameTimes = new double[FRAME_COUNT];// 头部、尾部和中间的针数
    public static final int FRAME_COUNT = 8;//这个场景下是8帧

    /**
     * Message codes for FrameHandler, sent only from FrameExtractTask and its progress listener.
     */
    public static final int MSG_SEEK_PROGRESS = 16;
    public static final int MSG_INIT_BAR = 32;
    public static final int MSG_SHOW_FIRST_FRAME = 48;

    /**
     * Created with the activity on the main thread, so the no-argument Handler runs its messages
     * on the main looper.
     */
    public final FrameHandler coverHandler = new FrameHandler(this);//handler，只有初始化 seekbar、 初始化frame之前使用

    /**
     * Index 0..7 of the frame currently shown, which confirmCover maps back to a time.
     */
    private int currentFrameIndex = 0;// 当前针数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        useImmersiveMode(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.publish_video_cover_activity);
        ButterKnife.bind(this);

        // 第一步，初始化数据
        if (initBasicData()) {
            // 这里初始化成功
            // 第二步，初始化View
            initViews();

        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @OnClick({ R.id.tv_video_cover_cancel, R.id.tv_video_cover_finish })
    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored, so Finish cannot post two events.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // 取消
            case R.id.tv_video_cover_cancel:
                finish();
                break;
            // 完成
            case R.id.tv_video_cover_finish:
                confirmCover();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化基本数据
     *
     * @return 数据是否有效
     */
    private boolean initBasicData() {
        // The path must name an existing file and the duration must be at least 1 ms, otherwise
        // the activity finishes at once and onCreate skips initViews.
        videoPath = getIntent().getStringExtra(VIDEO_PATH_KEY);
        coverTimeAt = getIntent().getIntExtra(EXTRA_COVER_TIME_AT_KEY, -1);
        videoRatio = getIntent().getFloatExtra(EXTRA_VIDEO_RATIO_KEY, 1.0F);

        // Read as a long and cast to int ms. A missing duration reads as 0 and the check below
        // finishes the activity.
        videoDuration = (int) getIntent().getLongExtra(EXTRA_VIDEO_DURATION_KEY, 0);
        // The listener is registered before validation, so it is already set even when the
        // activity finishes right away.
        mChooseCoverBar.setIChooseVideoSectionBar(ActivityCallbacks.wrap(this));

        if (TextUtils.isEmpty(videoPath) || !(new File(videoPath).exists()) || videoDuration < 1) {
            finish();
            return false;
        }
        return true;
    }

    private void initViews() {
        // 初始化数据
        coverWidth = DensityUtil.getScreenWidth();
        // Example: on a 1080 px wide screen with ratio 1.5 the preview becomes 1080 x 1620, and
        // loadFrameBitmap scales decoded frames to this size.
        coverHeight = (int) (DensityUtil.getScreenWidth() * videoRatio);
        ViewGroup.LayoutParams layoutParams = mImgCoverShow.getLayoutParams();
        layoutParams.height = coverHeight;

        setTopBarvisible(false);
        // 更新打开页面时的时间
        updateTimeLabel(Math.max(coverTimeAt, 0));
        // Java integer division truncates toward zero, so -1 divided by any slot longer than 1 ms
        // gives frame 0.
        currentFrameIndex = positionToFrameIndex(coverTimeAt);
        // 开启截取帧的线程
        ThreadUtils.execute(new FrameExtractTask(this));
    }

    /**
     * Runs only once, guarded by barInitialized, and restores a positive earlier cover time on the
     * bar before setting the video length.
     */
    public void initChooseBar(boolean force) {
        if (!barInitialized) {
            barInitialized = true;
            if (coverTimeAt > 0) {
                mChooseCoverBar.setProgress(videoDuration, coverTimeAt);
            }
            // 第一次加载的时候从头开始加载
            mChooseCoverBar.updateVideoLen(videoDuration, force);
        }
    }

    // 移动封面
    public void seekToFrame(int timeMs, boolean done) {
        // Forces the bar to initialize first, because progress messages can arrive before
        // MSG_INIT_BAR or MSG_SHOW_FIRST_FRAME.
        initChooseBar(true);
        // timeMs is used as an index into frameTimes: values 0..7 pick a frame time, and larger
        // ones leave the bar unchanged. When done is true, the end of the video is selected
        // instead.
        if (frameTimes.length > timeMs) {
            mChooseCoverBar.updateFrameSelection(done ? videoDuration : (int) (frameTimes[timeMs] * 1000));
        }
    }

    @Override
    public Bitmap getFrameBitmap(int msgMs, boolean done) {
        // Position 0 maps straight to frame 0. Otherwise, with a 16000 ms video, 5000 ms maps to
        // 5000 / 2000 = 2, and anything past the last slot is clamped to 7.
        int frameIndex = msgMs != 0 ? positionToFrameIndex(msgMs) : 0;
        if (frameIndex > FRAME_COUNT - 1) {
            frameIndex = FRAME_COUNT - 1;
        }
        // The time label is updated only for a settled position, and only when the frame index
        // actually changes.
        if (done) {
            // 帧变化时更新时间
            if (currentFrameIndex != frameIndex) {
                currentFrameIndex = frameIndex;
                updateTimeLabel(msgMs);
            }
        }
        // 加载图
        return loadFrameBitmap(frameIndex, done);
    }

    /**
     * Splits the duration into FRAME_COUNT equal slots and returns the slot holding ms.
     */
    public int positionToFrameIndex(int ms) {
        return ms / (videoDuration / FRAME_COUNT);
    }

    @Override
    public void onThumbPositionChanged(int msgMs) {
    }

    /**
     * An out-of-range index falls back to the last frame. Frames are read from
     * cacheDir/frame<index>.ppm, as written by FrameExtractTask.
     */
    private Bitmap loadFrameBitmap(int frameIndex, boolean done) {
        frameIndex = (frameIndex < 0 || frameIndex >= FRAME_COUNT) ? FRAME_COUNT - 1 : frameIndex;
        String frame = DraftCache.getCacheDir() + File.separator + "frame" + frameIndex + ".ppm";
        if (TextUtils.isEmpty(frame) || !(new File(frame)).exists()) {
            return null;
        }
        // The lock is static, so decodes are serialized across every instance of this activity.
        synchronized (FRAME_LOCK) {
            // 判断文件是否可用
            if (new File(frame).length() == 0) {
                return null;
            }
            Bitmap bitmap = null;
            try {
                // A settled selection is decoded scaled to the preview size, and an intermediate
                // one is decoded at full size.
                bitmap = done ? FrameDecoder.decodeScaled(frame, coverWidth, coverHeight) : FrameDecoder.decode(frame);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
    }

    @Override
    public void releaseBitmap(Bitmap bitmap) {
        // Puts the given bitmap into the preview, which is the drawable that confirmCover later
        // checks.
        mImgCoverShow.setImageBitmap(bitmap);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(VIDEO_PATH_KEY, videoPath);
        outState.putInt(EXTRA_COVER_TIME_AT_KEY, coverTimeAt);
    }

    @Override
    public void onDestroy() {
        // The bar's frames are cleared before the base class tears the activity down.
        mChooseCoverBar.clearFrames();
        super.onDestroy();
    }

    private void confirmCover() {
        Drawable drawable = mImgCoverShow.getDrawable();
        // A time is posted only when the preview holds a bitmap; the activity finishes either way.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            int coverCapturedAt;
            // The first and last frames map to exactly 0 and to the full duration. Others use
            // frameTimes, for example index 3 with a 14000 ms video gives 6.0 s, which becomes
            // 6000.
            if (currentFrameIndex == 0) {
                coverCapturedAt = 0;
            } else if (currentFrameIndex >= FRAME_COUNT - 1) {
                coverCapturedAt = videoDuration;
            } else {
                coverCapturedAt = (int) (frameTimes[currentFrameIndex] * 1000);
            }

            EventBus.getDefault().post(new CoverTimeEvent(coverCapturedAt));
        }

        finish();
    }

    private static final Object FRAME_LOCK = new Object();

    // 耗时操作
    static class FrameExtractTask implements Runnable {
        /**
         * A weak reference keeps this background task from holding the activity alive.
         */
        private final WeakReference<VideoCoverActivity> activityRef;

        public FrameExtractTask(VideoCoverActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            final VideoCoverActivity activity = this.activityRef.get();
            try {
                if (activity.videoDuration < 0) {// 时长不对直接返回
                    return;
                }
                // 第一步，设置截取帧的spacing
                int targetFrameDuration = activity.videoDuration / (FRAME_COUNT - 1);
                for (int i = 0; i < FRAME_COUNT; i++) {
                    activity.frameTimes[i] = i * targetFrameDuration * 1.0f / 1000;
                }
                // 优化项，不进行多次解析。
                if (activity.videoPath.equals(FilterPreference.getLastVideoPath()) && FileUtils.countFiles(DraftCache.getCacheDir()) >= FRAME_COUNT - 1) {
                    activity.coverHandler.obtainMessage(MSG_INIT_BAR).sendToTarget();
                } else {
                    // 第二步，截取各帧的图片
                    VideoEditor.Listener listener = new VideoEditor.Listener() {
                        @Override
                        public void onStart(final VideoEditor editor) {
                        }

                        @Override
                        public void onProgress(final VideoEditor editor, final double progress, final double total) {
                            // Progress is truncated to an int and sent to the main thread, where
                            // seekToFrame uses it as a frame index.
                            activity.coverHandler.obtainMessage(MSG_SEEK_PROGRESS, (int) progress).sendToTarget();
                        }

                        @Override
                        public void onComplete(final VideoEditor editor) {
                        }

                        @Override
                        public void onCancel(final VideoEditor editor) {
                        }
                    };
                    VideoEditor slice = VideoEditorFactory.create(NortadexApplication.getApp());
                    slice.setListener(ActivityCallbacks.wrap(listener));
                    // The cache directory is wiped before extraction, so frames from another video
                    // cannot be mixed in.
                    FileUtils.deleteDirectory(new File(DraftCache.getCacheDir()));
                    if (slice.extractFrames(activity.videoPath, DraftCache.getCacheDir() + "/", activity.frameTimes,
                            FRAME_COUNT)) {
                        // The path is recorded only after a successful extraction, which arms the
                        // reuse check above.
                        FilterPreference.setLastVideoPath(activity.videoPath);
                        activity.coverHandler.obtainMessage(MSG_SHOW_FIRST_FRAME).sendToTarget();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 更新当前时间
     *
     * @param seconds 显示的时间点
     */
    private void updateTimeLabel(final int seconds) {
        mTvTimeLen.post(new Runnable() {
            @Override
            public void run() {
                if (mTvTimeLen != null) {
                    SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                    // 时长按 UTC 格式化，避免时区偏移影响分钟数
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    mTvTimeLen.setText(format.format(new Date(seconds)));
                }
            }
        });
    }

    /**
     * Messages are dropped once the activity has been collected or is finishing, so late results
     * from the extraction thread never touch a closing screen.
     */
    static final class FrameHandler extends Handler {
        private final WeakReference<VideoCoverActivity> activityRef;

        public FrameHandler(VideoCoverActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            if (activityRef.get().isFinishing()) {
                return;
            }
            VideoCoverActivity activity = activityRef.get();

            switch (msg.what) {
                // 更新进度
                case MSG_SEEK_PROGRESS:
                    activity.seekToFrame((Integer) msg.obj, false);
                    break;
                case MSG_INIT_BAR:
                    activity.initChooseBar(false);
                    break;
                case MSG_SHOW_FIRST_FRAME:
                    activity.seekToFrame(0, true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Passes the path and the duration read from the file.
     */
    public static void start(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoCoverActivity.class);
        intent.putExtra(VIDEO_PATH_KEY, videoPath);
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // The metadata duration is a string of milliseconds. If reading or parsing fails, the
            // extra is left out and the activity closes itself after reading a duration of 0.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            if (duration != null) {
                intent.putExtra(EXTRA_VIDEO_DURATION_KEY, Long.parseLong(duration));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }
}
