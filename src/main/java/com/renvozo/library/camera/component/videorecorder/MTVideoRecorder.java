/*
 * Defines the abstract video-recording component, the listener types it reports through, and the
 * value types that configure a recording. Builder creates a HardwareVideoRecorder only for
 * MODE_HARDWARE and a SoftwareVideoRecorder for every other mode value. RecordParams collects
 * output location, encoding, audio, watermark, speed, time stamping and skip settings. When
 * created through createParams, its start() hands it to the owning recorder's startRecord.
 * Subclasses implement recording, stopping and status queries, and use the shared main-thread
 * handler helpers and generateOutputPath.
 */
package com.renvozo.library.camera.component.videorecorder;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.library.camera.CameraComponent;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.component.previewmanager.MTCameraPreviewManager;
import report.ErrorReporter;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 视频录制功能模块。
 */
public abstract class MTVideoRecorder extends CameraComponent {

    /**
     * 自动选择录制模式
     */
    public static final int MODE_AUTO = 0;
    /**
     * 硬件录制模式
     */
    public static final int MODE_HARDWARE = 1;
    /**
     * 软件录制模式
     */
    public static final int MODE_SOFTWARE = 2;
    /**
     * 同时使用硬件模式和软件模式录制
     */
    public static final int MODE_DUAL = 3;

    /**
     * 录制的视频方向
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Orientation {

    }

    /**
     * 录制模式
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface RecorderMode {

    }

    /**
     * 水印的位置
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface WatermarkPosition {

    }

    /**
     * 自动视频方向
     */
    public static final int ORIENTATION_AUTO = -1;
    /**
     * 录制视频方向，不旋转
     */
    public static final int ORIENTATION_0 = 0;
    /**
     * 录制视频方向，旋转90度
     */
    public static final int ORIENTATION_90 = 90;
    /**
     * 录制视频方向，旋转180度
     */
    public static final int ORIENTATION_180 = 180;
    /**
     * 录制视频方向，旋转270度
     */
    public static final int ORIENTATION_270 = 270;

    public static final int WATERMARK_POSITION_0 = 0;
    public static final int WATERMARK_POSITION_1 = 1;
    public static final int WATERMARK_POSITION_2 = 2;

    /**
     * Defaults to true and can be changed only by classes in this package, through
     * setAudioEnabled.
     */
    private boolean audioEnabled = true;

    /**
     * Always bound to the main looper whichever thread constructs the recorder, so post,
     * postDelayed and removeCallbacks all act on the main thread's queue.
     */
    private Handler mainHandler;

    public MTVideoRecorder() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /** 视频录制过程的错误码 */
    public enum ErrorCode {
        /** 未知原因 */
        UNKNOWN,
        /** 没有音频权限 */
        AUDIO_PERMISSION_DENIED,
        /** 在视频帧不可用时停止录制 */
        STOP_RECORD_WHEN_FIRST_FRAME_NOT_YET_AVAILABLE,
        /** 存储满了 */
        STORAGE_FULL,
        /** 录制尚未开始时停止 */
        STOP_ERROR_RECORD_NOT_START
    }

    /**
     * 本组件支持启用音频
     *
     * @param enabled true if enabled otherwise false
     */
    void setAudioEnabled(boolean enabled) {
        this.audioEnabled = enabled;
    }

    boolean isAudioEnabled() {
        return audioEnabled;
    }

    /**
     * 录制的监听器。
     */
    public interface RecordListener {

        /**
         * 录制开始
         */
        void onStart();

        /**
         * 当前处理的时间
         */
        void onProgress(long current);

        /**
         * 录制错误
         *
         * @param code 错误码
         */
        void onError(ErrorCode code);

        /**
         * 录制结束
         *
         * @param recordPath 视频路径
         * @param finished 是否正常结束
         */
        void onStop(String recordPath, boolean finished);
    }

    /**
     * 视频录制的监听适配器
     */
    public static abstract class RecordListenerAdapter implements RecordListener {
        /**
         * Supplies an empty onProgress, so a subclass must still implement onStart, onError and
         * onStop; onSkipped is an extra hook whose default does nothing.
         */
        @Override
        public void onProgress(long current) {}

        /**
         * 录制时间裁剪后通知
         *
         * @param skipTime skipTime
         */
        protected void onSkipped(long skipTime) {}
    }

    /**
     * The fields are package-visible so the concrete recorders can read them; the defaults are
     * MODE_AUTO, with audio on and no listeners.
     */
    public static final class Builder {
        @RecorderMode
        int recorderMode = MODE_AUTO;
        boolean audioEnabled = true;
        RecordListener listener;
        RecordListenerAdapter listenerAdapter;

        public Builder() {
        }

        public MTVideoRecorder build() {
            // MODE_AUTO, MODE_SOFTWARE, MODE_DUAL and any unrecognized int all fall through to the
            // software recorder.
            if (recorderMode == MODE_HARDWARE) {
                return new HardwareVideoRecorder(this);
            } else {
                return new SoftwareVideoRecorder(this);
            }
        }

        public Builder setListener(RecordListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setListenerAdapter(RecordListenerAdapter adapter) {
            this.listenerAdapter = adapter;
            return this;
        }

        public Builder setRecorderMode(@RecorderMode int recorderMode) {
            this.recorderMode = recorderMode;
            return this;
        }

        public Builder setAudioEnabled(boolean enabled) {
            this.audioEnabled = enabled;
            return this;
        }
    }

    /**
     * 根据指定路径创建保存录制视频的参数，包含保存路径、文件名称等。
     *
     * @param videoDir 视频保存目录
     * @return 录制参数实例
     */
    public RecordParams createParams(String videoDir) {
        // The params are bound to this recorder, which is what makes RecordParams.start()
        // effective.
        return new RecordParams(videoDir, this);
    }

    /**
     * 视频录制参数
     */
    public static class RecordParams {
        private String videoDir;
        private String videoName;
        @Orientation
        private int orientation = ORIENTATION_AUTO;
        /**
         * Defaults to 10 * 60 * 1000 = 600,000.
         */
        private long maxDuration = 10 * 60 * 1000L;
        private int watermarkWidth = 0;
        private int watermarkHeight = 0;
        /**
         * The default of 3 lies outside the three named WATERMARK_POSITION constants.
         */
        @WatermarkPosition
        private int watermarkPosition = 3;
        private Bitmap watermark;
        private float speed = 1F;
        private float pitch = 1F;
        private boolean recordAudio = true;
        private boolean muteWhenNoAudioPermission;
        private boolean audioTrackOnly;
        private boolean autoMirror = true;
        private int videoWidth;
        private int videoHeight;
        private int videoBitrate;
        private int audioBitrate;
        private MTVideoRecorder recorder;
        /**
         * Defaults to an empty array rather than null, so callers can iterate it without a check
         * unless setRenderers stored null.
         */
        private MTCameraPreviewManager.FrameProcessor[] renderers = new MTCameraPreviewManager.FrameProcessor[0];
        /**
         * Stays -1 until setFrameRate is called.
         */
        private int frameRate = -1;
        private long discardDelta = 0L;
        private TimeStamper timeStamper;
        private ArrayList<SkipTimeValue> skipTimes;

        /**
         * Leaves recorder null, so start() on these params does nothing and they must be passed to
         * startRecord directly.
         */
        public RecordParams(String videoDir) {
            this.videoDir = videoDir;
        }

        private RecordParams(String videoDir, MTVideoRecorder recorder) {
            this.videoDir = videoDir;
            this.recorder = recorder;
        }

        @Override
        public String toString() {
            // The labels use prefixed names that differ from the field names, and a null time
            // stamper or skip list prints as an empty string.
            return "RecordParams{" +
                    "mVideoDir='" + videoDir + '\'' +
                    ", mVideoName='" + videoName + '\'' +
                    ", mOrientation=" + orientation +
                    ", mMaxOutputVideoDuration=" + maxDuration +
                    ", mWatermarkWidth=" + watermarkWidth +
                    ", mWatermarkHeight=" + watermarkHeight +
                    ", mWatermarkPosition=" + watermarkPosition +
                    ", mWatermark=" + watermark +
                    ", mRecordSpeed=" + speed +
                    ", mRecordAudioPitch=" + pitch +
                    ", mRecordAudio=" + recordAudio +
                    ", mRecordMutelyWhenAudioPermissionDenied=" + muteWhenNoAudioPermission +
                    ", mRecordAudioTrackOnly=" + audioTrackOnly +
                    ", mAutoMirror=" + autoMirror +
                    ", mVideoWidth=" + videoWidth +
                    ", mVideoHeight=" + videoHeight +
                    ", mVideoBitrate=" + videoBitrate +
                    ", mAudioBitrate=" + audioBitrate +
                    ", mRenderers=" + Arrays.toString(renderers) +
                    ", mDiscardDelta=" + discardDelta +
                    ", mTimeStamper=" + (timeStamper != null ? timeStamper.toString() : "") +
                    ", mSkipTimeArray=" + (skipTimes != null ? skipTimes.toString() : "") +
                    '}';
        }

        /**
         * 设置视频帧率
         *
         * @param frameRate 帧率
         * @return 当前参数实例
         */
        public RecordParams setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        /**
         * 视频码率
         *
         * @param bitrate  码率
         * @return  当前参数实例
         */
        public RecordParams setVideoBitrate(int bitrate) {
            this.videoBitrate = bitrate;
            return this;
        }

        /**
         * 设置时间差
         *
         * @param delta 设置时间差
         * @return 当前参数实例
         */
        public RecordParams setDiscardDelta(long delta) {
            this.discardDelta = delta;
            return this;
        }

        /**
         * 设置录制时间光滑
         *
         * @param timeStamper 参数
         * @return 当前参数实例
         */
        public RecordParams setTimeStamper(TimeStamper timeStamper) {
            this.timeStamper = timeStamper;
            return this;
        }

        /**
         * 设置跳过录制时间
         *
         * @param skipTimes 参数
         * @return 当前参数实例
         */
        public RecordParams setSkipTimes(ArrayList<SkipTimeValue>skipTimes) {
            this.skipTimes = skipTimes;
            return this;
        }

        /**
         * 音频码率
         *
         * @param bitrate 码率
         * @return  当前参数实例
         */
        public RecordParams setAudioBitrate(int bitrate) {
            this.audioBitrate = bitrate;
            return this;
        }

        /**
         * 视频大小
         *
         * @param width 视频宽
         * @param height 视频高
         * @return 当前参数实例
         */
        public RecordParams setVideoSize(int width, int height) {
            this.videoWidth = width;
            this.videoHeight = height;
            return this;
        }

        /**
         * 设置自动镜像
         *
         * @param auto 是否自动镜像
         * @return 当前参数实例
         */
        public RecordParams setAutoMirror(boolean auto) {
            this.autoMirror = auto;
            return this;
        }

        /**
         * 只录制音轨
         * @param trackOnly 录制视频时是否只录制音轨
         * @return 当前参数实例
         */
        public RecordParams setAudioTrackOnly(boolean trackOnly) {
            this.audioTrackOnly = trackOnly;
            return this;
        }

        /**
         * 没有录制权限静音
         * @param muteWhenNoAudioPermission 是否在没有录制权限静音
         * @return 当前参数实例
         */
        public RecordParams setMuteWhenNoAudioPermission(boolean muteWhenNoAudioPermission) {
            this.muteWhenNoAudioPermission = muteWhenNoAudioPermission;
            return this;
        }

        /**
         * 设置录制的视频加快/减慢播放速度，
         *  @param speed 值 合理范围内的值(0.5 ~ 5.0)
         * @return 当前参数实例
         */
        public RecordParams setSpeed(@FloatRange(from = 0.5D, to = 5.0D) float speed) {
            this.speed = speed;
            return this;
        }

        /**
         * 设置录制音频的音调
         *
         * @param pitch 音调参数（0.25 ~ 2.0）
         * @return 当前参数实例
         */
        public RecordParams setPitch(@FloatRange(from = 0.25D, to = 2.0D) float pitch) {
            this.pitch = pitch;
            return this;
        }

        /**
         * 启用音频录制，缺省情况下，启用音频录制
         *
         * @param recordAudio true为录制音频:false为不包含音频
         * @return 当前参数实例
         */
        public RecordParams setRecordAudio(boolean recordAudio) {
            this.recordAudio = recordAudio;
            return this;
        }

        /**
         * 设置视频的水印
         *
         * @param watermark 水印
         * @param position 位置
         * @param x 水印宽度
         * @param y 水印高度
         * @return 当前参数实例
         */
        public RecordParams setWatermark(@NonNull Bitmap watermark, @WatermarkPosition int position, final int x, final int y) {
            // x and y are stored as the watermark width and height, and getWatermarkX and
            // getWatermarkY return those same values.
            this.watermark = watermark;
            this.watermarkWidth = x;
            this.watermarkHeight = y;
            this.watermarkPosition = position;
            return this;
        }

        /**
         * 视频名称相对于保存目录的路径，包含视频名称扩展名
         *
         * @param videoName 参数
         * @return 当前参数实例
         */
        public RecordParams setVideoName(String videoName) {
            this.videoName = videoName;
            return this;
        }

        /**
         * 设置录制的视频方向
         *
         * @param orientation 值
         * @return 当前参数实例
         */
        public RecordParams setOrientation(@Orientation int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * 设置最长录制时间
         *
         * @param duration 值
         * @return 当前参数实例
         */
        public RecordParams setMaxDuration(long duration) {
            this.maxDuration = duration;
            return this;
        }

        public RecordParams setRenderers(MTCameraPreviewManager.FrameProcessor... renderers) {
            // The varargs array is kept by reference; calling with no arguments stores an empty
            // array, while an explicit null stores null.
            this.renderers = renderers;
            return this;
        }

        /**
         * 使用当前参数开始录制视频
         */
        public void start() {
            // A silent no-op when the params were built with the public constructor and have no
            // recorder.
            if (recorder != null) {
                recorder.startRecord(this);
            }
        }

        public MTVideoRecorder getRecorder() {
            return recorder;
        }

        /**
         * Returns the width value set through setWatermark's x argument.
         */
        public int getWatermarkX() {
            return watermarkWidth;
        }

        /**
         * Returns the height value set through setWatermark's y argument.
         */
        public int getWatermarkY() {
            return watermarkHeight;
        }

        public int getWatermarkPosition() {
            return watermarkPosition;
        }

        public Bitmap getWatermark() {
            return watermark;
        }

        public String getVideoDir() {
            return videoDir;
        }

        public String getVideoName() {
            return videoName;
        }

        public @Orientation int getOrientation() {
            return orientation;
        }

        public long getMaxDuration() {
            return maxDuration;
        }

        public float getSpeed() {
            return speed;
        }

        public float getPitch() {
            return pitch;
        }

        public boolean isRecordAudio() {
            return recordAudio;
        }

        public boolean isMuteWhenNoAudioPermission() {
            return muteWhenNoAudioPermission;
        }

        public boolean isAudioTrackOnly() {
            return audioTrackOnly;
        }

        public boolean isAutoMirror() {
            return autoMirror;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public int getVideoBitrate() {
            return videoBitrate;
        }

        public int getAudioBitrate() {
            return audioBitrate;
        }

        public MTCameraPreviewManager.FrameProcessor[] getRenderers() {
            return renderers;
        }

        public int getFrameRate() {
            return frameRate;
        }

        public long getDiscardDelta() {
            return discardDelta;
        }

        public TimeStamper getTimeStamper() {
            return timeStamper;
        }

        public ArrayList<SkipTimeValue> getSkipTimes() {
            return skipTimes;
        }
    }

    /**
     * 可以改变录制时间,类似于视频光滑处理
     * <p>
     * x1、y1 与 x2、y2 为贝塞尔曲线的两个控制点坐标
     */
    public static class TimeStamper {
        private float x1;
        private float y1;
        private float x2;
        private float y2;

        public TimeStamper(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        public float getX1() {
            return x1;
        }

        public float getY1() {
            return y1;
        }

        public float getX2() {
            return x2;
        }

        public float getY2() {
            return y2;
        }

        @Override
        public String toString() {
            return "{" +
                    "x1:" + x1 +
                    " y1:" + y1 +
                    " x2:" + x2 +
                    " y2:" + y2 +
                    '}';
        }
    }

    /**
     * 设置需要跳过的部分
     */
    public static class SkipTimeValue {
        /**
         * Stored in milliseconds; MTAudioProcessor.setSkipTimes divides each bound by 1000 before
         * passing it to the processor.
         */
        private float startTime;
        private float endTime;

        /**
         *
         * @param start 跳过的开始时间 单位：ms
         * @param end 跳过的结束时间 单位：ms
         */
        public SkipTimeValue(float start, float end) {
            this.startTime = start;
            this.endTime = end;
        }

        public float getStartTime() {
            return startTime;
        }

        public float getEndTime() {
            return endTime;
        }

        @Override
        public String toString() {
            return "SkipTimeValue{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }

    public abstract void startRecord(final RecordParams params);

    public abstract void stop();

    public abstract long getDuration();

    public abstract boolean isRecording();

    public abstract MTCamera.Size getCameraConfig();

    /**
     * Queues work on the main thread; it may be called from any thread.
     */
    protected void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    protected void postDelayed(Runnable runnable, int delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Cancels a runnable still pending from post or postDelayed; it must be the same instance.
     */
    protected void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Example: dir "/a/v/" with name "/x.mp4" yields "/a/v/x.mp4", and a null or empty name yields
     * "/a/v/" followed by the current milliseconds and ".mp4". Only one trailing and one leading
     * separator are stripped. videoDir must not be null, because endsWith runs outside the try.
     */
    protected String generateOutputPath(String videoDir, String videoName) {
        if (videoDir.endsWith(File.separator)) {
            videoDir = videoDir.substring(0, videoDir.lastIndexOf(File.separator));
        }
        if (!TextUtils.isEmpty(videoName) && videoName.startsWith(File.separator)) {
            videoName = videoName.substring(1, videoName.length());
        }
        String outputPath;
        //没有指定视频名称
        if (TextUtils.isEmpty(videoName)) {
            outputPath  = videoDir + File.separator + System.currentTimeMillis() + ".mp4";
        } else {
            outputPath  = videoDir + File.separator + videoName;
        }
        // The directory and an empty file are created in advance. Any failure is only reported,
        // and the path is returned either way, so the caller cannot tell whether the file exists.
        try {
            File dir = new File(videoDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File videoFile = new File(outputPath);
            if (!videoFile.exists()) {
                videoFile.createNewFile();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return outputPath;
    }
}
