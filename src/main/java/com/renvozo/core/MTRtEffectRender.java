/*
 * The Java face of a native real-time effect renderer. The constructor creates a native instance,
 * and its handle is the first argument of every instance-level native call. Settings live in three
 * Java-side objects: mask textures, the render config and the Anatta parameters. Callers edit
 * these in place and push them with the matching flush method, while getAnattaParameter first
 * refreshes its object from native. Frame inputs arrive as pixel arrays, byte buffers, textures,
 * face data or body masks, and renderToTexture then draws. The static crop helpers work without an
 * instance, and release and finalize both hand the handle to native teardown.
 */
package com.renvozo.core;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.Keep;
import android.support.annotation.WorkerThread;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;

import java.nio.ByteBuffer;

@Keep
public class MTRtEffectRender {
    /**
     * Passed to nCreate by ordinal, so reordering constants changes which platform native code
     * sees. For example, OPPO_R11 is 4.
     */
    public enum MTRTDevicePlatformType {
        Others,
        OPPO_R9s,
        OPPO_A57,
        OPPO_A57_Pilipinas,
        OPPO_R11,
        OPPO_R9sPlus,
        OPPO_a37,
        VIVO_Y66,
        VIVO_X7,
        VIVO_X9,
        OPPO_A59s,
        VIVO_x20a,
    }

    /**
     * Sent to nCreate by ordinal; MLabRtEffectType_MYXJ is 1.
     */
    public enum MLabRtEffectType {
        MLabRtEffectType_NO,                //美颜（无效果）
        MLabRtEffectType_MYXJ,              //美妆相机
        MLabRtEffectType_O2Cam,             //O2Cam
        MLabRtEffectType_MTXX,
    }

    /**
     * Stored in RtEffectConfig.frameType and reaches native code through flushRtEffectConfig.
     */
    public enum MLabRtEffectFrameType {
        MLabRtEffectFrameType_VideoFrame,        //美颜换妆
        MLabRtEffectFrameType_LastFrame,         //上一帧要进行脸型美型的处理，另其他处理采用当前帧
        MLabRtEffectFrameType_CaptureFrame,      //对拍摄帧进行处理
        MLabRtEffectFrameType_IsolateFrame,      //对单帧进行处理
    }

    /**
     * setDeviceGrade sends the ordinal, for example DeviceGrade_Middle as 2.
     */
    public enum DeviceGrade {
        DeviceGrade_Unknow,
        DeviceGrade_Hight,
        DeviceGrade_Middle,
        DeviceGrade_Low,
    }

    /**
     * The crop helper sends the ordinal, for example Crop_16_9_16 as 3.
     */
    public enum CropType {
        Crop_UnKnow,
        Crop_1_1,
        Crop_3_4_3,
        Crop_16_9_16,
        Crop_18_9_18,
    }

    public enum SelfieModel {
        SelfieModel_NONE,
        SelfieModel_Beautify,
        SelfieModel_Funny,
        SelfieModel_Makeup,
        SelfieModel_MoviePic,
        SelfieModel_Hairtician,
    }

    /**
     * SelfieABCode_Num is a count, not a code. Its ordinal, 6, sizes RtEffectConfig.selfieAbCodes,
     * giving one flag for each constant before it, indexed by that constant's ordinal.
     */
    public enum SelfieABCode {
        SelfieABCode_NONE,
        SelfieABCode_Android_ColorOptim_FitPlatform,
        SelfieABCode_AutoContrast,
        SelfieABCode_IOS_RecoverShadowLight,
        SelfieABCode_LICSmooth,
        SelfieABCode_Optim_SkinMask,
        SelfieABCode_Num,
    }

    /**
     * The type of RtEffectConfig.previewRatioType, which defaults to Filter_Scale_16_9.
     */
    public enum MTFilterScaleType {
        Filter_Scale_NO,
        Filter_Scale_4_3,
        Filter_Scale_16_9,
        Filter_Scale_1_1,
        Filter_Scale_FullScreen,
    }

    /**
     * This enum and the three after it are the fields of AnattaEffectType.
     */
    public enum SkinSmoothType {
        SkinSmoothType_Normal,
        SkinSmoothType_LIC,
    }

    public enum FaceColorType {
        FaceColorType_Normal_Before_SkinSmooth,
        FaceColorType_Double_512_After_SkinSmooth,
        FaceColorType_512_After_SkinSmooth_AI,
    }

    public enum SharpenType {
        SharpenType_Clarity,
        SharpenType_Sharpen,
        SharpenType_USM,
    }

    public enum ShadowLightType {
        ShadowLightType_3D,
        ShadowLightType_2D,
    }

    /**
     * MTRtEffect 渲染监听
     */
    public interface MTRtEffectListener {
        public void onError(int errCode, String errMsg);
    }

    /**
     * The constructor picks the first constant of each of the four enums as its default.
     */
    public static class AnattaEffectType {
        public SkinSmoothType skinSmoothType;
        public FaceColorType faceColorType;
        public SharpenType sharpenType;
        public ShadowLightType shadowLightType;

        public AnattaEffectType() {
            skinSmoothType = SkinSmoothType.SkinSmoothType_Normal;
            faceColorType = FaceColorType.FaceColorType_Normal_Before_SkinSmooth;
            sharpenType = SharpenType.SharpenType_Clarity;
            shadowLightType = ShadowLightType.ShadowLightType_3D;
        }
    }

    /**
     * Filled from native by getAnattaParameter and pushed by flushAnattaParameter. Changes made by
     * the caller have no effect until they are flushed.
     */
    public static class AnattaParameter {
        public AnattaEffectType anattaEffectType = new AnattaEffectType();

        public boolean blurSwitch;
        public float blurAlpha;
        public boolean sharpenSwitch;
        public float sharpenAlpha;
        public float faceColorAlpha;
        public float faceColorAlpha2;
        public boolean faceColor_face;
        public boolean faceColorSwitch;
        public float faceColorAlphaAll;
        public boolean removePouchSwitch;
        public float removePouchAlpha;
        public boolean brightEyeSwitch;
        public float brightEyeAlpha;
        public boolean whiteTeethSwitch;
        public float whiteTeethAlpha;
        public boolean shadowLightSwitch;
        public float shadowLightAlpha;
        public boolean faceColor_refCurveSwitch;
        public boolean faceColor_refMapSwitch;
        public float faceColor_brightAlpha;
        public boolean noiseSwitch;
        public float noiseAlpha;
        public boolean autoContrastSwitch;
        public float autoContrastAlpha;
    }

    /**
     * Edited in place through getRtEffectMaskTexture and sent to native code by
     * flushRtEffectMaskTexture.
     */
    public static class RtEffectMaskTexture {
        public int skinMaskTexture;
        public int inputImageNevusMaskTexture;
        public int bodyMaskTexture;
        public int fleckFlawMaskTexture;
    }

    public static class RtEffectConfig {
        public Rect displayViewRect = new Rect(0,0,720, 1280);             //屏幕的显示区域
        public MTFilterScaleType previewRatioType = MTFilterScaleType.Filter_Scale_16_9;   //屏幕的显示比例
        public SelfieModel selfieModel = SelfieModel.SelfieModel_Beautify;
        /**
         * Six flags, all false by default; set an entry by indexing with a SelfieABCode ordinal.
         */
        public boolean[] selfieAbCodes = new boolean[SelfieABCode.SelfieABCode_Num.ordinal()];
        public float filterAlpha = 0.80f;
        public boolean bDarkCornerEnable = false;
        public boolean bBlurAlongEnable = false;
        public boolean isFrontCamera = true;
        public MLabRtEffectFrameType frameType = MLabRtEffectFrameType.MLabRtEffectFrameType_VideoFrame;
        public PointF focusPoint = new PointF(0.5f, 0.5f);                  //焦点位置
        public float defocusDegree = 0.0f;                                  //模糊程度
        public float ISO = 50.0f;                                           //曝光程度
    }

    private RtEffectMaskTexture mRtEffectMaskTexture;
    private RtEffectConfig mRtEffectConfig;
    private AnattaParameter mAnattaParameter;

    /**
     * Holds the listener given to setRtEffectListener.
     */
    private MTRtEffectListener mRtEffectRender = null;
    /**
     * Handle returned by nCreate and passed to every instance-level native call.
     */
    private long nativeInstance;

    public MTRtEffectRender(MLabRtEffectType aEffectType, MTRTDevicePlatformType aDevicePlatform) {
        nativeInstance = 0;
        mRtEffectMaskTexture = new RtEffectMaskTexture();
        mRtEffectConfig = new RtEffectConfig();
        mAnattaParameter = new AnattaParameter();
        // Enum ordinals are how the Java choices reach native code. For example,
        // MLabRtEffectType_O2Cam with VIVO_X7 creates the instance with (2, 8).
        nativeInstance = nCreate(aEffectType.ordinal(), aDevicePlatform.ordinal());
    }


    /**
     * 设置render监听
     */
    public void setRtEffectListener(MTRtEffectListener mRtEffectRender) {
        this.mRtEffectRender = mRtEffectRender;
    }

    /*
     * 获取Anatta参数
     *
     * */
    public AnattaParameter getAnattaParameter() {
        // Native code writes its current values into the cached object, and the same object is
        // returned on every call. References taken earlier therefore see the refreshed values.
        nGetAnattaParameter(nativeInstance, mAnattaParameter);
        return mAnattaParameter;
    }

    /*
     * 设置Anatta参数
     *
     * */
    public void flushAnattaParameter() {
        // Pushes the cached object, so edits made on the result of getAnattaParameter take effect
        // here.
        nSetAnattaParameter(nativeInstance, mAnattaParameter);
    }


    /**
     * 加载美颜相关json文件，如果设置错误，则后面不会生效
     */
    public boolean loadBeautyConfig(String aConfigName) {
        return nLoadBeautyConfig(nativeInstance, aConfigName);
    }

    /**
     * 加载滤镜json文件配置，如果设置错误，则后面不会生效 ,相对assert路径的.json文件\n
     */
    public boolean loadFilterConfig(String aConfigName) {
        return nLoadFilterConfig(nativeInstance, aConfigName);
    }

    @WorkerThread
    public int renderToTexture(int gl_texture, int width, int height, int cameraOrientation, int isFlipTextureCoordinate, int dstTextureID) {
        // Source and destination are given as texture ids. The orientation and flip values pass
        // through unchanged, and native code's int result is returned as is.
        return nRenderToOutTexture(nativeInstance, gl_texture, width, height, cameraOrientation, isFlipTextureCoordinate, dstTextureID);
    }


    public void setFaceData(FaceData data) {
        // Null face data is sent as handle 0.
        nSetFaceData(nativeInstance, data!=null ? data.nativeInstance() : 0);
    }

    public RtEffectMaskTexture getRtEffectMaskTexture() {
        // Returns the live object. Edits reach native code only through flushRtEffectMaskTexture.
        return mRtEffectMaskTexture;
    }

    public void flushRtEffectMaskTexture() {
        nSetRtEffectMaskTexture(nativeInstance, mRtEffectMaskTexture);
    }

    public RtEffectConfig getRtEffectConfig() {
        // Returns the live object. Edits reach native code only through flushRtEffectConfig.
        return mRtEffectConfig;
    }

    public void flushRtEffectConfig() {
        nSetRtEffectConfig(nativeInstance, mRtEffectConfig);
    }

    public void setDeviceOrientation(int orientation) {
        nSetDeviceOrientation(nativeInstance, orientation);
    }


    public void setDeviceGrade(DeviceGrade gradetype) {
        nSetDeviceGrade(nativeInstance, gradetype.ordinal());
    }


    public void setImagePixelsData(byte[] imagePixelsData, int width, int height, int channelNums, int cameraOrientation, int isFlipTextureCoordinate) {
        nSetImagePixelsData(nativeInstance, imagePixelsData, width, height, channelNums, cameraOrientation, isFlipTextureCoordinate);
    }


    public void setImageWithByteBuffer(ByteBuffer pixelbuffer, int width, int height, int cameraOrientation, int cameraDirection, int channelNums) {
        nSetImageWithByteBuffer(nativeInstance, pixelbuffer, width, height, cameraOrientation, cameraDirection, channelNums);
    }


    @WorkerThread
    public void setBodyTexture(int bodyTextureID, int cameraOrientation, int isFlipTextureCoordinate) {
        nSetBodyTexture(nativeInstance, bodyTextureID, cameraOrientation, isFlipTextureCoordinate);
    }

    @WorkerThread
    public void setNevusMaskTexture(int nevusMaskTextureID, int width, int height) {
        nSetNevusMaskTexture(nativeInstance, nevusMaskTextureID, width, height);
    }

    public void setBodyMaskData(byte[] maskBuffer, int width, int height) {
        nSetBodyMaskData(nativeInstance, maskBuffer, width, height);
    }

    public void setBodySegmentDataWithBytebuffer(ByteBuffer maskBuffer, int width, int height, int cameraOrientation, int cameraDirection) {
        nSetBodySegmentDataWithBytebuffer(nativeInstance, maskBuffer, width, height, cameraOrientation, cameraDirection);
    }

    public static Bitmap cropImageTo16_9WithNativeFace(Bitmap inputCreatebBitmap, FaceData outputFaces) {
        // outputFaces must be non-null, because its handle is read before the native call.
        return nCropImageTo16_9WithNativeFace(inputCreatebBitmap, outputFaces.nativeInstance());
    }

    public static NativeBitmap cropImageWithNativeFace_nBitmap(NativeBitmap inputnClBitmap, FaceData inputOutParamFace, CropType cropType) {
        // A null input or a failed native crop returns null. On success the NativeBitmap created
        // here, filled by native code, is returned. inputOutParamFace must be non-null.
        if (inputnClBitmap != null) {
            NativeBitmap cropOutputBitmap = NativeBitmap.createBitmap();
            boolean isSuccess = nCropImageWithNativeFace_nBitmap(inputnClBitmap.nativeInstance(), cropOutputBitmap.nativeInstance(), inputOutParamFace.nativeInstance(), cropType.ordinal());
            if (isSuccess) {
                return cropOutputBitmap;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /*
     * 是否需要进行人脸识别，仿Native函数，用于确认是否需要开启人脸识别线程
     * return true，Native需要该数据
     * return false, Native不需要该数据
     */
    public boolean isNeedFaceDetector() {
        // Lets the caller decide whether to run face detection, because native code reports
        // whether it will use the data.
        return nGetIsNeedFaceDetector(nativeInstance);
    }


    public boolean isNeedBodySegmentDetector() {
        return nGetIsNeedBodySegment(nativeInstance);
    }

    public void release() {
        // The handle is not cleared here, so finalize later still passes the same handle to
        // nFinalizer.
        nRelease(nativeInstance);
    }

    public void preLoad3DFaceModel() {
        nPreLoad3DFaceModel(nativeInstance);
    }

    @Override
    protected void finalize() throws Throwable {
        // The finally block ensures super.finalize runs even when nFinalizer throws.
        try {
            nFinalizer(nativeInstance);
        } finally {
            super.finalize();
        }
    }

    private native long nCreate(int aEffectType, int aDevicePlatform);

    private native void nGetAnattaParameter(long instance, AnattaParameter anattaParameter);

    private native void nSetAnattaParameter(long instance, AnattaParameter anattaParameter);

    private native void nGetRtEffectMaskTexture(long instance, RtEffectMaskTexture rtEffectMaskTexture);

    private native void nSetRtEffectMaskTexture(long instance, RtEffectMaskTexture rtEffectMaskTexture);

    private native void nGetRtEffectConfig(long instance, RtEffectConfig rteffectconfig);

    private native void nSetRtEffectConfig(long instance, RtEffectConfig rteffectconfig);

    private native boolean nLoadBeautyConfig(long instance, String aConfigName);

    private native boolean nLoadFilterConfig(long instance, String aConfigName);

    private native void nSetDeviceOrientation(long instance, int orientation);

    private native void nSetDeviceGrade(long instance, int gradeType);

    private native void nSetImagePixelsData(long instance, byte[] imagePixelsData, int width, int height, int channelNums, int cameraOrientation, int isFlipTextureCoordinate);

    private native void nSetImageWithByteBuffer(long instance, ByteBuffer byteBuffer, int width, int height, int cameraOrientation, int cameraDirection, int channelNums);

    private native int nRenderToOutTexture(long instance, int gl_texture, int width, int height, int cameraOrientation, int isFlipTextureCoordinate, int dstTextureID);

    private native void nSetFaceData(long instance, long inputOutParamFace);

    private native void nSetBodyTexture(long instance, int bodyTextureID, int cameraOrientation, int isFlipTextureCoordinate);

    private native void nSetNevusMaskTexture(long instance, int nevusMaskTexture, int width, int height);

    private native void nSetBodyMaskData(long instance, byte[] maskBuffer, int width, int height);

    private native void nSetBodySegmentDataWithBytebuffer(long instance, ByteBuffer maskBuffer, int width, int height, int cameraOrientation, int cameraDirection);

    private static native Bitmap nCropImageTo16_9WithNativeFace(Bitmap inputCreatebBitmap, long inputOutParamFace);

    private static native boolean nCropImageWithNativeFace_nBitmap(long cropInputBitmap, long cropOutputBitmap, long inputOutParamFace, int cropType);


    private native boolean nGetIsNeedFaceDetector(long instance);

    private native boolean nGetIsNeedBodySegment(long instance);

    private native void nRelease(long instance);

    private native void nPreLoad3DFaceModel(long instance);

    private native void nFinalizer(long instance);

}
