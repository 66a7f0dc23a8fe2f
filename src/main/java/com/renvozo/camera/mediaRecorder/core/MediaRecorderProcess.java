/*
 * Feeds camera preview frames and polled audio into a native MediaRecorder, spaces writes to a
 * fixed frame interval, and reports progress, start, errors and file changes to a
 * RecorderListener. prepare creates or re-initialises the recorder and subscribes to
 * NdkEncodeListener. startRecording arms one-time audio checks, and onAudioData then validates
 * each frame, throttles it and forwards it with the latest audio samples. update tracks native
 * encode task ids in a synchronized set and signals onTaskFinished when the set empties.
 * resetTiming, called from the recorder's restart callback, sets restartPending so the next
 * accepted frame re-anchors the clock and restarts polling.
 */
package com.renvozo.camera.mediaRecorder.core;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.util.Log;

import com.renvozo.camera.CameraManager;
import com.renvozo.camera.PreviewSize;
import com.renvozo.camera.model.PreviewSizeResolver;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.video.lib.MediaRecorder;
import com.renvozo.video.lib.MediaRecorderParameter;
import com.renvozo.video.lib.NdkCallback;
import com.renvozo.video.lib.NdkEncodeListener;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class MediaRecorderProcess implements Observer {
    private static final String TAG = "MediaRecorderProcess";

    /**
     * Mutable carrier handed to RecorderListener.onAudioProcess. The listener may rewrite the
     * timestamp, samples and length, and onAudioData reads them back only when the listener
     * returns true.
     */
    public static class AudioInfo implements Serializable {
        private long mTimeStamp;
        private short[] mAudioSamples;
        private int mAudioDataLength;

        public long getTimeStamp() {
            return mTimeStamp;
        }

        public void setTimeStamp(long mTimeStamp) {
            this.mTimeStamp = mTimeStamp;
        }

        public short[] getAudioSamples() {
            return mAudioSamples;
        }

        public void setAudioSamples(short[] mAudioSamples) {
            this.mAudioSamples = mAudioSamples;
        }

        public int getAudioDataLength() {
            return mAudioDataLength;
        }

        public void setAudioDataLength(int mAudioDataLength) {
            this.mAudioDataLength = mAudioDataLength;
        }
    }

    /**
     * Read only in the constructor, so a change affects only instances created afterwards. At 24
     * the interval is 1000 / 24 = 41 ms by integer division.
     */
    public static int FPS = 24;
    /**
     * Ids of native encode tasks that have started but not finished. update adds and removes them
     * from the observer callback, so the set is wrapped as synchronized.
     */
    private Set<Long> taskIdSet = Collections.synchronizedSet(new HashSet<Long>());
    private final long frameIntervalMs;
    private volatile boolean restartPending = false;
    private volatile boolean recording = false;
    private volatile boolean recordStarted = false;
    /**
     * These three are static, so every instance shares the most recent audio buffer and the single
     * AudioInfo passed to listeners.
     */
    private static int audioDataLength = 0;
    private static short[] audioSamples;
    private static AudioInfo audioInfo = new AudioInfo();
    private RecorderListener listener = null;
    public MediaRecorder mediaRecorder;
    private AudioSoftwarePoller audioPoller;
    private long startTime;
    private long lastWriteTime;
    /**
     * 1 means the one-time permission and frame-content check in onAudioData is still pending. The
     * first recorded frame clears it, and a failed check or startRecording sets it again.
     */
    private int audioState = 1;
    private boolean firstAudioCheck = true;
    /**
     * Audio samples written since the last recordStarted reset. It is used once per segment to
     * choose the start offset added to progress.
     */
    private long sampleCount;
    private File saveDir = null;

    public enum RecorderError {
        NORMAL,
        ERROR_TYPE_AUDIO,
        ERROR_TYPE_VIDEO
    }

    public interface RecorderListener {
        void onProgress(long currentDuration);

        void onErrorCode(int code);

        void onFileUpdated(File videoPath);

        void onError(RecorderError error);

        void onTaskFinished(boolean isNormal);

        boolean onAudioProcess(AudioInfo audioInfo);

        void onRecordStart();
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Only the poller is kept, and the frame interval is fixed here from the current FPS.
     */
    public MediaRecorderProcess(Camera.Parameters cameraParameters, AudioSoftwarePoller poller) {
        audioPoller = poller;
        saveDir = null;
        lastWriteTime = 0;
        frameIntervalMs = 1000 / FPS;
    }

    public void applyCropRegion(int crop_start_x, int crop_start_y, int crop_width, int crop_height, int video_rotate, boolean flipType) {
        if (mediaRecorder != null)
            mediaRecorder.setCropRegion(crop_start_x, crop_start_y, crop_width, crop_height, video_rotate, flipType);
    }

    public void applyCompress(int dstWidth, int dstHeight, int video_rotate, boolean flipType) {
        if (mediaRecorder != null)
            mediaRecorder.setCompress2(dstWidth, dstHeight, video_rotate, flipType);
    }

    public void applyCompressFull(int srcWith, int srcHeight, int crop_start_x, int crop_start_y,
                                  int crop_width, int crop_height, int video_rotate, boolean flipType, int dstWidth, int dstHeight) {
        Debug.print(">>>srcWith = " + srcWith + " srcHeight = " + srcHeight + "  cropX=" + crop_start_x + "  cropY=" + crop_start_y
                + "  cropWidth = " + crop_width + "  cropHeight=" + crop_height + "  video_rotate = " + video_rotate + " flipType= " + flipType
                + " dstWidth = " + dstWidth + "  dstHeight = " + dstHeight);
        if (mediaRecorder != null)
            mediaRecorder.setCompress2(srcWith, srcHeight, crop_start_x, crop_start_y, crop_width, crop_height, video_rotate, flipType, dstWidth, dstHeight);
    }

    /**
     * Must run before startRecording, because start, stop and finish do nothing while the recorder
     * is null. Setting restartPending here makes the first accepted frame after prepare re-anchor
     * timing.
     */
    public void prepare() {
        recording = false;
        audioDataLength = 0;
        audioSamples = null;
        restartPending = true;
        MediaRecorderParameter parameter = new MediaRecorderParameter();
        // camera preview data
        PreviewSize previewSize = PreviewSizeResolver.resolvePreviewSize(CameraManager.getInstance().getCameraParameters());
        // If no preview size is resolved, the parameter keeps its default frame dimensions.
        if (previewSize != null) {
            parameter.FrameWidth = previewSize.width;
            parameter.FrameHeight = previewSize.height;
        }
        // The first call builds the recorder with these callbacks; later calls reuse it and only
        // re-initialise it.
        if (mediaRecorder == null) {
            mediaRecorder = MediaRecorder.getInstance(AudioSoftwarePoller.audioConfig, parameter, new MediaRecorder.UpdateListener() {

                @Override
                public void updateRecorderFile(File file) {
                    // Clearing recordStarted makes the next written frame fire onRecordStart again
                    // and add the segment start offset to progress.
                    recordStarted = false;
                    if (listener != null) {
                        listener.onFileUpdated(file);
                    }
                }

                @Override
                public void updateRestartValue() {
                    resetTiming();
                }

                @Override
                public void recorderError(int what) {
                    if (listener != null) listener.onErrorCode(what);
                }
            });
        } else {
            initRecorder();
        }
        registerObserver();
    }

    private void initRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.initMediaRecorder();
        }
    }

    public MediaRecorder getMediaRecorder() {
        return mediaRecorder;
    }

    /**
     * Removing first keeps a single registration when prepare runs more than once.
     */
    public void registerObserver() {
        unregisterObserver();
        NdkEncodeListener.getInstance().addObserver(this);
    }

    public void unregisterObserver() {
        NdkEncodeListener.getInstance().deleteObserver(this);
    }

    public static void noOp() {
    }

    /**
     * Caches the recorder's directory on the first successful call. While no recorder exists it
     * returns null and caches nothing.
     */
    public final File getSaveDir() {
        if (saveDir != null) {
            return saveDir;
        }
        if (mediaRecorder == null) {
            Debug.warn(TAG, "mediaRecord is null");
            return null;
        }
        saveDir = mediaRecorder.getSaveVideosDir();
        return saveDir;
    }

    /**
     * The directory is stored only when a recorder exists, so a call made before prepare is
     * dropped with a warning.
     */
    public final void setSaveDir(File dir) {
        if (mediaRecorder == null) {
            Debug.warn(TAG, "mediaRecord is null");
        } else {
            this.saveDir = dir;
            mediaRecorder.setSaveVideoDir(dir);
        }
    }

    /**
     * Requires prepare to have created the recorder; with a null recorder this throws
     * NullPointerException.
     */
    public final File getMp4File() {
        return mediaRecorder.getMp4File();
    }

    /**
     * Picks the first supported range, in the order the camera lists them, whose minimum is at
     * least minFps scaled by 1000. For minFps 24 and ranges [15000,30000], [24000,30000], the
     * second range is set. If no range qualifies, the parameters are left unchanged.
     */
    @SuppressLint("NewApi")
    void setMinPreviewFps(Camera.Parameters params, final int minFps) {
        List<int[]> supportedPreviewFpsRanges = params.getSupportedPreviewFpsRange();
        if (supportedPreviewFpsRanges != null) {
            int desiredFpsX1000 = 1000 * minFps;
            int bestRangeIndex = -1;

            // Take the first range whose min >= the desired fps
            for (int i = 0, n = supportedPreviewFpsRanges.size(); i < n; ++i) {
                int[] range = supportedPreviewFpsRanges.get(i);
                if (range[0] >= desiredFpsX1000) {
                    bestRangeIndex = i;
                    break;
                }
            }
            if (bestRangeIndex == -1) {
                Log.w("setCameraPreviewMinFPS", "Couldn't find desired fps: " + String.valueOf(minFps));
                return;
            }
            int min = supportedPreviewFpsRanges.get(bestRangeIndex)[0];
            int max = supportedPreviewFpsRanges.get(bestRangeIndex)[1];
            params.setPreviewFpsRange(min, max);
            Log.d("setCameraPreviewMinFPS", "Set fps: " + String.valueOf(min) + " - " + String.valueOf(max));
        } else {
            Log.w("setCameraPreviewMinFPS", "Couldn't find desired fps");
        }
    }

    /**
     * The next accepted frame then sets startTime and lastWriteTime afresh and restarts audio
     * polling.
     */
    public synchronized void resetTiming() {
        restartPending = true;
        lastWriteTime = 0;
        startTime = 0;
    }


    /**
     * Re-arms both one-time audio checks in onAudioData before the native recorder starts.
     */
    public synchronized void startRecording() {
        if (mediaRecorder != null) {
            audioState = 1;
            firstAudioCheck = true;
            recording = true;
            mediaRecorder.startRecording();
        }
    }

    /**
     * Unlike stopRecording, this leaves the audio check flags as they were.
     */
    public synchronized void finishRecording() {
        if (mediaRecorder != null) {
            recording = false;
            mediaRecorder.finishRecording();
        }
    }

    /**
     * Disarms the audio checks, and asks the native recorder to stop only while its state is
     * RECORDING.
     */
    public synchronized void stopRecording() {
        if (mediaRecorder != null) {
            audioState = 0;
            firstAudioCheck = false;
            recording = false;
            if (mediaRecorder.getVideoRecordState() == MediaRecorder.VideoRecordState.RECORDING)
                mediaRecorder.stopRecording();
        }
    }


    @Override
    public void update(Observable observable, Object o) {
        // Notifications that are not NdkCallback instances are ignored.
        if (o == null || !(o instanceof NdkCallback))
            return;
        NdkCallback callback = (NdkCallback) o;
        // An error reports onTaskFinished(false) and leaves the task id set untouched.
        if (callback.isFromError) {
            if (listener != null)
                listener.onTaskFinished(false);
            return;
        }

        if(taskIdSet == null)
            taskIdSet = Collections.synchronizedSet(new HashSet<Long>());
        Long taskId = callback.taskId;
        if (callback.isNewTask) {
            Debug.debug("task", "start new task " + taskId);
            taskIdSet.add(taskId);
            return;
        }
        // A finish that arrives with no tracked tasks reports completion at once. Otherwise the id
        // is removed, and completion is reported only once the set is empty.
        if (callback.isFinish) {
            Debug.debug("task", "task " + taskId + " is finish");
            if (taskIdSet.isEmpty()) {
                Debug.info(TAG, "task id list is empty");
                if (listener != null)
                    listener.onTaskFinished(true);
                return;
            }
            try {
                // 删除任务id
                boolean isRemoved = taskIdSet.remove(taskId);
                // If remove finds no match, a scan that compares primitive values removes the
                // first equal id.
                if (!isRemoved) {
                    for (Iterator<Long> iterator = taskIdSet.iterator(); iterator.hasNext(); ) {
                        Long value = iterator.next();
                        if (value.longValue() == taskId.longValue()) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Debug.error(TAG, e);
            } finally {
                // 所有任务结束
                if (listener != null && taskIdSet.isEmpty()) {
                    Debug.info(TAG, "task id list is empty (finally)");
                    listener.onTaskFinished(true);
                }
            }
        }
    }

    /**
     * Lazily recreates the set if it is null, then reports whether no encode tasks remain.
     */
    public final synchronized boolean isTaskListEmpty() {
        if(taskIdSet == null)
            taskIdSet = Collections.synchronizedSet(new HashSet<Long>());
        Debug.debug(TAG, "TASK_ID_LIST size " + taskIdSet.size());
        return taskIdSet.size() == 0;
    }

    public final synchronized void clearTaskIds() {
        taskIdSet.clear();
    }


    /**
     * The byte array is the frame passed to processVideoData, while audio is read from the poller
     * at write time. Nothing happens unless recording is true.
     */
    public void onAudioData(byte[] data) {
        if (recording) {
            // Runs once per startRecording. A poller status of -1, -2 or -3 stops recording with
            // ERROR_TYPE_AUDIO and sets audioState back to 1.
            if (audioState == 1) {
                audioState = 0;
                if (AudioPermissionConfig.needCheckAudioPermission) {
                    if (audioPoller != null) {
                        int audio_status = audioPoller.getAudioStatus();
                        if (audio_status != 1)
                            if (audio_status == -2 || audio_status == -3 || audio_status == -1) {
                                if (listener != null) {
                                    listener.onError(RecorderError.ERROR_TYPE_AUDIO);
                                }
                                audioState = 1;
                                recording = false;
                                return;
                            }
                    } else {
                        Debug.warn(TAG, "mAudioSoftwarePoller is null");
                    }
                } else {
                    Debug.warn(TAG, "不需要检测音频权限...");
                }

                // Sums the signed frame bytes. A total of exactly zero, as with an all-zero frame,
                // stops recording with ERROR_TYPE_VIDEO; any other total reports NORMAL.
                long t1 = 0;
                for (int i = 0; i < data.length; ++i)
                    t1 += data[i];
                if (t1 == 0) {
                    Debug.print(">>>t1 == 0");
                    if (listener != null) {
                        listener.onError(RecorderError.ERROR_TYPE_VIDEO);
                    }
                    audioState = 1;
                    recording = false;
                    return;
                }
                if (listener != null) {
                    listener.onError(RecorderError.NORMAL);
                }
            }

            // After prepare or resetTiming, lastWriteTime is set one interval before now so that
            // this frame is accepted: elapsed is 41, so the wait is 0.
            if (restartPending) {
                restartPending = false;
                startTime = System.currentTimeMillis();
                lastWriteTime = startTime - frameIntervalMs;
                audioPoller.startPolling();
            }

            long nowMs = System.currentTimeMillis();
            long elapsedFrameTimeMs = nowMs - lastWriteTime;
            long waitFrameTimeMs = frameIntervalMs - elapsedFrameTimeMs;
            // A frame is written when less than 2 ms of the interval remains. With a 41 ms
            // interval, a frame 40 ms after the last write has a wait of 1 and is written; one 30
            // ms after has a wait of 11 and is dropped.
            if (waitFrameTimeMs < 2) {
                // Milliseconds elapsed since startTime, used as the frame timestamp.
                long frameTimeNs = (nowMs - startTime);
                // get audio data
                audioSamples = audioPoller.readAudioSamples();
                audioDataLength = audioPoller.dataLength;
                // With no audio yet, or no recorder, the frame is skipped without advancing
                // lastWriteTime, so the next frame is tried at once.
                if (audioSamples == null || audioDataLength <= 0 || mediaRecorder == null) {
                    return;
                }
                boolean isValid = true;
                // When permission checking is enabled, the first buffer after startRecording must
                // pass hasValidAudio; otherwise recording stops with ERROR_TYPE_AUDIO.
                if (firstAudioCheck && AudioPermissionConfig.needCheckAudioPermission) {
                    firstAudioCheck = false;
                    isValid = AudioSoftwarePoller.hasValidAudio(audioSamples);
                    if (!isValid) {
                        recording = false;
                        if (listener != null) {
                            listener.onError(RecorderError.ERROR_TYPE_AUDIO);
                        }
                        return;
                    }
                }
                if (audioInfo == null) {
                    audioInfo = new AudioInfo();
                }

                audioInfo.setAudioDataLength(audioDataLength);
                audioInfo.setAudioSamples(audioSamples);
                audioInfo.setTimeStamp(frameTimeNs);
                boolean isChanged = false;
                if (listener != null) {
                    isChanged = listener.onAudioProcess(audioInfo);
                }
                if (isChanged) {
                    frameTimeNs = audioInfo.getTimeStamp();
                    audioSamples = audioInfo.getAudioSamples();
                    audioDataLength = audioInfo.getAudioDataLength();
                }
                // If the recorder returns false, all later frames are ignored.
                recording = mediaRecorder.processVideoData(data, frameTimeNs,
                        audioSamples, audioDataLength);
                // Progress is the duration of this buffer alone plus any segment start offset. For
                // example, 2205 samples give 2205 / 44100 * 1000 = 50 ms.
                long time = (long) (audioDataLength / 44100.f * 1000);
                // On the first write of a segment, listeners get onRecordStart. The accumulated
                // sample count then adds 47 ms when it is 1 to 2048, adds 24 ms when it is larger
                // and adds nothing when it is zero, and the count restarts.
                if (!recordStarted) {
                    if (listener != null) {
                        listener.onRecordStart();
                    }
                    recordStarted = true;
                    if (sampleCount > 0) {
                        if (sampleCount <= 2048) {
                            time += 47L;
                        } else {
                            time += 24L;
                        }
                    }
                    sampleCount = 0;
                }
                sampleCount += audioDataLength;
                if (listener != null) {
                    listener.onProgress(time);
                }
                // Advancing by the remaining wait keeps writes on the interval grid. For example,
                // now 1000 with wait 1 sets 1001, so the next frame is judged against that point
                // rather than against its late arrival.
                lastWriteTime = nowMs + waitFrameTimeMs;
            } else {
                Debug.warn(TAG, "--- 抛帧  ----");
            }
        }
    }
}
