/*
 * Beauty effect renderer wrapping one MTRtEffectRender. setBeautyEnabled records the flag and
 * posts applyBeautyConfig through the preview manager. That method loads the beauty plist when
 * enabled, or a null config when disabled, and sets the ready flag to match. onCaptureStart
 * recreates the effect render and reapplies the current flag, and face results reach the render
 * only while ready. BeautyPreviewRender is the frame processor that draws through the same render;
 * instances come only from BeautyBuilder.
 */
package app.camera.render;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.renvozo.core.MTRtEffectRender;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.component.previewmanager.MTCameraPreviewManager;

import java.util.List;

public class BeautyRenderer extends BaseEffectRenderer {
    private static final String TAG = "b";

    /**
     * Last requested state; it is read later, whenever the posted runnable or onCaptureStart calls
     * applyBeautyConfig.
     */
    private boolean beautyEnabled;
    /**
     * Null until onCaptureStart or the first applyBeautyConfig; process, onFaceResult and the two
     * effect setters each check for null before using it.
     */
    @Nullable
    private MTRtEffectRender beautyRender;
    private final BeautyPreviewRender previewRender = new BeautyPreviewRender();

    private BeautyRenderer(@NonNull BeautyBuilder builder) {
        super(builder.mirrored, builder.faceSupport);
    }

    /**
     * The flag changes at once, but the config is applied only when the preview manager runs the
     * posted runnable, so a preview manager must already be set.
     */
    public void setBeautyEnabled(boolean enabled) {
        this.beautyEnabled = enabled;

        postToPreview(new Runnable() {
            @Override
            public void run() {
                applyBeautyConfig();
            }
        });
    }

    @Override
    public void onCreateWithState(@NonNull CameraContainer host, @Nullable Bundle state) {
        super.onCreateWithState(host, state);
    }

    @Override
    @WorkerThread
    public void onCaptureStart() {
        super.onCaptureStart();
        // A new render is built on every capture start, replacing any earlier one; loading the
        // default config and then calling applyBeautyConfig carries the enabled state over to the
        // new instance.
        beautyRender = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ,
                MTRtEffectRender.MTRTDevicePlatformType.Others);

        //初始化的时候生成缺省配置.
        beautyRender.loadBeautyConfig(null);
        applyBeautyConfig();
    }

    @Override
    public void onFaceResult(FaceData faceData, List<Rect> regions, byte[] faceJSONData,
                             int analyzedWidth, int analyzedHeight, int analyzedRotation, boolean flippedH, boolean flippedV) {
        super.onFaceResult(faceData, regions, faceJSONData, analyzedWidth, analyzedHeight, analyzedRotation, flippedH, flippedV);

        // Skips face data while beauty is off (ready false) or before any render exists.
        if ((!isReady()) || (this.beautyRender == null))
            return;
        this.beautyRender.setFaceData(faceData);
    }

    /**
     * Creates the render lazily in case the posted runnable runs before onCaptureStart; ready is
     * set before the config load, so face data may arrive while loading.
     */
    private void applyBeautyConfig() {
        if (beautyRender == null) {
            beautyRender = new MTRtEffectRender(MTRtEffectRender.MLabRtEffectType.MLabRtEffectType_MYXJ,
                    MTRtEffectRender.MTRTDevicePlatformType.Others);
        }

        if (beautyEnabled) {
            setReady(true);
            beautyRender.loadBeautyConfig("filter_beauty/mtmz_camera_beauty.plist");
        } else {
            setReady(false);
            beautyRender.loadBeautyConfig(null);
        }
    }

    //暗角
    public void setDarkCornerEnabled(boolean bDarkCornerEnable) {
        // Does nothing before the render exists, and the value is not kept in this class, so
        // onCaptureStart's replacement render does not get it back.
        if (beautyRender != null) {
            beautyRender.getRtEffectConfig().bDarkCornerEnable = bDarkCornerEnable;
            beautyRender.flushRtEffectConfig();
        }
    }

    public void setBlurAlongEnabled(boolean bBlurAlongEnable) {
        // flushRtEffectConfig pushes the edited config object to the render; it has the same no-op
        // and no-retention behavior as the dark-corner setter.
        if (beautyRender != null) {
            beautyRender.getRtEffectConfig().bBlurAlongEnable = bBlurAlongEnable;
            beautyRender.flushRtEffectConfig();
        }
    }

    @Override
    public MTCameraPreviewManager.FrameProcessor createRenderer() {
        return this.previewRender;
    }

    /**
     * Per-frame processor handed to the preview manager through createRenderer; it reads the outer
     * renderer's current render on each call.
     */
    public final class BeautyPreviewRender
            implements MTCameraPreviewManager.FrameProcessor {
        public BeautyPreviewRender() {
        }

        @Override
        public boolean isEnabled() {
            // Enabled state follows the mirror flag, so with the builder's default of false the
            // processor reports disabled until setMirror(true).
            return BeautyRenderer.this.isMirror();
        }

        @Override
        public String getProfileName() {
            return getName();
        }

        @Override
        public String getName() {
            return "MpBeautyRender";
        }

        @Override
        public String toString() {
            return "MpBeautyRender";
        }

        @Override
        public int process(int cameraTextureId, int cameraWidth, int cameraHeight, int previewTextureId, int previewWidth, int previewHeight) {
            if (BeautyRenderer.this.beautyRender != null) {
                // Camera dimensions go in height first: a 1280x720 camera texture is passed as
                // 720, 1280.
                return BeautyRenderer.this.beautyRender.renderToTexture(cameraTextureId, cameraHeight, cameraWidth, previewTextureId, previewWidth, previewHeight);
            }

            // Returns 0 while no render has been created yet.
            return 0;
        }

    }

    /**
     * Both flags default to false unless set before build.
     */
    public static class BeautyBuilder {
        private boolean mirrored = false;
        private boolean faceSupport;

        public BeautyRenderer build() {
            return new BeautyRenderer(this);
        }

        public BeautyBuilder setFaceSupport(boolean faceSupport) {
            this.faceSupport = faceSupport;
            return this;
        }

        public BeautyBuilder setMirrored(boolean mirrored) {
            this.mirrored = mirrored;
            return this;
        }
    }
}
