/*
 * Captures microphone PCM audio while a video is being recorded and passes each buffer to the
 * registered AudioDataListener instances. Before delivery, a buffer may go through an
 * AudioTempoUtils instance configured for speed and pitch, Bezier time reshaping, or frame
 * dropping. Attaching the component starts capture and detaching stops it; startRecord creates the
 * AudioRecorder and also starts a timing thread. When suspended is true, all recorder callbacks
 * are ignored. In that mode the timing thread posts start, stop and error events itself, along
 * with its zero-filled buffer at real-time pace. pauseLock links pause and resume to that thread,
 * and speedLock guards the processor shared with the recorder's worker thread.
 */
package com.renvozo.library.camera.component.videorecorder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.os.Handler;
import android.support.annotation.FloatRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import audiorecord.AudioRecorder;
import com.renvozo.library.camera.CameraComponent;
import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.media.utils.AudioTempoUtils;
import media.VideoRecordEngine;
import report.ErrorReporter;

/**
 * 负责录制视频时的音频采集与处理，把处理好的音频通过回调传出来
 */
public final class MTAudioProcessor extends CameraComponent {
    private static final String TAG = "MTAudioProcessor";
    /**
     * One sample rate is used for AudioRecord buffer sizing, for the recorder, and as the
     * processor's input rate, so every stage agrees on timing.
     */
    static private final int SAMPLE_RATE = 44100;
    static private final AudioSource audioSource = AudioSource.MIC;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this component, so
     * every event the timing thread posts is delivered on that thread.
     */
    private Handler handler = new Handler();
    private List<AudioDataListener> dataListeners = new ArrayList<>();
    private List<PermissionDeniedListener> permissionListeners = new ArrayList<>();
    private Thread recordThread;
    /**
     * Allocated by the timing thread at AudioRecord's minimum buffer size and never written
     * afterwards, so each buffer sent in suspended mode is the same zero-filled array.
     */
    private byte[] audioBuffer;
    /**
     * The duration of one audioBuffer in microseconds; the timing loop emits one buffer and
     * advances its bookkeeping by this amount.
     */
    private long bufferDurationUs;
    /**
     * -1 means the timing loop has no reference time yet; it is reset after a pause and when the
     * loop ends.
     */
    private long startTimeMillis = -1;
    /**
     * Microseconds since startTimeMillis that have already been covered by emitted buffers.
     */
    private long pendingOffsetUs = 0L;
    /**
     * When true, AudioRecorder callbacks are dropped and the timing thread becomes the only source
     * of listener events.
     */
    private boolean suspended = false;

    private boolean recordingEnabled;
    private AudioRecorder audioRecorder;
    private boolean paused;
    /**
     * Written by startRecord and stopRecord but read in the timing thread's loop; volatile makes
     * the stop visible there without a lock.
     */
    private volatile boolean running;

    /** 音频频道配置 */
    private ChannelConfig channelConfig = ChannelConfig.CHANNEL_IN_MONO;
    /** 音频位宽配置  */
    private AudioFormat audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * 音频速度、音调转换相关数据
     */
    private AudioTempoUtils speedProcessor;
    /**
     * Held while the processor transforms, flushes or is released, so the recorder's worker thread
     * never uses a processor that another thread is tearing down.
     */
    private final Object speedLock = new Object();
    private float speed = 1F;
    private float pitch = 1F;

    /**
     * 录制中时间光滑
     */
    private boolean timeStamperActive = false;

    /**
     * 录制是否启用视频裁剪
     */
    private boolean trimEnabled = false;

    /**
     * 录制音频是否丢弃录制的音频帧
     */
    private boolean skipEnabled = false;
    /**
     * Holds the last output of transfer. It is overwritten on every processed buffer.
     */
    private byte[] processedBuffer;

    /**
     * Only the channel configuration and the permission listener come from the builder; the audio
     * format and source keep their fixed defaults.
     */
    private MTAudioProcessor(Builder builder) {
        super();
        channelConfig = builder.channelConfig;
        addPermissionDeniedListener(builder.permissionListener);
    }

    /**
     * A null listener or one already registered is ignored, so a listener is never notified twice.
     */
    void addPermissionDeniedListener(PermissionDeniedListener listener) {
        if (listener != null && !permissionListeners.contains(listener)) {
            permissionListeners.add(listener);
        }
    }

    void addAudioDataListener(AudioDataListener listener) {
        if (listener != null && !dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public ChannelConfig getChannelConfig() {
        return channelConfig;
    }

    public AudioFormat getAudioFormat() {
        return audioFormat;
    }

    public AudioSource getAudioSource() {
        return audioSource;
    }

    private boolean hasAudioPermission() {
        final int status = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO);
        return status == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onAttached(@NonNull CameraContainer container) {
        super.onAttached(container);
        startRecord();
    }

    @Override
    protected void onDetached(@NonNull CameraContainer container) {
        super.onDetached(container);
        stopRecord();
    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int index = -1;
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                index = i;
            }
        }

        if (index != -1 && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
            startRecord();
        }
    }

    /**
     * 是否开启录音
     * @return boolean
     */
    public boolean canRecord() {
        // recordingEnabled is set by a successful startRecord and cleared only by
        // onPermissionDenied, so this also returns false once permission is revoked at runtime.
        return recordingEnabled && hasAudioPermission();
    }

    @MainThread
    private void onPermissionDenied() {
        CameraLog.warn(TAG, "Audio permission denied by the fucking permission manager!");
        // Cleared before the listeners run so that any canRecord call they make already reports
        // false.
        recordingEnabled = false;
        for (PermissionDeniedListener listener : permissionListeners) {
            listener.onPermissionDenied();
        }
    }

    @MainThread
    private void onRecordStart() {
        CameraLog.debug(TAG, "On audio record start.");
        for (int i = 0; i < dataListeners.size(); i++) {
            dataListeners.get(i).onAudioRecordStart();
        }
    }

    @WorkerThread
    private void dispatchAudioData(byte[] data, int maxLength, int dataSize) {
        for (int i = 0; i < dataListeners.size(); i++) {
            dataListeners.get(i).onAudioData(data, maxLength, dataSize);
        }
    }

    @MainThread
    private void onRecordError() {
        CameraLog.error(TAG, "On audio record error.");
        for (int i = 0; i < dataListeners.size(); i++) {
            dataListeners.get(i).onAudioRecordError();
        }
    }

    @MainThread
    private void onRecordStop() {
        CameraLog.debug(TAG, "On audio record stop.");
        for (int i = 0; i < dataListeners.size(); i++) {
            dataListeners.get(i).onRecordStop();
        }
    }

    private void startAudioRecorder() {
        // Each callback forwards to this class's dispatchers only when not suspended; a recorder
        // error is reported to the permission listeners, while cancel and timeout are reported to
        // data listeners as record errors.
        audioRecorder = AudioRecorder.createByteRecorder(audioSource.value, SAMPLE_RATE, channelConfig.value,
                audioFormat.value, new AudioRecorder.AudioRecordCallback<byte[]>() {

                    @MainThread
                    @Override
                    public void onStart() {
                        if (!suspended) {
                            onRecordStart();
                        }
                    }

                    @MainThread
                    @Override
                    public void onError() {
                        if (!suspended) {
                            onPermissionDenied();
                        }
                    }

                    @WorkerThread
                    @Override
                    public void onAudioData(byte[] data, int dataSize) {
                        if (!suspended) {
                            //忽略读取出错的数据
                            if (dataSize != AudioRecord.ERROR_INVALID_OPERATION
                                    && dataSize != AudioRecord.ERROR_BAD_VALUE) {
                                //不需要做音调处理的情况
                                if (null == speedProcessor ||
                                        (speed == 1F && pitch == 1F && (!timeStamperActive || !trimEnabled) && !skipEnabled)) {
                                    dispatchAudioData(data, dataSize, dataSize);
                                } else {
                                    // The null check is repeated under the lock because
                                    // releaseSpeedProcessor may have cleared the processor after
                                    // the unlocked test above.
                                    synchronized (speedLock) {
                                        //音频处理
                                        processedBuffer = speedProcessor != null ? speedProcessor.transfer(data, dataSize) : null;
                                    }

                                    // When the processor returns nothing, skip mode still sends
                                    // the raw bytes but marks them with maxLength -1; otherwise
                                    // the raw input is sent unchanged.
                                    if (processedBuffer == null || processedBuffer.length == 0) {
                                        if (skipEnabled) {
                                            dispatchAudioData(data, -1, dataSize);
                                        } else {
                                            dispatchAudioData(data, dataSize, dataSize);
                                        }
                                    } else {
                                        // Processed output can differ in length from the input, so
                                        // maxLength carries the output size while dataSize keeps
                                        // the original read size.
                                        dispatchAudioData(processedBuffer, processedBuffer.length, dataSize);
                                    }
                                }
                            }
                        }
                    }

                    @MainThread
                    @Override
                    public void onStop() {
                        if (!suspended) {
                            onRecordStop();
                        }
                    }

                    @MainThread
                    @Override
                    public void onCancel() {
                        if (!suspended) {
                            onRecordError();
                        }
                    }

                    @MainThread
                    @Override
                    public void onTimeout() {
                        if (!suspended) {
                            onRecordError();
                        }
                    }
                });
        audioRecorder.startRecord(3000L);
    }

    private void startRecordThread() {
        recordThread = new Thread("MTRecordAudioTrackThread") {
            @Override
            public void run() {
                try {
                    // The timing thread sizes its buffer exactly as AudioRecord would, so each
                    // buffer emitted in suspended mode covers the same span of time as one real
                    // read.
                    int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, channelConfig.value, audioFormat.value);
                    audioBuffer = new byte[bufferSize];
                    bufferDurationUs = VideoRecordEngine.calculateDurationUs(bufferSize, 2, SAMPLE_RATE, getChannelCount(MTAudioProcessor.this));

                    // In suspended mode the recorder's onStart is ignored, so the start event is
                    // posted from here instead.
                    if (suspended) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRecordStart();
                            }
                        });
                    }

                    while (running) {
                        //if pause audio record
                        synchronized (pauseLock) {
                            if (paused) {
                                pauseLock.wait();
                                pendingOffsetUs = 0L;
                                startTimeMillis = -1;
                            }
                        }

                        //以下逻辑都是为了精准获取音频数据时间如何的时间戳
                        long timeOffsetUs;
                        // Example: if bufferDurationUs were 40,000 and 100 ms had passed since
                        // start with nothing emitted, timeOffsetUs is 100,000. The inner loop then
                        // emits two buffers, leaving pendingOffsetUs 80,000 and adjusted 20,000,
                        // and the thread sleeps 20 ms.
                        if (startTimeMillis < 0) {
                            startTimeMillis = System.currentTimeMillis();
                            pendingOffsetUs = 0L;
                            timeOffsetUs = 0L;
                        } else {
                            timeOffsetUs = (System.currentTimeMillis() - startTimeMillis) * 1000L;
                        }
                        long adjustedTimeOffsetUs = timeOffsetUs - pendingOffsetUs;
                        // Catches up on every whole buffer's worth of elapsed time, so a late
                        // wake-up emits several buffers back to back rather than losing time.
                        while (adjustedTimeOffsetUs >= bufferDurationUs) {
                            if (suspended) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dispatchAudioData(audioBuffer, audioBuffer.length, audioBuffer.length);
                                    }
                                });
                            }
                            adjustedTimeOffsetUs -= bufferDurationUs;
                            pendingOffsetUs += bufferDurationUs;
                        }

                        long sleepTimeUs = bufferDurationUs - adjustedTimeOffsetUs;
                        try {
                            // Microseconds are truncated to whole milliseconds; an interrupt is
                            // only reported, and the loop carries on until running is false.
                            Thread.sleep(sleepTimeUs / 1000L);
                        } catch (InterruptedException e) {
                            ErrorReporter.report(e);
                        }
                    }
                    // Reset so that a later timing thread starts from a fresh reference time.
                    pendingOffsetUs = 0L;
                    startTimeMillis = -1;

                    if (suspended) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRecordStop();
                            }
                        });
                    }

                } catch (Exception e) {
                    ErrorReporter.report(e);
                    if (suspended) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onRecordError();
                            }
                        });
                    }
                }
            }
        };
        recordThread.start();
    }

    private final Object pauseLock = new Object();
    /**
     * The timing thread sees the flag only on its next loop pass, after its current sleep, and
     * then blocks on pauseLock.
     */
    public void pauseRecord() {
        synchronized (pauseLock) {
            if (audioRecorder != null) {
                audioRecorder.pauseRecord();
                CameraLog.debug(TAG, "pauseRecord AudioRecorder");
            } else {
                CameraLog.error(TAG, "pauseRecord AudioRecorder is null");
            }

            paused = true;
        }
    }

    /**
     * notifyAll wakes the timing thread if it is blocked in pauseLock.wait.
     */
    public void resumeRecord() {
        synchronized (pauseLock) {
            if (audioRecorder != null) {
                audioRecorder.resumeRecord();
                CameraLog.debug(TAG, "resumeRecord AudioRecorder");
            } else {
                CameraLog.error(TAG, "resumeRecord AudioRecorder is null");
            }
            paused = false;
            pauseLock.notifyAll();
        }
    }

    /**
     * Without permission this only logs and does not notify the permission listeners. The running
     * check prevents a second recorder and timing thread from being created.
     */
    public void startRecord() {
        if (!hasAudioPermission()) {
            CameraLog.error(TAG, "Failed to start record as audio permission denied at runtime.");
            return;
        }
        if (running) {
            return;
        }
        recordingEnabled = true;
        running = true;
        //初始化 AudioRecorder
        startAudioRecorder();
        // 分配 MTRecordAudioTrackThread
        startRecordThread();
    }

    /**
     * The recorder is stopped and running cleared before the paused flag is dropped and the lock
     * notified, so a paused timing thread wakes, finishes one pass and exits. The processor is
     * flushed last, so leftover processed audio is still delivered on the caller's thread.
     */
    public void stopRecord() {
        CameraLog.debug(TAG, "Stop record audio.");
        if (audioRecorder != null) {
            audioRecorder.stopRecord();
            audioRecorder = null;
        }
        running = false;

        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
        releaseSpeedProcessor();
    }

    /**
     * Neutral values return early and leave any existing processor and fields untouched. Otherwise
     * the current processor is released without flushing and replaced; timeStamperActive and
     * skipEnabled are not cleared here, only by releaseSpeedProcessor.
     */
    public void setSpeedAndPitch(@FloatRange(from = 0.5D, to = 2.0D) float speed, @FloatRange(from = 0.25D, to = 2.0D) float pitch) {
        if (speed == 1F && pitch == 1F) {
            //速度、音调都是1不需要做倍速处理
            return;
        }

        CameraLog.debug(TAG, "start record speed. speed:" + speed + " pitch:" + pitch);
        releasePreviousProcessor();
        speedProcessor = new AudioTempoUtils();
        speedProcessor.setInAudioParam(getChannelCount(this), getSampleRate(), getAudioFormat().value);
        speedProcessor.setRecordRate(speed);
        speedProcessor.setRecordPitch(pitch);
        speedProcessor.init();

        this.speed = speed;
        this.pitch = pitch;
    }

    public void setTimeStamper(long timeStamp, float x1, float y1, float x2, float y2) {

        // Every argument being zero means no time stamping, and nothing is changed.
        if (timeStamp == 0F && x1 == 0F && y1 == 0F && x2 == 0F && y2 == 0F) {
            return;
        }

        CameraLog.debug(TAG, "start record time stamper.");
        CameraLog.debug(TAG, "x1:" + x1 + " y1:" + y1 + " x2:" + x2 + " y2:" + y2);
        releasePreviousProcessor();
        speedProcessor = new AudioTempoUtils();
        speedProcessor.setInAudioParam(getChannelCount(this), getSampleRate(), getAudioFormat().value);
        speedProcessor.setOutDataLimitDuration(timeStamp);
        speedProcessor.setNolinearBezierParam(x1, y1, x2, y2, 0.002F);
        speedProcessor.init();

        // This only takes effect in onAudioData once enableTrim has also been called.
        timeStamperActive = true;
    }

    /**
     * Flattens the ranges into start,end pairs and converts milliseconds to seconds. Example:
     * ranges (1500, 3000) and (5000, 6000) become [1.5, 3.0, 5.0, 6.0], with a length of 4.
     */
    public void setSkipTimes(ArrayList<MTVideoRecorder.SkipTimeValue> skipTimes) {
        if (skipTimes == null || skipTimes.size() == 0) {
            return;
        }

        CameraLog.debug(TAG, "start record skip time stamper.");
        float[] skipTimeArray = new float[skipTimes.size() * 2];
        for (int i = 0; i < skipTimes.size(); i++) {
            MTVideoRecorder.SkipTimeValue value = skipTimes.get(i);
            skipTimeArray[2 * i] = value.getStartTime() / 1000f;
            skipTimeArray[2 * i + 1] = value.getEndTime() / 1000f;
        }
        CameraLog.debug(TAG, "skip time:" + Arrays.toString(skipTimeArray));
        releasePreviousProcessor();
        speedProcessor = new AudioTempoUtils();
        speedProcessor.setInAudioParam(getChannelCount(this), getSampleRate(), getAudioFormat().value);
        speedProcessor.setDropFrame(skipTimeArray, skipTimeArray.length);
        speedProcessor.init();
        skipEnabled = true;
    }

    /** 启用裁剪，与时间光滑一起生效 */
    public void enableTrim() {
        // On its own this changes nothing; it gates the time stamper in onAudioData.
        trimEnabled = true;
    }

    /**
     * The flags are reset before locking, so concurrent callbacks switch to raw pass-through even
     * before the processor is gone. The flushed tail is dispatched with dataSize 0, and the
     * processor is then released and cleared under the same lock.
     */
    protected void releaseSpeedProcessor() {
        speed = 1F;
        pitch = 1F;
        timeStamperActive = false;
        trimEnabled = false;
        skipEnabled = false;

        if (speedProcessor != null) {
            CameraLog.debug(TAG, "release record speed.");
            synchronized (speedLock) {
                byte[] flushed = speedProcessor.flush();
                if (flushed != null && flushed.length > 0) {
                    dispatchAudioData(flushed, flushed.length, 0);
                }
                speedProcessor.release();
                speedProcessor = null;
            }
        }
    }

    /**
     * Unlike releaseSpeedProcessor, this does not flush, so audio still buffered in the old
     * processor is discarded, and the mode flags are left unchanged.
     */
    private void releasePreviousProcessor() {
        synchronized (speedLock) {
            if (speedProcessor != null) {
                speedProcessor.release();
                speedProcessor = null;
            }
        }
    }

    /**
     * Stereo gives 2; mono and any other value give 1. Only the argument's channel configuration
     * is read.
     */
    private int getChannelCount(MTAudioProcessor audioProcessor) {
        MTAudioProcessor.ChannelConfig channelConfig = audioProcessor.getChannelConfig();
        int channels;
        switch (channelConfig) {
            case CHANNEL_IN_STEREO:
                channels = 2;
                break;
            case CHANNEL_IN_MONO:
            default:
                channels = 1;
                break;
        }
        return channels;
    }

    /**
     * Get the sample rate of audio.
     *
     * @return The sample rate.
     */
    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    /** 通道配置 */
    public enum ChannelConfig {
        CHANNEL_IN_MONO(16),
        CHANNEL_IN_STEREO(12);

        /**
         * Passed unchanged to AudioRecorder and AudioRecord.getMinBufferSize as the channel
         * setting.
         */
        public int value;

        ChannelConfig(int value) {
            this.value = value;
        }
    }

    /** 采样配置 */
    public enum AudioFormat {
        ENCODING_PCM_16BIT(2);

        /**
         * Passed as the encoding to AudioRecorder, AudioRecord.getMinBufferSize and the speed
         * processor.
         */
        public int value;

        AudioFormat(int value) {
            this.value = value;
        }
    }

    /** 原始音频来源 */
    public enum AudioSource {
        /** 从麦克风获取音频资源  */
        MIC(1);

        /**
         * Passed as the source argument when the AudioRecorder is created.
         */
        public int value;

        AudioSource(int value) {
            this.value = value;
        }
    }

    /**
     * onAudioData is called from the recorder's worker thread, the handler thread or a release
     * call, and should stay short because it blocks the capture path. maxSize is -1 for a frame
     * that skip mode dropped.
     */
    interface AudioDataListener {
        @WorkerThread
        void onAudioData(byte[] data, int maxSize, int dataSize);
        @MainThread
        void onAudioRecordStart();
        @MainThread
        void onAudioRecordError();
        @MainThread
        void onRecordStop();
    }

    public interface PermissionDeniedListener {
        void onPermissionDenied();
    }
    /**
     * Defaults to mono with no permission listener; each setter returns the builder for chaining.
     */
    public static final class Builder {
        private ChannelConfig channelConfig = ChannelConfig.CHANNEL_IN_MONO;
        private MTAudioProcessor.PermissionDeniedListener permissionListener;

        public MTAudioProcessor build() {
            return new MTAudioProcessor(this);
        }

        public Builder setChannelConfig(MTAudioProcessor.ChannelConfig channelConfig) {
            this.channelConfig = channelConfig;
            return this;
        }

        public Builder setPermissionListener(MTAudioProcessor.PermissionDeniedListener listener) {
            this.permissionListener = listener;
            return this;
        }
    }
}
