/*
 * Records video through the preview controller's record engine, feeding it PCM from the audio
 * processor component and driving a small state machine. onContainerAttached looks up the preview
 * manager, preview controller and audio processor, configures the engine and installs one engine
 * listener. startRecord then sets audio, orientation, size, bitrate, watermark and time filters
 * before starting the engine. Engine callbacks move state from STARTING to RECORDING and back to
 * IDLE on finish or error, and every listener notification and focus change is posted rather than
 * run on the callback's thread. stop waits for the first frame, with a 300 ms timeout as fallback.
 */
package com.renvozo.library.camera.component.videorecorder;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.component.previewmanager.MTCameraPreviewManager;
import com.renvozo.library.camera.component.previewmanager.PreviewController;
import com.renvozo.library.camera.util.CameraLog;

import java.util.concurrent.atomic.AtomicInteger;

import report.ErrorReporter;
import media.Size;
import media.VideoRecordEngine;
import timefilter.TimeFilter;
import timing.DurationInterpolator;
import timing.SkipTimeStamper;

/**
 * Hardware implementation of MTVideoRecorder.
 */
@TargetApi(18)
public class HardwareVideoRecorder extends MTVideoRecorder implements MTAudioProcessor.AudioDataListener {
    private static final String TAG = "MTVideoRecorderHardware";

    private static final int STATE_IDLE = 0;
    private static final int STATE_STARTING = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_STOPPING = 3;
    private static final int ERROR_AUDIO_PERMISSION_DENIED = -2;

    /**
     * Goes IDLE to STARTING in startRecord, STARTING to RECORDING in onRecordStart, to STOPPING in
     * stopRecorder, and back to IDLE in onRecordFinish or onRecordError.
     */
    private final AtomicInteger state = new AtomicInteger(STATE_IDLE);

    private MTCameraPreviewManager previewManager;
    private MTAudioProcessor audioProcessor;
    private VideoRecordEngine mediaRecorder;
    private PreviewController previewView;
    /**
     * Saved by enableContinuousVideoFocus and put back by restoreFocusMode after a recording ends
     * or fails.
     */
    private MTCamera.FocusMode previousFocusMode;
    private String videoFile;
    /**
     * Both are zeroed at each start and updated from engine progress; maxDuration receives the
     * skipped amount, not a limit.
     */
    private long currentDuration;
    private long maxDuration;
    /**
     * firstFrameAvailable gates a direct stop; pendingStop marks a stop requested before the first
     * frame, replayed by onFirstFrameAvailable.
     */
    private boolean firstFrameAvailable;
    private boolean pendingStop;
    private boolean stabilizationEnabled;
    /**
     * Set by onDestroy and cleared by startRecord, so stopRecorder releases the engine only if the
     * component was destroyed after the last start.
     */
    private boolean previewStarted;

    /**
     * Posted 300 ms after a deferred stop; if the recorder is still not idle by then, it forces
     * the engine to stop without waiting for the first frame.
     */
    private Runnable stopTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isRecording()) {
                CameraLog.error(TAG, "stop record error: " +
                        "FirstFrameAvailable:" + firstFrameAvailable +
                        " State:" + state.get() +
                        " PendingStop:" + pendingStop);
                stopRecorder();
            }
        }
    };

    private RecordListener startListener;
    private RecordListenerAdapter progressListener;


    HardwareVideoRecorder(Builder builder) {
        startListener = builder.listener;
        progressListener = builder.listenerAdapter;
        stabilizationEnabled = builder.audioEnabled;
    }

    @Override
    protected void onContainerAttached(@NonNull CameraContainer container, @Nullable Bundle savedInstanceState) {
        super.onContainerAttached(container, savedInstanceState);

        // Below API 18 the method returns early, leaving the engine and preview controller null,
        // so startRecord and stop later return without doing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            CameraLog.warn(TAG, "MTVideoRecorderHardware is not supported below 4.3.");
            return;
        }

        previewManager = getComponent(MTCameraPreviewManager.class);
        if (previewManager == null) {
            throw new RuntimeException("You must add MTCameraPreviewManager component to camera.");
        }

        previewView = previewManager.getPreviewController();
        if (previewView == null) {
            throw new RuntimeException("CameraPreviewView must not be null.");
        }
        mediaRecorder = previewView.getRecordEngine();


        // A missing preview manager, preview controller or audio processor throws a
        // RuntimeException, so all three components must be added before this one.
        audioProcessor = getComponent(MTAudioProcessor.class);
        if (audioProcessor == null) {
            throw new RuntimeException("You must add MTAudioRecorder component to camera.");
        }
        // Registering as a data listener makes onAudioData push every captured buffer into the
        // engine.
        audioProcessor.addDataListener(this);
        mediaRecorder.setChannelCount(getChannelCount(audioProcessor));
        mediaRecorder.setSampleRate(getSampleRate(audioProcessor));
        mediaRecorder.setAudioFormat(getPcmEncoding(audioProcessor));
        mediaRecorder.setFrameInterval(500L);
        mediaRecorder.setMode(1);


        if (stabilizationEnabled) {
            mediaRecorder.setStabilizationEnabled(true);
            mediaRecorder.enableStabilization();
        }
        mediaRecorder.setInputMode(1);
        // Maps engine callbacks to this class's handlers: any non-zero status becomes an error,
        // except finish status 7, which is reported as a normal finish with reachedMax set.
        mediaRecorder.setRecordListener(new VideoRecordEngine.RecordListener() {
            @Override
            public void onStatusChanged(int config) {
                if (config != 0) {
                    onRecordError(config);
                }
            }

            @Override
            public void onRecordStatus(int status) {
                if (status == 0) {
                    onRecordStart();
                } else {
                    onRecordError(status);
                }
            }

            @Override
            public void onRecordFinished(int status) {
                // The engine answered, so the pending stop timeout is cancelled before the finish
                // is handled.
                removeCallbacks(stopTimeoutTask);

                if (status == 0) {
                    onRecordFinish(videoFile, false);
                } else if (status == 7) {
                    // The recording reached its maximum duration.
                    onRecordFinish(videoFile, true);
                } else {
                    onRecordError(status);
                }
            }

            @Override
            public void onProgress(long time, long skip) {
                // Engine times are divided by 1000 before reporting; for example 2,500,000 becomes
                // 2500.
                long durationMS = time / 1000;
                long skipMS = skip / 1000;
                onRecordProgress(durationMS, skipMS);
            }

            @Override
            public void onFirstFrame() {
                onFirstFrameAvailable();
            }
        });

    }

    @Override
    protected void onDetached(@NonNull CameraContainer container) {
        super.onDetached(container);
        // The processor stays null when attachment returned early on an old platform, hence the
        // check.
        if (audioProcessor != null) {
            audioProcessor.pauseRecord();
        }
    }

    /**
     * Stereo input gives 2 channels; every other configuration gives 1.
     */
    private int getChannelCount(MTAudioProcessor mtAudioProcessor) {
        int channelCount = 1;
        MTAudioProcessor.ChannelConfig channelConfig = mtAudioProcessor.getChannelConfig();
        switch (channelConfig) {
            case CHANNEL_IN_STEREO:
                channelCount = 2;
                break;
            default:
                channelCount = 1;
        }
        return channelCount;
    }

    private int getSampleRate(MTAudioProcessor mtAudioProcessor) {
        int sampleRate = mtAudioProcessor.getSampleRate();
        return sampleRate;
    }

    /**
     * Returns 2 for every format the processor reports.
     */
    private int getPcmEncoding(MTAudioProcessor mtAudioProcessor) {
        MTAudioProcessor.AudioFormat pcmEncoding = mtAudioProcessor.getAudioFormat();
        switch (pcmEncoding) {
            case ENCODING_PCM_16BIT:
                pcmEncoding = MTAudioProcessor.AudioFormat.ENCODING_PCM_16BIT;
                break;
            default:
                pcmEncoding = MTAudioProcessor.AudioFormat.ENCODING_PCM_16BIT;
        }
        return 2;
    }

    @Override
    public void onAudioData(byte[] data, int offset, int length) {
        // Audio can arrive before attachment has set the engine, in which case it is dropped.
        if (mediaRecorder != null) {
            mediaRecorder.pushAudioData(data, offset, length);
        }
    }

    @Override
    protected void onDestroy(@NonNull CameraContainer container) {
        super.onDestroy(container);
        previewStarted = true;
    }


    @MainThread
    private void enableContinuousVideoFocus() {
        // Runs only when the camera reports smooth zoom support and camera info exists; it saves
        // the camera's default focus mode, not the current one, before switching to continuous
        // video focus.
        MTCamera camera = getCamera();
        MTCamera.CameraInfo cameraInfo = getCameraInfo();
        if (camera.isSmoothZoomSupported() && cameraInfo != null) {
            this.previousFocusMode = cameraInfo.getDefaultFocusMode();
            camera.setFocusMode(MTCamera.FocusMode.CONTINUOUS_VIDEO);
        }
    }

    @MainThread
    private void restoreFocusMode() {
        MTCamera camera = getCamera();
        // Nothing is restored when no mode was saved, such as when enableContinuousVideoFocus
        // skipped its change.
        if (camera.isSmoothZoomSupported() && previousFocusMode != null) {
            camera.setFocusMode(previousFocusMode);
        }
    }


    /**
     * Only a recorder in STARTING moves to RECORDING, so a start report arriving after an error or
     * stop is ignored; focus and listener work is posted to run later.
     */
    protected synchronized void onRecordStart() {
        CameraLog.debug(TAG, "onRecordStart() called");
        if (state.get() == STATE_STARTING) {
            state.set(STATE_RECORDING);

            post(new Runnable() {
                @Override
                public void run() {
                    enableContinuousVideoFocus();

                    if (startListener != null) {
                        startListener.onStart();
                    }
                    if (progressListener != null) {
                        progressListener.onStart();
                    }
                }
            });
        }
    }

    protected void onFirstFrameAvailable() {
        // The flag is set inside the posted runnable under the instance lock, so it cannot
        // interleave with the synchronized stop; a stop requested earlier is replayed here.
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (HardwareVideoRecorder.this) {
                    CameraLog.debug(TAG, "On first video frame available.");
                    firstFrameAvailable = true;

                    if (pendingStop) {
                        stop();
                        pendingStop = false;
                    }
                }
            }
        });
    }

    /**
     * Returns to IDLE, pauses audio capture and releases the speed processor before the listeners
     * get the output path in a posted runnable.
     */
    protected void onRecordFinish(final String path, final boolean reachedMax) {
        CameraLog.debug(TAG, "onRecordFinish() called with: videoFile = [" + videoFile + "], ixMaxRecordTime = [" + reachedMax + "]");
        state.set(STATE_IDLE);
        firstFrameAvailable = false;
        audioProcessor.pauseRecord();
        audioProcessor.releaseSpeedProcessor();

        post(new Runnable() {
            @Override
            public void run() {
                restoreFocusMode();

                if (startListener != null) {
                    startListener.onStop(path, reachedMax);
                }
                if (progressListener != null) {
                    progressListener.onStop(path, reachedMax);
                }
            }
        });
    }

    /**
     * startListener receives only the duration, while progressListener receives both duration and
     * skipped time, each through its own posted runnable.
     */
    protected void onRecordProgress(final long duration, final long skipped) {
        currentDuration = duration;
        maxDuration = skipped;

        if (startListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    startListener.onProgress(duration);
                }
            });
        }
        if (progressListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    progressListener.onProgress(duration);
                    progressListener.onSkipped(skipped);
                }
            });
        }
    }

    /**
     * Called both from engine callbacks and from startRecord; codes 2, -2, 6 and 3 map to named
     * error codes and any other value becomes UNKNOWN. Unlike a finish, it does not release the
     * speed processor.
     */
    protected synchronized void onRecordError(final int error) {
        CameraLog.error(TAG, "onRecordError() called with: error = [" + error + "]");
        removeCallbacks(stopTimeoutTask);
        state.set(STATE_IDLE);
        firstFrameAvailable = false;
        audioProcessor.pauseRecord();

        post(new Runnable() {
            @Override
            public void run() {
                restoreFocusMode();

                ErrorCode errorCode = ErrorCode.UNKNOWN;


                if (error == 2) {
                    errorCode = ErrorCode.STOP_RECORD_WHEN_FIRST_FRAME_NOT_YET_AVAILABLE;
                } else if (error == -2) {
                    errorCode = ErrorCode.AUDIO_PERMISSION_DENIED;
                } else if (error == 6) {
                    errorCode = ErrorCode.STORAGE_FULL;
                } else if (error == 3) {
                    errorCode = ErrorCode.STOP_ERROR_RECORD_NOT_START;
                }

                if (startListener != null) {
                    startListener.onError(errorCode);
                }
                if (progressListener != null) {
                    progressListener.onError(errorCode);
                }
            }
        });
    }

    @Override
    public long getDuration() {
        // Holds the last reported progress after the divide by 1000, and 0 right after a start.
        return currentDuration;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    /**
     * Returns {x, y, width, height} of the layout's valid area scaled to the surface size, or all
     * zeros when camera info or surface size is missing.
     */
    private int[] computeRecordRect(int degree) {
        int[] rect = new int[4];
        MTCamera.CameraInfo info = getCameraInfo();
        if (info != null) {
            MTCamera.Size surfaceSize = previewManager.getSurfaceTextureSize();
            if (surfaceSize != null) {
                MTCameraLayout layout = this.getLayout();
                assert layout != null : "Camera layout must not be null.";
                RectF validRect = layout.getValidRectF();
                // Swap width and height of the surface size for this output.
                if (info.getMaxPreviewHeight() == 2) {
                    surfaceSize = new MTCamera.Size(surfaceSize.height, surfaceSize.width);
                }
                // Horizontal edges scale by the surface height and vertical edges by its width.
                // With surface 1280x720 and valid rect 0, 0.25, 1, 0.75, this gives x=0, y=320,
                // x1=720 and y1=960.
                int x = (int) (surfaceSize.height * validRect.left);
                int y = (int) (surfaceSize.width * validRect.top);
                int x1 = (int) (surfaceSize.height * validRect.right);
                int y1 = (int) (surfaceSize.width * validRect.bottom);
                if (info.getMaxPreviewHeight() == 2) {
                    degree += 90;
                }
                // Continuing the example, degree 90 yields {0, 320, 720, 640}, while degree 0
                // yields {320, 0, 640, 720} with the axes swapped.
                if (degree == 90 || degree == 270) {
                    rect[0] = x;
                    rect[1] = y;
                    rect[2] = x1 - x;
                    rect[3] = y1 - y;
                } else {
                    rect[0] = y;
                    rect[1] = x;
                    rect[2] = y1 - y;
                    rect[3] = x1 - x;
                }
            }
        }
        return rect;
    }

    @Override
    public MTCamera.Size getCameraConfig() {
        Size previewSize = mediaRecorder.getPreviewSize();
        return new MTCamera.Size(previewSize.width, previewSize.height);
    }

    @Override
    public synchronized void startRecord(RecordParams params) {
        if (mediaRecorder == null || previewView == null || state.get() != STATE_IDLE) {
            return;
        }
        if (!getCamera().isFrontFacing()) {
            return;
        }

        CameraLog.debug(TAG, "startRecord() called with: videoDir = [" + params.getVideoDir() + "], videoName = [" + params.getVideoName() + "], orientation = [" + params.getOrientation() + "]");

        if (params.isRecordAudio()) {

            // An audio-track-only recording enables engine audio but suspends the processor; a
            // processor that can record is resumed and configured; otherwise the recording either
            // fails with the permission error or goes on muted.
            if (params.isAudioTrackOnly()) {
                mediaRecorder.setAudioEnabled(true);
                audioProcessor.setSuspended(true);

            } else if (audioProcessor.canRecord()) {
                mediaRecorder.setAudioEnabled(true);
                audioProcessor.setSuspended(false);
                configureAudio(params);

            } else {
                if (!params.isMuteWhenNoAudioPermission()) {
                    // The state is still IDLE at this point, so the error leaves nothing to undo.
                    onRecordError(ERROR_AUDIO_PERMISSION_DENIED);
                    return;
                }
                // Go on recording without audio.
                CameraLog.warn(TAG, "Record video mutely for audio permission denied.");
                mediaRecorder.setAudioEnabled(false);
            }

        } else {
            mediaRecorder.setAudioEnabled(false);
        }

        // Start record
        this.state.set(STATE_STARTING);
        this.currentDuration = 0;
        this.maxDuration = 0;


        // An orientation of -1 is derived from getPreviewHeight by adding 90 degrees, wrapping 270
        // to 0; any value other than the four listed leaves degree at -1.
        int degree = params.getOrientation();
        if (degree == -1) {
            int previewDegree = getPreviewHeight();
            switch (previewDegree) {
                case 0:
                    degree = 90;
                    break;
                case 90:
                    degree = 180;
                    break;
                case 180:
                    degree = 270;
                    break;
                case 270:
                    degree = 0;
                    break;
            }
        }
        previewView.setOrientation(degree);

        int[] recordRect = computeRecordRect(degree);
        int srcOffsetX = recordRect[0];
        int srcOffsetY = recordRect[1];
        int srcWidth = recordRect[2];
        int srcHeight = recordRect[3];

        previewView.setMirror(!params.isAutoMirror());
        int videoWidth = params.getVideoWidth();
        int videoHeight = params.getVideoHeight();
        // With an explicit size, 90 and 270 degrees give a portrait size and other angles a
        // landscape one; for example 1280x720 at 90 degrees becomes 720x1280. The default bitrate
        // is 6.5 × width × height, 5,990,400 for 1280x720.
        if (videoWidth != 0 && videoHeight != 0) {
            if (degree == 90 || degree == 270) {
                mediaRecorder.setVideoSize(Math.min(videoWidth, videoHeight), Math.max(videoWidth, videoHeight));


            } else {
                mediaRecorder.setVideoSize(Math.max(videoWidth, videoHeight), Math.min(videoWidth, videoHeight));
            }

            if (params.getVideoBitrate() != 0) {
                mediaRecorder.setVideoBitrate(params.getVideoBitrate());
            } else {
                mediaRecorder.setVideoBitrate((int) (6.5 * videoWidth * videoHeight));
            }
        } else {
            // Without an explicit size, the video uses the computed record area, and the default
            // bitrate is derived from it the same way.
            mediaRecorder.setVideoSize(srcWidth, srcHeight);
            if (params.getVideoBitrate() != 0) {
                mediaRecorder.setVideoBitrate(params.getVideoBitrate());
            } else {
                mediaRecorder.setVideoBitrate((int) (6.5 * srcWidth * srcHeight));
            }
        }

        mediaRecorder.setMaxDuration(params.getMaxDuration());
        videoFile = generateOutputPath(params.getVideoDir(), params.getVideoName());
        mediaRecorder.setOutputPath(videoFile);

        // A frame rate of -1 leaves the engine's last interval, which is 500 from attachment or
        // whatever an earlier recording set.
        if (params.getFrameRate() != -1) {
            mediaRecorder.setFrameInterval(params.getFrameRate());
        }

        // Watermark support.
        Bitmap watermark = params.getWatermark();
        int watermarkX = params.getWatermarkX();
        int watermarkY = params.getWatermarkY();
        int watermarkPosition = params.getWatermarkPosition();

        // The watermark is disabled whenever there is no usable bitmap, so one from a previous
        // recording does not carry over.
        if (watermark != null && !watermark.isRecycled()) {
            media.Size watermarkSize = new media.Size(watermarkX, watermarkY);
            previewView.setWatermark(watermark, watermarkPosition, watermarkSize);
            previewView.setWatermarkEnabled(true);
        } else {
            previewView.setWatermarkEnabled(false);
        }

        // Renderer support.
        MTCameraPreviewManager.FrameProcessor[] processors = params.getRenderers();
        // An empty renderer array keeps the processors already set, while null is passed on to the
        // preview manager.
        if (processors == null || processors.length > 0) {
            previewManager.setPostProcessors(processors);
        }
        previewManager.setFrameRate(params.getDiscardDelta());


        configurePreview(params);

        // Clearing these before starting the engine keeps a stale first-frame flag, pending stop
        // or release flag from affecting this recording.
        this.firstFrameAvailable = false;
        this.pendingStop = false;
        this.previewStarted = false;

        this.audioProcessor.resumeRecord();

        this.mediaRecorder.start();
    }

    private void configureAudio(RecordParams params) {
        // Speed and pitch are always applied; the time-stamper curve and the trim callback are
        // installed only when a time stamper is given.
        audioProcessor.setSpeedAndPitch(params.getSpeed(), params.getPitch());

        if (params.getTimeStamper() != null) {
            audioProcessor.setTimeStamper(
                    params.getMaxDuration(),
                    params.getTimeStamper().getX1(),
                    params.getTimeStamper().getY1(),
                    params.getTimeStamper().getX2(),
                    params.getTimeStamper().getY2());

            mediaRecorder.setCompletionListener(new VideoRecordEngine.CompletionListener() {
                @Override
                public void onTrimStart() {
                    audioProcessor.enableTrim();
                }

                @Override
                public void onTrimEnd() {
                }
            });
        }
        if (params.getSkipTimes() != null) {
            audioProcessor.setSkipTimes(params.getSkipTimes());
        }
    }

    private void configurePreview(RecordParams params) {
        previewView.setSpeed(params.getSpeed());

        // The previous recording's time filter is cleared first; when both a curve and skip times
        // are given, the skip stamper is set last.
        previewManager.setTimeFilter((TimeFilter) null);
        if (params.getTimeStamper() != null) {
            DurationInterpolator timeFilter = new DurationInterpolator(params.getMaxDuration());
            CameraLog.debug(TAG, "x1:" + params.getTimeStamper().getX1() + " y1:" + params.getTimeStamper().getY1() + " x2:" + params.getTimeStamper().getX2() + " y2:" + params.getTimeStamper().getY2());
            timeFilter.setInterpolatorCurve(params.getTimeStamper().getX1(), params.getTimeStamper().getY1(), params.getTimeStamper().getX2(), params.getTimeStamper().getY2());
            previewManager.setTimeFilter(timeFilter);
        }

        if (params.getSkipTimes() != null) {
            SkipTimeStamper skipTimeStamper = new SkipTimeStamper(params.getSkipTimes());
            previewManager.setTimeFilter(skipTimeStamper);
        }
    }

    @Override
    public boolean isRecording() {
        // Any non-idle state counts as recording, including STARTING and STOPPING.
        return state.get() != STATE_IDLE;
    }

    @Override
    public synchronized void stop() {
        if (mediaRecorder == null) {
            return;
        }

        // A stop goes straight through only after the first frame and in RECORDING. In STARTING,
        // or in RECORDING with no stop pending, it is deferred and the timeout is posted; when
        // IDLE or STOPPING it does nothing.
        if (firstFrameAvailable && state.get() == STATE_RECORDING) {
            CameraLog.debug(TAG, "stopRecord() called: pendingStop = " + pendingStop);
            stopRecorder();
        } else if (state.get() == STATE_STARTING ||
                state.get() == STATE_RECORDING && !pendingStop) {
            CameraLog.warn(TAG, "Wait first frame available to stop record.");
            pendingStop = true;
            postDelayed(stopTimeoutTask, 300);
        }
    }

    private void stopRecorder() {
        // Engine exceptions are reported instead of thrown; the move back to IDLE comes later from
        // the finish or error callback.
        state.set(STATE_STOPPING);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                ErrorReporter.report(e);
            }
        }
        if (previewStarted) {
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            previewStarted = false;
        }
    }

    /**
     * These audio lifecycle callbacks have no effect in this recorder.
     */
    @Override
    public void onAudioRecordStart() {
    }

    @Override
    public void onAudioRecordStop() {
    }

    @Override
    public void onAudioRecordRelease() {
    }
}
