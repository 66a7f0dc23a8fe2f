/*
 * Keeps the camera preview layout in step with its surface. computeValidRect fits a rectangle of
 * the requested aspect ratio inside the surface margins, and computeSurfaceRect sizes the camera
 * frame so that it covers that rectangle. Each setter stores its input, recomputes the rectangles
 * that depend on it and passes the change flags to notifyValidRectChange. That method expresses
 * the valid rectangle as fractions of the frame and reports both rectangles to the
 * ValidRectListener. computeSurfaceRect reads validRect, so it runs after computeValidRect
 * whenever both recompute, and comparison against saved copies means identical inputs trigger no
 * callback.
 */
package com.renvozo.library.camera;

import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.renvozo.library.camera.util.CameraLog;

class SurfaceRectHelper {
    static String TAG = "MTCameraSurfaceRectHelper";
    /**
     * 决定预览尺寸宽高取值顺序，为2时宽高不交换
     */
    private int rotation = 1;
    /**
     * When false, onRectsChanged receives fullRectF before any readiness check; when true it
     * receives the computed validRectF afterwards.
     */
    private boolean immediateNotify = true;
    /**
     * Surface size in pixels; a zero in either dimension stops computeValidRect.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Camera preview size; while null, the surface rect comes out zero-sized.
     */
    private MTCamera.PreviewSize displaySize;
    private MTCamera.PreviewParams previewParams;
    /**
     * 上一次计算赋值的Surface区域矩形
     */
    private Rect lastSurfaceRect = new Rect();
    /**
     * 上一次计算赋值的各种参数都生效的Preview绘制区域矩形。
     */
    private Rect lastValidRect = new Rect();
    /**
     * 当前的各种参数都生效的Preview绘制区域矩形。
     */
    private Rect validRect = new Rect();
    /**
     * 当前的Surface区域矩形。
     */
    private Rect surfaceRect = new Rect();
    /**
     * Preview绘制区域矩形的比例表示。
     */
    private RectF validRectF = new RectF(0f, 0f, 1f, 1f);
    /**
     * Preview的全矩形框，固定不变。
     */
    private RectF fullRectF = new RectF(0f, 0f, 1f, 1f);
    /**
     * Receives every notification; the Rect and RectF objects passed to it are these fields,
     * reused across calls.
     */
    private ValidRectListener callback;

    SurfaceRectHelper(@NonNull ValidRectListener callback) {
        this.callback = callback;
    }

    /**
     * Takes effect only at the next computeSurfaceRect, which a later setter triggers.
     */
    void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Affects only the notifications that follow; nothing is recomputed here.
     */
    void setImmediateNotify(boolean immediateNotify) {
        this.immediateNotify = immediateNotify;
    }

    /**
     * 收到外界传入的width, height,更新SurfaceView尺寸
     */
    void setSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        // The valid rect comes first because computeSurfaceRect reads the new validRect.
        final boolean validChanged = computeValidRect();
        notifyValidRectChange(validChanged, computeSurfaceRect());
    }

    /**
     * 设置预览内容填充的矩形尺寸大小
     */
    void setDisplaySize(MTCamera.PreviewSize size) {
        displaySize = size;
        final boolean surfaceChanged = computeSurfaceRect();
        // The display size feeds only the surface rect, so the valid-rect flag is false.
        notifyValidRectChange(false, surfaceChanged);
    }

    /**
     * 更新所有会影响SufaceView大小的参数 PreviewLayout
     *
     * @return 返回的是有效区域尺寸是否变化
     */
    boolean updatePreviewParams(MTCamera.PreviewParams newParams) {
        // Margins, aspect ratio, alignments and offsets all come from the params, so both rects
        // are recomputed in order.
        previewParams = newParams;
        final boolean validChanged = computeValidRect();
        final boolean surfaceChanged = computeSurfaceRect();
        notifyValidRectChange(validChanged, surfaceChanged);
        return validChanged;
    }

    /**
     * 按照layoutParams的设置和surface View的尺寸，计算出实际在View上的矩形区域
     *
     * @return 返回的是有效区域尺寸是否变化
     */
    private boolean computeValidRect() {
        // Reports no change until params, a non-zero surface and an aspect ratio exist, leaving
        // validRect at its previous value.
        if (previewParams == null || surfaceWidth == 0 || surfaceHeight == 0) {
            return false;
        }

        MTCamera.AspectRatio ratio = previewParams.aspectRatio;
        if (ratio == null) {
            return false;
        }

        int previewMarginLeft = previewParams.previewMarginLeft;
        int previewMarginTop = previewParams.previewMarginTop;
        // Right and bottom become coordinates, so layoutWidth and layoutHeight measure the space
        // inside the margins.
        int previewMarginRight = surfaceWidth - previewParams.previewMarginRight;
        int previewMarginBottom = surfaceHeight - previewParams.previewMarginBottom;

        final int layoutWidth = previewMarginRight - previewMarginLeft;
        final int layoutHeight = previewMarginBottom - previewMarginTop;

        // 按照长宽比确定View实际大小
        float ratioH2W = previewParams.aspectRatio.value();
        // For a landscape or square layout the ratio is inverted. Example: a 1080x1920 surface
        // with no margins and value() 1.5 keeps 1.5, giving validHeight 1620 and validWidth 1080.
        if (layoutHeight <= layoutWidth) {
            ratioH2W = 1 / ratioH2W;
        }
        int validHeight = (int) (layoutWidth * ratioH2W + 0.5f);
        int validWidth;
        // If the width-driven height overflows, height is capped and width derived from it, so the
        // rect fits the layout.
        if (validHeight > layoutHeight) {
            validWidth = (int) (layoutHeight / ratioH2W + 0.5f);
            validHeight = layoutHeight;
        } else {
            validWidth = layoutWidth;
        }
        int left = 0, top = 0, right = 0, bottom = 0;
        // Horizontal placement is centred in every case; previewAlign changes only the vertical: 1
        // top, 2 bottom, anything else centred.
        switch (previewParams.previewAlign) {
            case 1:
                // 居上
                left = previewParams.previewMarginLeft + (layoutWidth - validWidth) / 2;
                right = left + validWidth;
                top = previewMarginTop;
                bottom = previewMarginTop + validHeight;
                break;

            case 2:
                // 居下
                left = previewParams.previewMarginLeft + (layoutWidth - validWidth) / 2;
                right = left + validWidth;
                top = previewMarginBottom - validHeight;
                bottom = previewMarginBottom;
                break;

            default:
                // 默认居中，等比例预览效果，上面或者下面或有有遮挡
                left = previewParams.previewMarginLeft + (layoutWidth - validWidth) / 2;
                // In the example, top = (1920 - 1620) / 2 = 150 and bottom = 1770.
                top = previewParams.previewMarginTop + (layoutHeight - validHeight) / 2;
                right = left + validWidth;
                bottom = top + validHeight;
                break;
        }

        top += previewParams.previewOffsetY;
        bottom += previewParams.previewOffsetY;

        // Shifts the rect back inside the margin after the offset while keeping its height.
        if (top < previewMarginTop) {
            // 小于上边界，底部补齐，越界自己处理。
            bottom += (previewMarginTop - top);
            top = previewMarginTop;
        } else if (bottom > previewMarginBottom) {
            // 大于底部边界，顶部补齐，越界自己处理。
            top += (previewMarginBottom - bottom);
            bottom = previewMarginBottom;
        }

        validRect.set(left, top, right, bottom);

        // Only a real difference updates lastValidRect, so true is returned once per change.
        final boolean changed = !validRect.equals(lastValidRect);
        if (changed) {
            lastValidRect.set(validRect);
        }
        return changed;
    }

    /**
     * 按照Preview 内容尺寸和可见区域尺寸计算出预览内容需要填充的矩形大小
     *
     * @return 返回的是预览内容填充矩形的尺寸是否变化
     */
    private boolean computeSurfaceRect() {
        if (previewParams == null) {
            return false;
        }
        int initDisplayWidth = 0, initDisplayHeight = 0;
        if (displaySize != null) {
            if (rotation == 2) {
                initDisplayWidth = displaySize.width;
                initDisplayHeight = displaySize.height;
            } else {
                initDisplayWidth = displaySize.height;
                initDisplayHeight = displaySize.width;
            }
        }

        // Dividing by the smaller rate scales the frame until it covers validRect on both axes.
        // Example: preview 1920x1080 swapped to 1080x1920 against a 1080x1620 rect gives rates 1
        // and about 1.185, so ratio 1 keeps 1080x1920.
        float wRate = (float) initDisplayWidth / (float) validRect.width();
        float hRate = (float) initDisplayHeight / (float) validRect.height();
        float ratio = Math.min(wRate, hRate);
        int displayWidth = (int) ((float) initDisplayWidth / ratio + 0.5F);
        int displayHeight = (int) ((float) initDisplayHeight / ratio + 0.5F);

        int x = validRect.left;
        int y = validRect.top;
        int cornerY = y + displayHeight;

        // The frame is centred horizontally on validRect, with the extra width split on both
        // sides.
        int left = x - ((displayWidth - validRect.width()) / 2);
        int right = left + displayWidth;

        int offsetY = 0;
        // surfaceAlign picks what lines up with validRect: 1 the frame's top, 2 its bottom,
        // anything else its middle. In the example the offset is 150, giving top 0 and bottom
        // 1920.
        switch (previewParams.surfaceAlign) {
            case 1: // 居上
                offsetY = 0;
                break;

            case 2: // 居下
                offsetY = displayHeight - validRect.height();
                break;

            default: // 居中
                offsetY = (displayHeight - validRect.height()) / 2;
                break;
        }
        int top = y - offsetY + previewParams.surfaceOffsetY;
        int bottom = cornerY - offsetY + previewParams.surfaceOffsetY;

        // After surfaceOffsetY, the frame is pulled back so that no gap opens above or below
        // validRect; its height is kept.
        if (top > validRect.top) {
            bottom -= (top - validRect.top);
            top = validRect.top;
        } else if (bottom < validRect.bottom) {
            top -= (bottom - validRect.bottom);
            bottom = validRect.bottom;
        }

        surfaceRect.set(left, top, right, bottom);

        final boolean changed = !surfaceRect.equals(lastSurfaceRect);
        if (changed) {
            lastSurfaceRect.set(surfaceRect);
        }
        return changed;
    }

    /**
     * 计算生成有效显示屏幕占比RectF，并回调给界面执行相关处理，回调前判断当前有效区域是否有变化
     * 如果没有变化，就不回调更新
     */
    private void notifyValidRectChange(boolean validRectChaged, boolean surfaceRectChanged) {
        // Nothing is reported when neither rectangle changed.
        if (!validRectChaged && !surfaceRectChanged) {
            CameraLog.error(TAG, "want notify validRect change,but neither displayRect nor previewSizeRect have changed");
            return;
        }

        // In deferred mode the full 0-1 rect goes out first, even while the rects are still empty.
        if (!immediateNotify) {
            callback.onRectsChanged(fullRectF,
                    validRectChaged, validRect,
                    surfaceRectChanged, surfaceRect);
        }

        // With either rect empty, validRectF keeps its last fractions and onValidRectFChanged is
        // skipped.
        if (surfaceRect.isEmpty() || validRect.isEmpty()) {
            CameraLog.debug(TAG, "updateValidRectF but neither displayRect nor previewSizeRect is ready");
            // 矩形未就绪时沿用上一次的比例矩形
            if (immediateNotify) {
                callback.onRectsChanged(validRectF,
                        validRectChaged, validRect,
                        surfaceRectChanged, surfaceRect);
            }
            return;
        }

        float left = 0f;
        float right = 1f;
        float top = 0f;
        float bottom = 1f;

        // Fractions are computed only when the frame encloses validRect, otherwise the full 0-1
        // rect is used. Example: frame (0,0,1080,1920) and valid (0,150,1080,1770) give left 0,
        // right 1, top 0.078, bottom 0.922.
        if (surfaceRect.contains(validRect)) {
            float canvasWidth = surfaceRect.width();
            float canvasHeight = surfaceRect.height();
            float validWidth = validRect.width();
            float validHeight = validRect.height();
            float offsetX = validRect.left - surfaceRect.left;
            float offsetY = validRect.top - surfaceRect.top;
            float cornerX = offsetX + validWidth;
            float cornerY = offsetY + validHeight;

            // An axis whose sizes match keeps exactly 0 and 1.
            if (validWidth != canvasWidth) {
                left = offsetX / canvasWidth;
                right = cornerX / canvasWidth;
            }

            if (validHeight != canvasHeight) {
                top = offsetY / canvasHeight;
                bottom = cornerY / canvasHeight;
            }
        }
        validRectF.set(left, top, right, bottom);

        // Fires before onRectsChanged in immediate mode.
        callback.onValidRectFChanged(validRectF);

        if (immediateNotify) {
            callback.onRectsChanged(validRectF,
                    validRectChaged, validRect,
                    surfaceRectChanged, surfaceRect);
        }
    }

    /**
     * Receives the helper's fractional and pixel rectangles together with flags telling which of
     * them changed.
     */
    interface ValidRectListener {

        void onValidRectFChanged(RectF validRectF);

        void onRectsChanged(RectF fullRectF,
                            boolean validRectChanged, Rect validRect,
                            boolean surfaceRectChanged, Rect surfaceRect);
    }

}
