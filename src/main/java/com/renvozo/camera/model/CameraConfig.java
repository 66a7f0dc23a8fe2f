/*
 * Holds camera and preview settings. The static fields are shared by every instance, while the
 * instance fields describe one camera session and start at the defaults shown.
 */
package com.renvozo.camera.model;

public class CameraConfig {
    public int cameraId;

    public enum PREVIEW_LAYOUT {
        INSIDE, CROP
    }

    /**
     * These statics apply process-wide, so setting one from anywhere changes it for every
     * configuration.
     */
    public static boolean focusEnabled = true;
    public static boolean gridEnabled = true;

    public static boolean frontMirror = true;
    public static PREVIEW_LAYOUT previewLayout = PREVIEW_LAYOUT.CROP;
    public static boolean saveOriginal = true;

    public int previewWidth;
    public int previewHeight;
    public PreviewFpsQuality previewFpsQuality = PreviewFpsQuality.PREVIEW_FPS_AUTO;
    public boolean hdrEnabled = false;
    public boolean ratioLocked = false;
    public boolean soundEnabled = false;

    public boolean recordAudio = false;
    public String focusMode = "auto";

    /**
     * Always three elements, all zero until assigned.
     */
    public int[] previewRegion = new int[3];
    public boolean smoothZoom = true;

    public int timeoutSeconds = 120;

    public int zoomLevel = 0;
    public enum PREVIEW_MODE {
        SURFACE_VIEW, GL_SURFACE_VIEW, TEXTURE_VIEW, CUSTOM_VIEW
    }

    public PREVIEW_MODE previewMode = PREVIEW_MODE.GL_SURFACE_VIEW;
    public TagPreviewBar tagPreviewBar;

    public boolean touchFocus = true;
    public boolean grid = false;
    public boolean autoExposure = true;
    public boolean tapToCapture = true;
}
