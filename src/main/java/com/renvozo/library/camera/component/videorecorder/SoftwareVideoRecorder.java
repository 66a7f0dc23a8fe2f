/*
 * Records video in software by feeding camera frames and microphone buffers into one
 * MediaRecorder, with each stream timestamped in milliseconds from its own first sample.
 * startRecord configures crop, rotation, output size, bitrate and audio on the recorder, starts it
 * and enters STARTING. The recorder's start callback then moves to RECORDING and opens the data
 * gate. stop closes the gate and stops the recorder on a new thread, after which the recorder's
 * stop callback reports the file and returns to IDLE. State changes run under this object's
 * monitor, the data gate and timestamps use a separate lock, and every listener notification goes
 * through post.
 */
package com.renvozo.library.camera.component.videorecorder;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.MainThread;

import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.media.mediarecord.softrecord.MediaRecorder;

/**
 * 基于软件 MediaRecorder 的视频录制器
 */
@SuppressWarnings("Convert2Lambda")
public class SoftwareVideoRecorder extends MTVideoRecorder implements MTAudioProcessor.AudioDataListener, MediaRecorder.MediaRecorderListener {
    private static final String TAG = "MTVideoRecorderSoftware";
    /**
     * Marks that a stream has not yet written a sample in the current recording; the first frame
     * or audio buffer replaces it with the current time.
     */
    private static final long UNSET_TIME = -1;

    private static final int STATE_NONE = 0;
    private static final int STATE_INIT = 1;
    private static final int STATE_ACTIVE = 1;

    //总体状态
    private static final int STATE_IDLE = 0;
    /**
     * The state cycles IDLE to STARTING to RECORDING to STOPPING and back to IDLE; an error
     * returns to IDLE from any state.
     */
    private static final int STATE_STARTING = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_STOPPING = 3;

    /**
     * Both listeners get every notification, each in its own posted runnable; either may be null.
     */
    private RecordListener callback;
    private RecordListenerAdapter listener;

    @MTVideoRecorderSoftware.State
    private int state = STATE_IDLE;
    /**
     * Guards writingData and the stream timestamps. Lock order is this object's monitor first and
     * lock second, as in stop, onRecordStart and onRecordError.
     */
    private final Object lock = new Object();

    private int shortSide;
    private int longSide;

    private String videoFilePath;
    /**
     * Wall-clock milliseconds since the first video frame; it is not divided by speed.
     */
    private long recordTimeMillis;
    private long audioStartTime;
    private long videoStartTime;
    /**
     * Wall-clock limit, equal to maxDuration times speed: a 10000 ms limit at speed 2 allows 20000
     * ms of capture.
     */
    private long maxRecordTimeMillis;
    /**
     * Set when stop arrives while STARTING; only stopPendingRecord clears it.
     */
    private boolean stopPending;
    private boolean audioEnabled;
    /**
     * Makes a writeData result of 1 trigger a stop only once per recording; it is reset on start,
     * error and finish.
     */
    private boolean maxSizeReached;

    private MTCamera.FocusMode savedFocusMode;

    /* 是否接受数据 */
    private boolean writingData;

    private RecordParams recordParams;

    /**
     * One recorder is reused across recordings; it is initialised on attach and released on
     * destroy.
     */
    private MediaRecorder mediaRecorder = new com.renvozo.media.mediarecord.softrecord.MediaRecorder();

    private MTAudioProcessor audioProcessor;

    SoftwareVideoRecorder(MTVideoRecorder.Builder builder) {
        this.callback = builder.recordListener;
        this.listener = builder.recordListenerAdapter;
    }

    /**
     * Fails hard with a RuntimeException if no MTAudioProcessor is present, because audio buffers
     * reach this class only through that component's listener.
     */
    @Override
    protected void onContainerAttached(@NonNull CameraContainer container, @Nullable Bundle savedInstanceState) {
        super.onContainerAttached(container, savedInstanceState);
        audioProcessor = findComponent(MTAudioProcessor.class);
        if (audioProcessor == null) {
            throw new RuntimeException("You must add MTAudioRecorder component to camera.");
        }
        audioProcessor.setAudioDataListener(this);

        mediaRecorder.init();
        mediaRecorder.setListener(this);
    }

    /**
     * Only pauses audio capture; a recording in progress is not stopped here.
     */
    @Override
    protected void onDetached(@NonNull CameraContainer container) {
        super.onDetached(container);
        audioProcessor.pauseRecord();
    }

    @Override
    protected void onDestroy(@NonNull CameraContainer container) {
        super.onDestroy(container);
        mediaRecorder.release();
    }

    /**
     * Worked example: a first frame at 1000 ms sets videoStartTime to 1000, and a frame at 1500 ms
     * gives recordTimeMillis 500. Frames arriving while writingData is false are dropped.
     */
    @Override
    protected void onVideoFrame(byte[] data) {
        boolean stopNow = false;
        synchronized (lock) {
            if (writingData) {
                final long currentTimeMillis = System.currentTimeMillis();
                videoStartTime = videoStartTime == UNSET_TIME ? currentTimeMillis : videoStartTime;
                recordTimeMillis = currentTimeMillis - videoStartTime;

                int result = mediaRecorder.writeData(data, data.length, 0, recordTimeMillis);
                if (!maxSizeReached && result == 1) {
                    maxSizeReached = true;
                    // Stops the recording once the lock is released, also consuming a stop
                    // deferred while STARTING.
                    stopNow = true;
                }

                // Progress is reported in output time: 3000 ms captured at speed 2 reports 1500.
                onRecordUpdate((long) (recordTimeMillis / recordParams.getSpeed()));

                if (recordTimeMillis >= maxRecordTimeMillis) {
                    stopNow = true;
                }
            }
        }
        // This runs after lock is released, so lock is never held while stop waits for this
        // object's monitor. A second stop call finds STOPPING and does nothing.
        if (stopNow) {
            stopPendingRecord();
            stop();
        }
    }

    /**
     * The audio timeline starts at the first audio buffer, independent of the video timeline; 1 is
     * passed where video passes 0.
     */
    @Override
    public void onAudioData(byte[] data, int sizeInBytes, int channels) {
        if (!audioEnabled) {
            return;
        }
        synchronized (lock) {
            if (writingData) {
                long currentTimeMillis = System.currentTimeMillis();
                audioStartTime = audioStartTime == UNSET_TIME ? currentTimeMillis : audioStartTime;
                long duration = currentTimeMillis - audioStartTime;
                mediaRecorder.writeData(data, sizeInBytes, 1, duration);
            }

        }
    }

    protected void stopPendingRecord() {
        if (stopPending) {
            stopPending = false;
            CameraLog.warn(TAG, "Stop record width pending flag.");
            stop();
        }
    }

    private void startWriteData() {
        synchronized (lock) {
            CameraLog.debug(TAG, "Start write data.");
            writingData = true;
        }
    }

    private void stopWriteData() {
        synchronized (lock) {
            CameraLog.debug(TAG, "Stop write data.");
            writingData = false;
        }
    }

    /**
     * Returns false when the layout, camera info or preview size is missing, and startRecord then
     * reports an error. On success it also sets shortSide, longSide, videoFilePath and
     * maxRecordTimeMillis.
     */
    private boolean configureOutput(MediaRecorder mediaRecorder, RecordParams params) {
        final MTCameraLayout cameraLayout = getCameraLayout();
        final MTCamera.CameraInfo cameraInfo = getCameraInfo();
        if (cameraLayout == null || cameraInfo == null) {
            return false;
        }
        final MTCamera.PreviewSize previewSize = cameraInfo.getPreviewSize();
        if (previewSize == null) {
            return false;
        }

        RectF cropRectF = cameraLayout.getValidRectF();
        if (cameraInfo.getMaxPreviewHeight() == 2) {
            // noinspection SuspiciousNameCombination
            cropRectF = new RectF(cropRectF.top, cropRectF.left, cropRectF.bottom, cropRectF.right);
        }

        // The rect is in fractions of the preview, and the translate keeps the rotated rect inside
        // the unit square. At 90 degrees, (x, y) maps to (y, 1-x), so left 0.25, top 0.5, right
        // 0.75, bottom 1 becomes 0.5, 0.25, 1, 0.75.
        RectF previewCrop = new RectF();
        Matrix matrix = new Matrix();
        int previewRotation = cameraInfo.getOrientation();
        float dx = previewRotation == 270 ? 1 : 0;
        float dy = previewRotation == 90 ? 1 : 0;
        matrix.setRotate(-previewRotation);
        matrix.postTranslate(dx, dy);
        matrix.mapRect(previewCrop, cropRectF);

        final int previewRealWidth = previewSize.width;
        final int previewRealHeight = previewSize.height;
        // Continuing that example on a 1280x720 preview: left 640, top 180, width 640, height 360.
        // Casts truncate toward zero.
        final int left = (int) (previewCrop.left * previewRealWidth);
        final int top = (int) (previewCrop.top * previewRealHeight);
        final int width = (int) (previewCrop.width() * previewRealWidth);
        final int height = (int) (previewCrop.height() * previewRealHeight);

        int recordOrientation = params.getOrientation();
        int screenRotation = getScreenRotation();

        int realRotation;
        // For example, a front camera at 270 with the screen at 90 gives 180, and a back camera at
        // 90 with the screen at 90 gives 180.
        if (cameraInfo.getFacing() == MTCamera.Facing.FRONT) {
            realRotation = (cameraInfo.getOrientation() - screenRotation + 360) % 360;
        } else {
            realRotation = (cameraInfo.getOrientation() + screenRotation) % 360;
        }

        // -1 表示未指定录制方向
        if (recordOrientation != -1) {
            // For example, realRotation 90 with the screen at 0: orientation 0 adds 270+360,
            // giving 0, while orientation 90 adds 360 and leaves 90 unchanged.
            int orientationDiff = recordOrientation - 90;
            realRotation = (realRotation + ((orientationDiff + 360) % 360 - screenRotation + 360)) % 360;
        }

        int videoWidth;
        int videoHeight;
        // An explicit size puts the larger side in height (1920x1080 becomes width 1080, height
        // 1920); otherwise the crop's sides are swapped (a 640x360 crop gives width 360, height
        // 640).
        if (params.getVideoWidth() != 0 && params.getVideoHeight() != 0) {
            videoHeight = Math.max(params.getVideoWidth(), params.getVideoHeight());
            videoWidth = Math.min(params.getVideoWidth(), params.getVideoHeight());
        } else {
            videoHeight = width;
            videoWidth = height;
        }
        // Swaps only when an orientation is given or the screen is at 90 or 270, and the
        // orientation is neither 90 nor 270. Orientation -1 with the screen at 0 keeps the
        // portrait size; orientation 0 swaps it.
        if ((recordOrientation != -1 || screenRotation != 0 && screenRotation != 180) && recordOrientation != 90 && recordOrientation != 270) {
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }

        // Applied after the swap, so the negation always lands on the final width, for example 720
        // becomes -720.
        if (cameraInfo.getFacing() == MTCamera.Facing.FRONT && params.isAutoMirror()) {
            videoWidth = -videoWidth;
        }

        String filePath = generateOutputPath(params.getVideoDir(), params.getVideoName());

        // 设置视频尺寸
        mediaRecorder.setInputVideoSize(previewSize.width, previewSize.height, 4);
        final int cropLeft = left;
        final int cropTop = top;
        final int cropWidth = width;
        final int cropHeight = height;
        mediaRecorder.setCropRect(cropLeft, cropTop, cropWidth, cropHeight);
        // 设置方向
        mediaRecorder.setRotation(realRotation);
        mediaRecorder.setOutputVideoSize(videoWidth, videoHeight);
        // 设置录制输出文件
        mediaRecorder.setOutputPath(filePath);

        // 设置 video bitrate，单位是Kb/s
        mediaRecorder.setVideoBitrate(params.getVideoBitrate() / 1024);
        mediaRecorder.setSpeed(params.getSpeed());

        // With audio disabled, zero is passed for channels, rate and format.
        int channelCount = audioEnabled ? getChannelCount(audioProcessor) : 0;
        int sampleRate = audioEnabled ? getSampleRate(audioProcessor) : 0;
        int audioFormat = audioEnabled ? getAudioEncodingFormat(audioProcessor) : 0;
        mediaRecorder.setAudioInputParams(channelCount, sampleRate, audioFormat);
        mediaRecorder.setAudioOutputParams(channelCount, sampleRate, audioFormat);

        int frameRate = params.getFrameRate();
        // Integer milliseconds: 30 fps gives 33. A rate of zero or below leaves the recorder's
        // interval unset here.
        if (frameRate > 0) {
            mediaRecorder.setFrameInterval(1000 / frameRate);
        }

        //如果是横向录制，视频的宽度应该大于高度
        shortSide = Math.min(videoWidth, videoHeight);
        longSide = Math.max(videoWidth, videoHeight);
        videoFilePath = filePath;

        // The cast truncates any fraction of a millisecond.
        maxRecordTimeMillis = (long) (params.getMaxDuration() * params.getSpeed());
        return true;
    }

    /**
     * Stereo gives 2 channels; every other configuration is treated as mono.
     */
    private int getChannelCount(MTAudioProcessor audioProcessor) {
        switch (audioProcessor.getChannelConfig()) {
            case CHANNEL_IN_STEREO:
                return 2;
            default:
                return 1;
        }
    }

    private int getSampleRate(MTAudioProcessor audioProcessor) {
        return audioProcessor.getSampleRate();
    }

    private int getAudioEncodingFormat(MTAudioProcessor audioProcessor) {
        // 任何音频格式都按 2 编码
        audioProcessor.getAudioFormat().ordinal();
        return 2;
    }

    /**
     * Saves the camera's default focus mode, not its current one, and switches to continuous video
     * focus. Nothing changes when camera info is null.
     */
    @MainThread
    private void enableContinuousFocus() {
        final MTCamera camera = getCamera();
        MTCamera.CameraInfo info = getCameraInfo();
        if (info != null) {
            savedFocusMode = info.getDefaultFocusMode();
            camera.setFocusMode(MTCamera.FocusMode.CONTINUOUS_VIDEO);
        }
    }

    /**
     * Does nothing if no mode was ever saved.
     */
    @MainThread
    private void restoreFocusMode() {
        final MTCamera camera = getCamera();
        if (savedFocusMode != null) {
            camera.setFocusMode(savedFocusMode);
        }
    }

    @Override
    public boolean isLocked() {
        return isAudioEnabled();
    }

    /**
     * Returns silently unless a camera is open and the state is IDLE. Any later failure goes
     * through onRecordError, which resets to IDLE and posts an error.
     */
    @Override
    public synchronized void startRecord(RecordParams params) {
        if (getCameraInfo() == null || state != STATE_IDLE || !getCamera().isCameraOpened()) {
            //还未打开摄像头
            return;
        }

        if (params.isRecordAudio()) {
            // Audio-only mode enables audio without checking canRecord, and passes true to
            // setSuspended.
            if (params.isAudioTrackOnly()) {
                audioEnabled = true;
                audioProcessor.setSuspended(params.isAudioTrackOnly());
            } else {
                if (audioProcessor.canRecord()) {
                    audioEnabled = true;
                    audioProcessor.setSuspended(false);
                    mediaRecorder.setVolume(params.getVolume());
                } else if (!params.isMuteWhenNoAudioPermission()) {
                    if (callback != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(ErrorCode.AUDIO_PERMISSION_DENIED);
                            }
                        });
                    }
                    if (listener != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(ErrorCode.AUDIO_PERMISSION_DENIED);
                            }
                        });
                    }
                    return;
                } else {
                    // 静音，不写音频源即可
                    audioEnabled = false;
                }
            }
        } else {
            audioEnabled = false;
        }

        // Reset before configureOutput, because onVideoFrame reads recordParams and these fields
        // as soon as writing begins.
        audioStartTime = UNSET_TIME;
        videoStartTime = UNSET_TIME;
        maxSizeReached = false;
        recordParams = params;

        if (!configureOutput(mediaRecorder, params)) {
            CameraLog.error(TAG, "Failed to config output video.");
            onRecordError(ErrorCode.UNKNOWN);
            return;
        }

        int error = mediaRecorder.prepare();
        if (error != 0) {
            CameraLog.error(TAG, "Failed to prepare MediaRecorder.");
            onRecordError(ErrorCode.UNKNOWN);
            return;
        }

        error = mediaRecorder.start();
        if (error != 0) {
            CameraLog.error(TAG, "Failed to start record.");
            onRecordError(ErrorCode.UNKNOWN);
            return;
        }

        CameraLog.debug(TAG, "startRecord() called with: params = [" + params + "]");

        // Audio capture resumes only after the recorder has started successfully.
        audioProcessor.resumeRecord();

        // STARTING means no data is written yet; RECORDING begins only when the recorder calls
        // onMediaRecorderStart.
        state = STATE_STARTING;
    }

    /**
     * From RECORDING, closes the gate and stops the recorder on a new thread so the caller does
     * not block. From STARTING, only marks a pending stop. IDLE and STOPPING are ignored.
     */
    @Override
    public synchronized void stop() {
        if (state == STATE_RECORDING) {
            state = STATE_STOPPING;
            CameraLog.debug(TAG, "stopRecord() called");
            stopWriteData();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    mediaRecorder.stop();
                }
            }, "MTVideoRecorderStopRecordThread").start();
        } else if (state == STATE_STARTING) {
            stopPending = true;
        }
    }

    @Override
    public long getDuration() {
        return recordTimeMillis;
    }

    /**
     * STARTING and STOPPING count as recording.
     */
    @Override
    public boolean isRecording() {
        return state != STATE_IDLE;
    }

    /**
     * Reflects the last configureOutput; it is 0 by 0 before any recording.
     */
    @Override
    public MTCamera.Size getCameraConfig() {
        return new MTCamera.Size(shortSide, longSide);
    }

    @Override
    public void onMediaRecorderStart(com.renvozo.media.mediarecord.softrecord.MediaRecorder mediaRecorder) {
        onRecordStart();
    }

    @Override
    public void onAudioRecordStart() {

    }

    protected synchronized void onRecordStart() {
        CameraLog.debug(TAG, "onRecordStart() called");
        if (state != STATE_STARTING) {
            return;
        }
        state = STATE_RECORDING;

        startWriteData();

        post(new Runnable() {
            @Override
            public void run() {
                enableContinuousFocus();
                if (callback != null) {
                    callback.onStart();
                }
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
    }

    @Override
    public void onAudioRecordError() {

    }

    /**
     * The given code is written to the log; listeners receive ErrorCode.UNKNOWN.
     */
    protected synchronized void onRecordError(final ErrorCode code) {
        CameraLog.error(TAG, "onRecordError() called with: error = [" + code + "]");
        state = STATE_IDLE;
        stopWriteData();
        maxSizeReached = false;
        audioProcessor.pauseRecord();
        post(new Runnable() {
            @Override
            public void run() {
                restoreFocusMode();
                if (callback != null) {
                    callback.onError(ErrorCode.UNKNOWN);
                }
                if (listener != null) {
                    listener.onError(ErrorCode.UNKNOWN);
                }
            }
        });
    }

    @Override
    public void onAudioRecordStop() {

    }

    @Override
    public void onRecordStop(MediaRecorder mediaRecorder) {
        // The limit flag is true when the last video timestamp reached maxRecordTimeMillis.
        onRecordFinish(videoFilePath, recordTimeMillis >= maxRecordTimeMillis);
    }

    /**
     * writingData is not touched here, because stop already cleared it before the recorder
     * stopped.
     */
    protected synchronized void onRecordFinish(final String videoFile, final boolean ixMaxRecordTime) {
        CameraLog.debug(TAG, "onRecordFinish() called with: videoFile = [" + videoFilePath + "], ixMaxRecordTime = [" + ixMaxRecordTime + "]");
        state = STATE_IDLE;
        maxSizeReached = false;
        audioProcessor.pauseRecord();
        post(new Runnable() {
            @Override
            public void run() {
                restoreFocusMode();
                if (callback != null) {
                    callback.onStop(videoFile, ixMaxRecordTime);
                }
                if (listener != null) {
                    listener.onStop(videoFile, ixMaxRecordTime);
                }
            }
        });
    }

    /**
     * Called from onVideoFrame while lock is held, posting once per frame. The adapter gets
     * onProgress and onSkipped with the same value.
     */
    protected void onRecordUpdate(final long timeMillis) {
        CameraLog.debugThrottled(TAG, "onRecordUpdate() called with: timeMillisecond = [" + timeMillis + "]", 1000L);
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(timeMillis);
                }
            });
        }
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(timeMillis);
                    listener.onSkipped(timeMillis);
                }
            });
        }
    }

    /**
     * A cancel is treated like any other failure and returns the state to IDLE.
     */
    @Override
    public void onRecordCanceled(MediaRecorder mediaRecorder) {
        CameraLog.debug(TAG, "MediaRecordProgressCanceled() called with: mediaRecorder = [" + mediaRecorder + "]");
        onRecordError(ErrorCode.UNKNOWN);
    }

    /**
     * Only logs; progress reaches listeners through onRecordUpdate instead.
     */
    @Override
    public void onRecordProgress(MediaRecorder mediaRecorder, int progress) {
        CameraLog.debug(TAG, "MediaRecordProgressChanged() called with: mediaRecorder = [" + mediaRecorder + "], stateCode = [" + progress + "]");
    }
}
