/*
 * Java handle to a native key/value result store: the constructor creates the native object, typed
 * getters read values by string key, and finalize destroys it. Other classes pass nativeInstance()
 * to native detectors that fill the store, then read the results back through these protected
 * accessors. Rect arrays arrive as x, y, width, height quadruples and are turned into left, top,
 * right, bottom RectF objects here.
 */
package com.renvozo.core.skin;

import android.content.Context;
import android.graphics.RectF;

import com.getkeepsafe.relinker.ReLinker;
import com.renvozo.core.MteApplication;

import java.util.ArrayList;

public class MTSkinResult {
    /**
     * Exposes the raw handle so that native calls elsewhere can write into this store; finalize
     * destroys the native object behind it.
     */
    public long nativeInstance(){
        return mNativeInstance;
    }

    static {
        Context context = MteApplication.getInstance().getContext();
        ReLinker.loadLibrary(context,"mttypes");
        ReLinker.loadLibrary(context,"mtnn");
        ReLinker.loadLibrary(context,"MTSkin");
        ReLinker.loadLibrary(context,"mtskinanalysis");
    }

    private static native long nativeCreate();
    private static native int nativeGetIntValueForKey(long ptr, String key);
    private static native float[] nativeGetFloatArrayValueForKey(long ptr, String key, int count);
    private static native int[] nativeGetIntArrayValueForKey(long ptr, String key, int count);
    private static native float nativeGetFloatValueForKey(long ptr, String key);
    private static native boolean nativeGetBooleanValueForKey(long ptr, String key);
    private static native float[] nativeGetRectArrayValueForKey(long _nativeInstance, String key, int count);
    private static native void nativeDestroy(long _class);
    private static native boolean nativeSetFloatValueForKey(long ptr, String key, float value);

    private final long mNativeInstance;

    public MTSkinResult(){
        mNativeInstance = nativeCreate();
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native store when the object is finalized; the handle must not be used after
        // this point.
        nativeDestroy(mNativeInstance);
        super.finalize();
    }

    protected int getIntValueForKey(String key){
        return nativeGetIntValueForKey(mNativeInstance, key);
    }

    protected float getFloatValueForKey(String key){
        return nativeGetFloatValueForKey(mNativeInstance, key);
    }

    protected boolean setFloatValueForKey(String key, float value){
        return nativeSetFloatValueForKey(mNativeInstance, key, value);
    }

    protected float[] getFloatArrayValueForKey(String key, int count){
        return nativeGetFloatArrayValueForKey(mNativeInstance, key, count);
    }

    protected int[] getIntArrayValueForKey(String key, int count){
        return nativeGetIntArrayValueForKey(mNativeInstance, key, count);
    }

    protected boolean getBooleanValueForKey(String key){
        return nativeGetBooleanValueForKey(mNativeInstance, key);
    }

    protected ArrayList<RectF> getRectArrayForKey(String key, int count){
        ArrayList<RectF> faceRect = null;
        float[] rect = nativeGetRectArrayValueForKey(mNativeInstance, key, count);
        // Fewer than four floats cannot hold a rect, so null is returned rather than an empty
        // list.
        if(rect == null || rect.length < 4){
            return null;
        }
        faceRect = new ArrayList<RectF>();
        // Each x, y, w, h quadruple becomes RectF(x, y, x + w, y + h). For example, 10, 20, 30, 40
        // gives left 10, top 20, right 40, bottom 60. Floats left over after the last full
        // quadruple are ignored.
        for(int i = 0; i< rect.length/4; i++){
            faceRect.add(new RectF(rect[i*4 +0], rect[i*4 +1], rect[i*4 +0] + rect[i*4 +2], rect[i*4 +1] + rect[i*4 +3]));
        }
        return faceRect;
    }

    protected RectF getRectForKey(String key){
        RectF rectF = null;
        // Asks the native side for one rect and accepts only exactly four floats; any other length
        // yields null.
        float[] rect = nativeGetRectArrayValueForKey(mNativeInstance, key, 1);
        if(rect == null || rect.length != 4){
            return null;
        }

        rectF = new RectF(rect[0], rect[1], rect[0] + rect[2], rect[1] + rect[3]);
        return rectF;
    }
}
