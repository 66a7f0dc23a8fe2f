/*
 * Holds a pointer to a native audio processor and forwards every call to MediaRecorderModuleJNI,
 * passing the pointer and this wrapper. Callers set the input format, rate, pitch and limits on
 * that processor, and pass sample bytes through transfer and flush. The public constructor
 * allocates the native object and owns it. delete frees it at most once, and finalize calls delete
 * as a fallback. After delete the pointer is 0, and later forwarding calls pass that 0 along
 * unchanged.
 */
package com.renvozo.media.utils;

import android.util.Log;

import app.nativelib.NativeLoader;

public class AudioTempoUtils {
    static {
        // Runs once when the class loads, so the native libraries are in place before the
        // constructor's first JNI call.
        NativeLoader.loadNativeLibs();
    }

    /**
     * True only when this wrapper must free the native object; delete clears it before freeing, so
     * the free cannot run a second time.
     */
    protected transient boolean owned;
    /**
     * Address of the native object; 0 means there is none, as after delete.
     */
    private transient long nativePtr;
    private static String TAG = "MediaRecordCore";

    protected AudioTempoUtils(long nativePtr, boolean ownNativePtr) {
        this.owned = ownNativePtr;
        this.nativePtr = nativePtr;
    }

    protected static long getCPtr(AudioTempoUtils obj) {
        // Gives 0 for a null wrapper, so native code receives a null pointer instead of Java
        // throwing on obj.nativePtr.
        return (obj == null) ? 0 : obj.nativePtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so a caller and the finalizer cannot free the same object together; a repeated
     * call sees nativePtr 0 and does nothing. A pointer that is not owned is only zeroed, never
     * freed.
     */
    public synchronized void delete() {
        if (nativePtr != 0) {
            if (owned) {
                owned = false;
                MediaRecorderModuleJNI.delete_AudioTempoUtils(nativePtr);
            }
            nativePtr = 0;
        }
    }

    public AudioTempoUtils() {
        this(MediaRecorderModuleJNI.new_AudioTempoUtils(), true);
    }

    public int init() {
        return MediaRecorderModuleJNI.AudioTempoUtils_init(nativePtr, this);
    }

    public int setInAudioParam(int sample_rate, int channel_count, int bit_per_sample) {
        return MediaRecorderModuleJNI.AudioTempoUtils_setInAudioParam(nativePtr, this, sample_rate, channel_count, bit_per_sample);
    }

    public int setRecordRate(float rate) {
        Log.d(TAG, "set rate " + rate);
        return MediaRecorderModuleJNI.AudioTempoUtils_setRecordRate(nativePtr, this, rate);
    }

    public int setRecordPitch(float pitch) {
        Log.d(TAG, "setRecordPitch " + pitch);
        return MediaRecorderModuleJNI.AudioTempoUtils_setRecordPitch(nativePtr, this, pitch);
    }

    public int setDropFrame(float[] volumes, int silent_frame_count) {
        return MediaRecorderModuleJNI.AudioTempoUtils_setDropFrame(nativePtr, this, volumes, silent_frame_count);
    }

    public byte[] transfer(byte[] sample_data, int type) {
        return MediaRecorderModuleJNI.AudioTempoUtils_transfer(nativePtr, this, sample_data, type);
    }

    public byte[] flush() {
        return MediaRecorderModuleJNI.AudioTempoUtils_flush(nativePtr, this);
    }

    public int release() {
        return MediaRecorderModuleJNI.AudioTempoUtils_release(nativePtr, this);
    }

    public int setOutDataLimitDuration(long duration_ms) {
        return MediaRecorderModuleJNI.AudioTempoUtils_setOutDataLimitDuration(nativePtr, this, duration_ms);
    }

    public int setNolinearBezierParam(float min_audio_rate, float max_audio_rate, float ctlpoint1_x, float ctlpoint1_y, float ctlpoint2_y) {
        return MediaRecorderModuleJNI.AudioTempoUtils_setNolinearBezierParam(nativePtr, this, min_audio_rate, max_audio_rate, ctlpoint1_x, ctlpoint1_y, ctlpoint2_y);
    }

    public int setLogLevel(int level) {
        return MediaRecorderModuleJNI.AudioTempoUtils_setLogLevel(nativePtr, this, level);
    }
}
