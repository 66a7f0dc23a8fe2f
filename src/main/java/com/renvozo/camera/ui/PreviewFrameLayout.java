/*
 * Hosts the camera preview, which is a SurfaceView, TextureView, GLSurfaceView or caller-supplied
 * view, with a black cover view and a focus indicator, and sizes itself from the first size it is
 * given and the aspect ratio. On the first onSizeChanged, layoutPreview chooses by CameraConfig.x.
 * It either grows the layout past its parent with negative margins, so the preview fills the area
 * and offset records the overflow, or fits it inside, top-aligned, and posts a PreviewSizeEvent on
 * the default EventBus. Preview views and setConfig should come before that first size, since crop
 * sizing depends on them.
 */
package com.renvozo.camera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import event.PreviewSizeEvent;

import com.renvozo.camera.AppContextProvider;
import com.renvozo.camera.model.CameraConfig;
import com.renvozo.library.util.Debug.Debug;

import util.DensityUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The size of the preview frame is depend on the size of preview.
 * 
 */
public class PreviewFrameLayout extends RelativeLayout {
    private static final String TAG = "Camera_PreviewFrameLayout";

    private SurfaceView surfaceView;
    private TextureView textureView;
    private GLSurfaceView glSurfaceView;
    /**
     * Stored as Object and cast to View when added or returned, so a non-View argument throws
     * ClassCastException.
     */
    private Object customCameraView; // custom camera view

    private FaceView faceView;
    private View coverView;
    private double aspectRatio;
    private CameraConfig.PREVIEW_LAYOUT previewLayout;
    private CameraConfig cameraConfig;
    /**
     * First size from onSizeChanged; it stays 0 x 0 until then, which makes setAspectRatio skip
     * layout.
     */
    private Point previewSize = new Point();
    private FocusIndicator focusIndicator;

    /**
     * Per-side overflow of the crop layout in pixels; only the crop sizing branch writes it.
     */
    private Point offset = new Point(); // offset to view's origin

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewLayout = CameraConfig.PREVIEW_LAYOUT.CROP;
        // Added before any preview view, so it lies beneath them until showCoverView brings it to
        // the front.
        addCoverView(context);
        // The default ratio is screen width over height; previewSize is still zero, so no layout
        // happens yet.
        setAspectRatio((float) DensityUtil.getScreenWidth(AppContextProvider.getAppContext()) /
                DensityUtil.getScreenHeight(AppContextProvider.getAppContext()));
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void addCoverView(Context context) {
        coverView = new View(context);
        coverView.setBackgroundColor(0xff000000);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(coverView, params);
    }

    /**
     * Like the other add methods, this casts the focus indicator to View to raise it above the new
     * child, so the indicator must be a View.
     */
    public void addCustomCameraView(Object customView) {
        customCameraView = customView;
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView((View)customCameraView, params);

        // focus indicator 放在surface view之上
        if (focusIndicator != null) {
            ((View) focusIndicator).bringToFront();
        }
    }

    public void addGLSurfaceView() {
        glSurfaceView = new GLSurfaceView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(glSurfaceView,params);

        // focus indicator 放在surface view之上
        if (focusIndicator != null) {
            ((View) focusIndicator).bringToFront();
        }

    }

    public void addSurfaceView() {
        surfaceView = new SurfaceView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(surfaceView,params);

        // focus indicator 放在surface view之上
        if (focusIndicator != null) {
            ((View) focusIndicator).bringToFront();
        }

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void addTextureView() {
        textureView = new TextureView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(textureView, params);

        // focus indicator 放在surface view之上
        if (focusIndicator != null) {
            ((View) focusIndicator).bringToFront();
        }
    }

    public View getCustomCameraView() {
        return (View) customCameraView;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public GLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public FaceView getFaceView() {
        return faceView;
    }

    public FocusIndicator getFocusIndicator() {
        // Created on the first call and added last, filling this layout, so it sits above existing
        // children; later calls return the same instance.
        if (focusIndicator == null) {
            focusIndicator = new FocusLayout(getContext());
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            addView((View)focusIndicator,params);
        }

        return focusIndicator;
    }

    public void setFocusIndicator(FocusIndicator focusIndicator){
        //only one focusIndicator
        if (this.focusIndicator != null) {
            throw new ExceptionInInitializerError("FocusIndicator has inited");
        }

        this.focusIndicator = focusIndicator;
    }

    public void showCoverView( ) {
        // The cover then sits above the preview and the focus indicator; hideCoverView only hides
        // it and keeps that order.
        coverView.bringToFront();
        coverView.setVisibility(View.VISIBLE);
    }

    public void setConfig(CameraConfig config){
        this.cameraConfig = config;
    }

    public void hideCoverView( ) {
        coverView.setVisibility(View.GONE);
    }

    public View getCoverView() {
        return coverView;
    }

    /**
     * Layout the preview
     */
    public void setAspectRatio(double ratio) {
        if (ratio <= 0.0) {
            throw new IllegalArgumentException();
        }

        // Recomputes only when the ratio or CameraConfig.x changed. CameraConfig.A decides whether
        // the stored value is ratio or 1 / ratio, and layoutPreview treats the stored value as
        // width over height.
        if (aspectRatio != ratio || previewLayout != CameraConfig.x ) {
            Debug.a(TAG,"setAspectRatio ratio = " +  ratio);
            if (CameraConfig.A) {
                aspectRatio = ratio;
            } else {
                aspectRatio = 1 / ratio;
            }

            previewLayout = CameraConfig.x;

            if (previewSize.x != 0 && previewSize.y != 0) {
                layoutPreview(previewSize.x,previewSize.y);
            }

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // layoutPreview resizes this view, which reports new sizes here; ignoring them keeps every
        // layout based on the first size.
        if (!sizeInitialized) {
            sizeInitialized = true;
            previewSize.x = w;
            previewSize.y = h;
            layoutPreview(previewSize.x, previewSize.y);
        }

    }

    /**
     * Only the first size reported by onSizeChanged() is recorded.
     */
    private boolean sizeInitialized = false;

    /**
     * Returns the live Point, which later crop layouts overwrite.
     */
    public Point getOffset() {
        return offset;
    }

    private void layoutPreview(int w, int h) {
        if (CameraConfig.x == CameraConfig.PREVIEW_LAYOUT.CROP ) {

            // Crop sizing applies only when a TextureView is a current child or cameraConfig.z is
            // set; otherwise the layout simply fills its parent.
            if ((textureView != null && indexOfChild(textureView) != -1) ||
                    (cameraConfig != null && cameraConfig.z)) {
                int previewWidth = w;
                int previewHeight = h;

                int hpadding = getPaddingLeft() + getPaddingRight();
                int vpadding = getPaddingTop() + getPaddingBottom();

                int widthSpecAvailable = previewWidth - hpadding;
                int heightSpecAvailable = previewHeight - vpadding;

                int layoutWidth;
                int layoutHeight;

                // Crop keeps the larger fit so the preview covers the area. Example: 1080 x 1920,
                // no padding, ratio 0.75: 1080 is not above 1440, so the height stays 1920 and the
                // width becomes 1440.
                if (widthSpecAvailable > heightSpecAvailable * aspectRatio) {
                    // too wide
                    layoutWidth = widthSpecAvailable;
                    layoutHeight = (int) (layoutWidth / aspectRatio + 0.5);
                } else {
                    // too tall
                    layoutHeight = heightSpecAvailable;
                    layoutWidth = (int) (layoutHeight * aspectRatio + 0.5);
                }

                layoutWidth += hpadding;
                layoutHeight += vpadding;

                RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
                params.width = layoutWidth;
                params.height = layoutHeight;

                // offset in axis
                int wdiff = (layoutWidth - previewSize.x) / 2;
                int hdiff = (layoutHeight - previewSize.y) / 2;

                // set offset
                offset.x = wdiff; // offset in x-axis of screen space
                offset.y = hdiff;

                params.leftMargin = -wdiff;
                params.rightMargin = -wdiff;
                params.topMargin = -hdiff;
                params.bottomMargin = -hdiff;
                setLayoutParams(params);
            }  else {

                RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.MATCH_PARENT;

                params.topMargin = 0;
                params.bottomMargin = 0;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                setLayoutParams(params);

            }

        } else if(CameraConfig.x == CameraConfig.PREVIEW_LAYOUT.INSIDE ) {
            int hpadding = getPaddingLeft() + getPaddingRight();
            int vpadding = getPaddingTop() + getPaddingBottom();

            int widthSpecAvailable = w - hpadding;
            int heightSpecAvailable = h - vpadding;

            int layoutWidth;
            int layoutHeight;

            // Inside mode keeps the smaller fit so the whole preview stays visible: the same
            // example gives 1080 x 1440, top-aligned and centered horizontally.
            if (widthSpecAvailable > heightSpecAvailable*aspectRatio) {
                // too wide
                layoutHeight = heightSpecAvailable;
                layoutWidth = (int)(layoutHeight*aspectRatio+0.5);
            }
            else {
                // too tall
                layoutWidth = widthSpecAvailable;
                layoutHeight = (int) (layoutWidth / aspectRatio+0.5);
            }

            layoutWidth += hpadding;
            layoutHeight += vpadding;

            RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
            params.width = layoutWidth;
            params.height = layoutHeight;
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

            setLayoutParams(params);

            Debug.c(TAG, "previewWidth = " + layoutWidth + " previewHeight = " + layoutHeight);

            // Listeners get the size including padding, and offset is left unchanged.
            EventBus.getDefault().post(new PreviewSizeEvent(layoutWidth, layoutHeight));
        }
    }
}
