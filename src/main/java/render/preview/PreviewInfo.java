/*
 * Stores preview surface, capture texture and input sizes with a processing orientation, and on
 * update() turns a normalized crop rectangle plus orientation into pixel regions, an output size
 * and a pair of vertex and texture coordinate tables. Setters only store values; the derived
 * regions, output size and coordinates change only when update() runs again. setOrientation and
 * setHint also recompute correctedOrientation, which adds 180 degrees when
 * GlCapabilities.isReversed reports so for the hint. copyFrom copies sizes, regions, orientations
 * and coordinate tables but not mode or cropEnabled, which keep the target's own values.
 */
package render.preview;

import android.graphics.RectF;
import android.support.annotation.NonNull;

import logging.Log2;
import media.GlCapabilities;
import media.GlConstants;
import media.Size;
import media.TextureRegion;

/**
 * Holds the preview sizes and orientation and derives the crop regions and coordinates from them.
 */

public class PreviewInfo {
    private final String TAG = "PreviewInfo";
    /**
     * Region over the capture texture, filled by updateTextureRegion from captureTextureSize and
     * the crop rectangle.
     */
    private final TextureRegion sourceRegion = new TextureRegion();
    /**
     * Spans the whole rotated surface, offset negatively so the crop window starts at the origin.
     */
    private final TextureRegion cropRegion = new TextureRegion();
    /**
     * Always at the origin, sized to the computed output width and height.
     */
    private final TextureRegion outputRegion = new TextureRegion();
    // normalized crop rectangle, reset to 0..1 in update() when empty
    private final RectF normalizedRect = new RectF();
    private final Size surfaceSize = new Size();
    private final Size processedSize = new Size();
    private final Size captureSurfaceSize = new Size();
    private final Size captureTextureSize = new Size();
    private final Size inputSize = new Size();
    /**
     * Either orientation or orientation plus 180 modulo 360, depending on the device capability
     * check.
     */
    private int correctedOrientation = 90;
    private int orientation = 90;
    private int outputWidth;
    private int outputHeight;
    private boolean disableAutoMirror;
    private boolean hint = false;
    /**
     * Default table until the first update; textureCoords stays null until update or copyFrom sets
     * it.
     */
    private float[] vertexCoords = GlConstants.VERTEX_COORDS_0;
    private float[] textureCoords;
    /**
     * A value of 2 selects one set of orientation mappings in computeRegions and updateCoords; any
     * other value selects the other set.
     */
    private int mode = 1;
    // whether the output texture is cropped
    private boolean cropEnabled = true;

    public void copyFrom(@NonNull PreviewInfo previewInfo) {
        disableAutoMirror = previewInfo.disableAutoMirror;
        correctedOrientation = previewInfo.correctedOrientation;
        orientation = previewInfo.orientation;
        hint = previewInfo.hint;
        inputSize.width = previewInfo.inputSize.width;
        inputSize.height = previewInfo.inputSize.height;
        // The coordinate arrays are shared by reference; they point to GlConstants tables.
        vertexCoords = previewInfo.vertexCoords;
        textureCoords = previewInfo.textureCoords;
        outputWidth = previewInfo.outputWidth;
        outputHeight = previewInfo.outputHeight;
        sourceRegion.copyFrom(previewInfo.sourceRegion);
        cropRegion.copyFrom(previewInfo.cropRegion);
        outputRegion.copyFrom(previewInfo.outputRegion);
        normalizedRect.set(previewInfo.normalizedRect);
        surfaceSize.width = previewInfo.surfaceSize.width;
        surfaceSize.height = previewInfo.surfaceSize.height;
        processedSize.width = previewInfo.processedSize.width;
        processedSize.height = previewInfo.processedSize.height;
        captureSurfaceSize.width = previewInfo.captureSurfaceSize.width;
        captureSurfaceSize.height = previewInfo.captureSurfaceSize.height;
        captureTextureSize.width = previewInfo.captureTextureSize.width;
        captureTextureSize.height = previewInfo.captureTextureSize.height;
    }

    public void setInputSize(int width, int height) {
        inputSize.width = width;
        inputSize.height = height;
    }

    public Size getInputSize() {
        return inputSize;
    }

    public boolean isCropped() {
        // Exact float comparison: an update that reset an empty rectangle to 0..1 makes this
        // false, while a rectangle 0.1..0.9 wide gives width 0.8 and true.
        return getNormalizedRect().width() != 1 || getNormalizedRect().height() != 1;
    }

    public boolean isDisableAutoMirror() {
        return disableAutoMirror;
    }

    public int getCorrectedOrientation() {
        return correctedOrientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isHint() {
        return hint;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setDisableAutoMirror(boolean disableAutoMirror) {
        Log2.debug("PreviewInfo", "setDisableAutoMirrorWhenCapturing");
        this.disableAutoMirror = disableAutoMirror;
    }

    public void setOrientation(int orientation) {
        // An unchanged orientation skips the corrected-orientation recomputation and its log.
        if (this.orientation == orientation) {
            return;
        }
        Log2.debug(TAG, "new processOrientation:" + orientation);
        this.orientation = orientation;
        updateCorrectedOrientation();
    }

    private void updateCorrectedOrientation() {
        if (GlCapabilities.isReversed(hint)) {
            // Example: orientation 270 on a reversed device gives (270 + 180) % 360 = 90.
            correctedOrientation = (orientation + 180) % 360;
        } else {
            correctedOrientation = orientation;
        }
        Log2.debug(TAG, "corrected orientation:" + correctedOrientation);
    }

    public void setHint(boolean hint) {
        Log2.debug(TAG, "setHint");
        // Unlike setOrientation there is no equality check, so the corrected orientation is
        // recomputed on every call.
        this.hint = hint;
        updateCorrectedOrientation();
    }

    public void setSurfaceTextureSize(int width, int height) {
        Log2.debug(TAG, "setSurfaceTextureSize width:" + width + " height:" + height);
        surfaceSize.width = width;
        surfaceSize.height = height;
    }

    public void setSurfaceTextureSize(Size size) {
        setSurfaceTextureSize(size.width, size.height);
    }

    public void setProcessedSize(Size processedSize) {
        this.processedSize.width = processedSize.width;
        this.processedSize.height = processedSize.height;
    }

    public Size getProcessedSize() {
        return processedSize;
    }

    public void setCaptureSurfaceTextureSize(int width, int height) {
        Log2.debug(TAG, "setCaptureSurfaceTextureSize width:" + width + " height:" + height);
        captureSurfaceSize.width = width;
        captureSurfaceSize.height = height;
    }

    public void setCaptureTextureSize(int width, int height) {
        captureTextureSize.width = width;
        captureTextureSize.height = height;
    }

    public float[] getVertexCoords() {
        return vertexCoords;
    }

    public float[] getTextureCoords() {
        return textureCoords;
    }

    public void update() {
        // A rectangle with zero width or height, including a never-set RectF, is treated as the
        // full 0..1 frame so that computeRegions never yields a zero output size from it.
        if (normalizedRect.width() == 0 || normalizedRect.height() == 0) {
            normalizedRect.left = 0;
            normalizedRect.right = 1.0f;
            normalizedRect.top = 0;
            normalizedRect.bottom = 1.0f;
        }
        int orientation = getOrientation();
        RectF cropRect = getNormalizedRect();
        // Uses the raw orientation, not correctedOrientation, for both regions and coordinates.
        computeRegions(getSurfaceTextureSize(), cropRect, orientation);
        updateTextureRegion();
        updateCoords(orientation);
    }

    public void setNormalizedRect(RectF normalizedRect) {
        this.normalizedRect.set(normalizedRect);
    }

    public TextureRegion getSourceRegion() {
        return sourceRegion;
    }

    public TextureRegion getCropRegion() {
        return cropRegion;
    }

    public TextureRegion getOutputRegion() {
        return outputRegion;
    }

    public Size getSurfaceTextureSize() {
        return surfaceSize;
    }

    public Size getCaptureSurfaceTextureSize() {
        return captureSurfaceSize;
    }

    public RectF getNormalizedRect() {
        return normalizedRect;
    }

    private void computeRegions(Size size, RectF cropRect, int orientation) {
        int w, h;
        float left, right, top, bottom;
        // For 90 and 270 the surface is transposed first, e.g. a 1920×1080 surface at 90 gives w =
        // 1080 and h = 1920.
        if (orientation == 270 || orientation == 90) {
            w = size.height;
            h = size.width;
        } else {
            w = size.width;
            h = size.height;
        }
        // Each case maps the crop rectangle into the rotated frame so that left < right and bottom
        // < top within 0..1. In the default mode the mapping for an orientation equals the mode 2
        // mapping for the orientation 90 degrees lower, e.g. default 180 uses the same formulas as
        // mode 2 at 90.
        if (mode == 2) {
            switch (orientation) {
                case 180:
                    left = 1.0f - cropRect.right;
                    right = 1.0f - cropRect.left;
                    top = 1.0f - cropRect.top;
                    bottom = 1.0f - cropRect.bottom;
                    break;
                case 0:
                    left = cropRect.left;
                    right = cropRect.right;
                    top = cropRect.bottom;
                    bottom = cropRect.top;
                    break;
                case 90:
                    left = 1.0f - cropRect.bottom;
                    right = 1.0f - cropRect.top;
                    bottom = cropRect.left;
                    top = cropRect.right;
                    break;
                case 270:
                    left = cropRect.top;
                    right = cropRect.bottom;
                    bottom = 1.0f - cropRect.right;
                    top = 1.0f - cropRect.left;
                    break;
                default:
                    // An orientation outside 0, 90, 180 and 270 returns early, leaving the
                    // previous regions and output size in place.
                    Log2.error(TAG, "invalid orientation");
                    return;
            }
        } else {
            switch (orientation) {
                case 180:
                    left = 1.0f - cropRect.bottom;
                    right = 1.0f - cropRect.top;
                    bottom = cropRect.left;
                    top = cropRect.right;
                    break;
                case 0:
                    left = cropRect.top;
                    right = cropRect.bottom;
                    bottom = 1.0f - cropRect.right;
                    top = 1.0f - cropRect.left;
                    break;
                case 90:
                    left = cropRect.left;
                    right = cropRect.right;
                    bottom = cropRect.top;
                    top = cropRect.bottom;
                    break;
                case 270:
                    left = 1.0f - cropRect.right;
                    right = 1.0f - cropRect.left;
                    bottom = 1.0f - cropRect.bottom;
                    top = 1.0f - cropRect.top;
                    break;
                default:
                    Log2.error(TAG, "invalid orientation");
                    return;
            }
        }

        if (cropEnabled) {
            // Example in the default mode at 90 with w = 1080, h = 1920 and crop left 0.25, right
            // 0.75, top 0, bottom 1: output is round(1080 × 0.5) = 540 by round(1920 × 1) = 1920,
            // and the crop offset is x = -270, y = -round(1920 × 0) = 0.
            outputWidth = Math.round(w * (right - left));
            outputHeight = Math.round(h * (top - bottom));

            cropRegion.x = -Math.round(w * left);
            cropRegion.y = -Math.round(h * (1 - top));
        } else {
            // With cropping off the output is the whole rotated surface and no offset is applied.
            outputWidth = w;
            outputHeight = h;
            cropRegion.x = 0;
            cropRegion.y = 0;
        }
        cropRegion.width = w;
        cropRegion.height = h;

        outputRegion.x = 0;
        outputRegion.y = 0;
        outputRegion.width = outputWidth;
        outputRegion.height = outputHeight;
    }

    private void updateCoords(int orientation) {
        // As in computeRegions, default-mode vertex tables match mode 2 for the orientation 90
        // degrees lower, while texture tables always follow the orientation itself, e.g. default
        // 180 pairs VERTEX_COORDS_90 with TEXTURE_COORDS_180.
        if (mode == 2) {
            switch (orientation) {
                case 180:
                    vertexCoords = GlConstants.VERTEX_COORDS_180;
                    textureCoords = GlConstants.TEXTURE_COORDS_180;
                    return;
                case 0:
                    vertexCoords = GlConstants.VERTEX_COORDS_0;
                    textureCoords = GlConstants.TEXTURE_COORDS_0;
                    return;
                case 90:
                    vertexCoords = GlConstants.VERTEX_COORDS_90;
                    textureCoords = GlConstants.TEXTURE_COORDS_90;
                    return;
                case 270:
                    vertexCoords = GlConstants.VERTEX_COORDS_270;
                    textureCoords = GlConstants.TEXTURE_COORDS_270;
                    return;
                default:
                    // An unknown orientation keeps the previous coordinate tables.
                    Log2.error(TAG, "invalid orientation");
                    return;
            }
        } else {
            switch (orientation) {
                case 180:
                    vertexCoords = GlConstants.VERTEX_COORDS_90;
                    textureCoords = GlConstants.TEXTURE_COORDS_180;
                    return;
                case 0:
                    vertexCoords = GlConstants.VERTEX_COORDS_270;
                    textureCoords = GlConstants.TEXTURE_COORDS_0;
                    return;
                case 90:
                    vertexCoords = GlConstants.VERTEX_COORDS_0;
                    textureCoords = GlConstants.TEXTURE_COORDS_90;
                    return;
                case 270:
                    vertexCoords = GlConstants.VERTEX_COORDS_180;
                    textureCoords = GlConstants.TEXTURE_COORDS_270;
                    return;
                default:
                    Log2.error(TAG, "invalid orientation");
                    return;
            }
        }
    }

    private void updateTextureRegion() {
        // When output cropping is on, the crop is already carried by cropRegion, so the capture
        // texture is sampled unshifted; when it is off, the crop offset is applied here to the
        // capture texture instead.
        if (cropEnabled) {
            sourceRegion.x = 0;
            sourceRegion.y = 0;
        } else {
            // crop
            sourceRegion.x = -Math.round(captureTextureSize.width * normalizedRect.left);
            // Example: a 1920×1080 capture texture with crop left 0.25 and bottom 0.75 gives x =
            // -480 and y = -round(1080 × 0.25) = -270.
            sourceRegion.y = -Math.round(captureTextureSize.height * (1 - normalizedRect.bottom));
        }
        sourceRegion.width = captureTextureSize.width;
        sourceRegion.height = captureTextureSize.height;
    }

    public void setMode(int mode) {
        // Takes effect only at the next update().
        this.mode = mode;
    }

    public void setCropEnabled(boolean cropEnabled) {
        // Like setMode, the derived regions change only at the next update().
        this.cropEnabled = cropEnabled;
        Log2.debug(TAG, "PreviewInfo setEnableCropOutputTexture :" + cropEnabled);
    }
}
