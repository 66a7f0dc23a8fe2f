/*
 * Binds a GPUImageRenderer to either a GLSurfaceView or a GLTextureView and drives it through view
 * setup, render mode, camera setup, capture and pause. The constructor fails unless the device
 * reports OpenGL ES 2.0. It then registers this object as the renderer's preview, progress and
 * frame listener, and relays those callbacks to whichever application listeners are set.
 * setUpCamera branches on the static filter type and creates the listener that startPreview
 * attaches, so setFilterType and a view are set before setUpCamera, and setUpCamera runs before
 * startPreview. When both views are set, the surface view receives every render request and mode
 * change.
 */
package com.renvozo.realtime.engine;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.WindowManager;

import com.renvozo.camera.gl.GLTextureView;
import com.renvozo.realtime.filter.GPUImageFilter;
import com.renvozo.realtime.param.FilterParamater;
import com.renvozo.realtime.util.DebugLog;
import com.renvozo.realtime.util.Rotation;

import camerasetup.CameraSetupListener;
import eglcontext.ContextFactory;
import render.GPUImageRenderer;
import render.GPUImageRenderer.GpuFrameListener;
import render.GPUImageRenderer.GpuPreviewListener;
import render.GPUImageRenderer.GpuProgressListener;
import render.RenderCallback;

public class GPUImage implements GpuPreviewListener,GpuProgressListener,GpuFrameListener
{
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    /**
     * Every assignment in this class stores STATE_THREE, which is the only state in which camera
     * frames trigger a redraw.
     */
    private int cameraState = STATE_THREE;
    
    
    /**
     * Static, so a value set through one instance steers startPreview, stopPreview, releaseCamera
     * and setUpCamera of every instance; it starts at 0.
     */
    private static int filterType;
    private GLTextureView textureView;

    private final GPUImageRenderer renderer;
    /**
     * Stays null under the one-argument constructor, so the renderer starts with no filter and
     * setFilterParam does nothing until setFilter is called.
     */
    private GPUImageFilter filter;
    private GLSurfaceView surfaceView;
    
    public static enum SaveType {
        SAVE_SRC, SAVE_RESULT, SAVE_ALL
    }
    
    public static enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }
    
    private CameraFrameListener frameListener = null;
    private FrameListener resultListener = null;
    private ProgressListener progressListener = null;
    private CompletionListener completionListener = null;
    private final Context context;
    private final ContextFactory contextFactory;
    
    public interface CompletionListener
    {
        public void onComplete();
    }
    
    public interface ProgressListener
    {
        public void onProgress(float progress);
    }
    
    public interface FrameListener
    {
        void onFrameProcessed(long time,Bitmap bmp);
        public void onFrameSaved(long time,Bitmap bmp);
    }
    
    /**
     * Instantiates a new GPUImage object.
     * 
     * @param context
     *            the context Context is to access resources
     */
    public GPUImage(final Context context)
    {
        this(context,null);
    }
    
    /**
     * Instantiates a new GPUImage object.
     * 
     * @param context
     *            the context Context is to access resources
     */
    public GPUImage(final Context context, GPUImageFilter gpuImageFilter)
    {
        DebugLog.debug("jdoe","GPUImage--->onCreate: filter = ");
        // Checked before any field is set, so an unsupported device gets IllegalStateException and
        // no renderer is created.
        if (!GPUImage.isOpenGLES2Supported(context))        {
            DebugLog.log("jdoe","GPUImage--->no support");
            throw new IllegalStateException(
                    "OpenGL ES 2.0 is not supported on this phone.");
        }
        this.context = context;
        if (gpuImageFilter!= null) {
            this.filter = gpuImageFilter;
        }

        renderer = new GPUImageRenderer(this.filter);
        // These three registrations route renderer callbacks back into onProgress,
        // onFrameProcessed, onFrameSaved and onPreviewComplete below.
        renderer.setProgressListener(this);
        renderer.setFrameListener(this);
        renderer.setPreviewListener(this);
        contextFactory = new ContextFactory();
        // The same factory is handed to whichever view is attached later.
        contextFactory.setClientVersion(2);
    }
        
    public void pause() {
        if (surfaceView != null) {
            if (renderer != null) {
                // Queued before onPause, so pauseRendering is posted to the GL thread before the
                // view pauses it.
                surfaceView.queueEvent(new Runnable(){
                    @Override
                    public void run(){
                        renderer.pauseRendering();
                    }
                });
            }
            surfaceView.onPause();
        } else if (textureView != null) {
            if (renderer != null) {
                textureView.queueEvent(new Runnable(){
                    @Override
                    public void run(){
                        renderer.pauseRendering();
                    }
                });
            }
            textureView.onPause();
        }
    }
    
    public void resume() {
        if (surfaceView != null) {
            surfaceView.onResume();
        } else if (textureView != null) {
            textureView.onResume();
        }
    }
    
    public void setFilterParam(FilterParamater paramater) {
        if (filter != null) {
            filter.setParam(paramater);
        }
    }
    
    public void startPreview() {
        // Type 1 previews by rendering continuously. Any other type attaches the frame listener
        // made in setUpCameraWithCallback and requests one frame, and does nothing if setUpCamera
        // has not yet created that listener.
        if (filterType == 1) {
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        } else {
            if (frameListener != null) {
                renderer.setCameraFrameListener(frameListener);
                requestRender();
            }
        }
    }
    
    public void stopPreview() {
        if (filterType == 1) {
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } else {
            // Clears the renderer's camera frame listener, then requests one more draw.
            renderer.setCameraFrameListener(null);
            requestRender();
        } 
    }
    
    public void releaseCamera() {
        if (filterType == 1) {
            // For type 1 this only returns the surface view to on-demand rendering; the renderer's
            // releaseCamera runs only for other types.
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } else {
            renderer.releaseCamera();
        }
    }
    
    public void renderFrame() {
        if (surfaceView != null) {
            // Switches to continuous mode just around renderer.renderFrame(), and afterwards
            // leaves the view in RENDERMODE_WHEN_DIRTY.
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        }
        
        if (renderer != null) {
            renderer.renderFrame();
        }
        
        if (surfaceView != null) {
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
    }

    public void setFilterType(int type) {
        filterType = type;
        renderer.setFilterType(filterType);
    }
    
    /**
     * Checks if OpenGL ES 2.0 is supported on the current device.
     * 
     * @param context
     *            the context
     * @return true, if successful
     */
    public static boolean isOpenGLES2Supported(final Context context)
    {
        final ActivityManager am = (ActivityManager)context
                .getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor version in the
        // lower 16, so 0x20000 is 2.0: a device reporting 0x30000 passes, and one reporting
        // 0x10001 (1.1) fails.
        return (info.reqGlEsVersion >= 0x20000);
    }
    
    /**
     * Sets the upEvent GLSurfaceView which will display the preview.
     * 
     * @param view
     *            the GLSurfaceView
     */
    public void setSurfaceView(final GLSurfaceView view)
    {
        surfaceView = view;
        // The client version, config chooser and context factory must be set before setRenderer,
        // which starts the GL thread; setRenderMode needs that thread and so comes after.
        surfaceView.setEGLContextClientVersion(2);
        // Requests 8 bits each of red, green, blue and alpha with no depth or stencil buffer,
        // matching the RGBA_8888 surface format set below.
        surfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        surfaceView.setEGLContextFactory(contextFactory);
        surfaceView.setRenderer(renderer);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
    }
    
    public void requestRender() {
        // The surface view wins when both views are set; with neither set, the request is dropped.
        if (surfaceView != null) {
            surfaceView.requestRender();
        } else if (textureView != null) {
            textureView.requestRender();
        }
    }

    private void setRenderMode(int renderMode) {
        if (surfaceView != null) {
            surfaceView.setRenderMode(renderMode);
        } else if (textureView != null) {
            textureView.setRenderMode(renderMode);
        }
    }
    
    public void feedPreviewData(byte[] data, Camera camera) {
        // Frames that arrive without a camera are dropped before they reach the renderer.
        if (renderer != null && camera != null) {
            renderer.feedPreviewData(data, camera);
        }
    }

    public void setUpCamera(final Camera camera, final int degrees, final boolean flipHorizontal, final boolean flipVertical,CameraSetupListener listener)
    {
        cameraState = STATE_THREE;

        DebugLog.log("jdoe","GPUImage--->setUpCamera mFilterType = " + filterType);

        // Type 0 routes frames through a SurfaceTexture listener that requests renders on demand,
        // and type 1 renders continuously. Any other type sets up no camera at all but still
        // applies the rotation below.
        if (filterType == 0) {
            setUpCameraWithCallback(camera,listener);
        } else if (filterType == 1) {
            if (surfaceView != null) {
                surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            } else if (textureView != null) {
                textureView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            }    

            DebugLog.log("jdoe","GPUImage--->setUpCamera mCameraState = " + cameraState);

            renderer.setUpCamera(camera,listener);
        }
        Rotation rotation = Rotation.NORMAL;
        DebugLog.log("jdoe","GPUImage--->rotation=" + degrees);
        // Only exact values of 90, 180 and 270 select a rotation; any other value, such as 360 or
        // -90, leaves NORMAL.
        switch (degrees) {
            case 90:
                rotation = Rotation.ROTATION_90;
                break;
            case 180:
                rotation = Rotation.ROTATION_180;
                break;
            case 270:
                rotation = Rotation.ROTATION_270;
                break;
        }
        renderer.setRotation(rotation, flipHorizontal, flipVertical);
        requestRender();
    }
    
    @TargetApi(14)
    private void setUpCameraWithCallback(final Camera camera,CameraSetupListener listener)
    {
        // A new listener replaces any earlier one, and startPreview depends on it being set here.
        frameListener = new CameraFrameListener();
        renderer.setUpCamera(camera,frameListener,listener);
    }
    
    public void setTextureView(final GLTextureView view) {
        textureView = view;
        textureView.setEGLContextClientVersion(2);
        textureView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        textureView.setEGLContextFactory(contextFactory);
        textureView.setRenderer(renderer);
        textureView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }
    
    @TargetApi(11) 
    public class CameraFrameListener implements
            SurfaceTexture.OnFrameAvailableListener
    {
        @Override
        public void onFrameAvailable(SurfaceTexture arg0)
        {
            // Runs on each new camera frame and asks the view for a redraw while the state allows
            // it.
            if (cameraState == STATE_THREE) {
                requestRender();
            } else {
                DebugLog.log("jdoe","GPUImage--->the camera stop");
            }
        }
    }
    
    public void setRegion(RectF clipRect) {
        renderer.setRegion(clipRect);
    }

    /**
     * Sets the filter which will be applied to the image source.
     * 
     * @param filter
     *            the new filter
     */
    public void setFilter(final GPUImageFilter filter)
    {
        cameraState = STATE_THREE;
        // Resets the camera state so that frame callbacks keep requesting renders, then swaps the
        // renderer's filter and redraws.
        this.filter = filter;
        renderer.setFilter(this.filter);
        requestRender();
    }
    
    public void setRenderCallback(RenderCallback callback) {
        renderer.setRenderCallback(callback);
        requestRender();
    }

    /**
     * Gets the current filter.
     * 
     * @return the current filter
     */
    public GPUImageFilter getFilter()
    {
        return filter;
    }
    
    public void setFlipped(boolean isFlipped) {
        renderer.setFlipped(isFlipped);
    }

    /**
     * Gets the output width, falling back to the display width.
     * 
     * @return the output width
     */
    private int getOutputWidth()
    {
        // Prefers the renderer's width and falls back to the display width while the renderer
        // reports 0; a renderer returning 0 on a display 1080 pixels wide yields 1080.
        return ((renderer != null) && renderer.getOutputWidth() != 0) ? renderer
                .getOutputWidth() : ((WindowManager)context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
    }
    
    /**
     * Gets the output height, falling back to the display height.
     * 
     * @return the output height
     */
    private int getOutputHeight()
    {
        // Same fallback as getOutputWidth, using heights.
        return (((renderer != null) && (renderer.getOutputHeight() != 0)) ? renderer
                .getOutputHeight() : ((WindowManager)context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight());
    }
    
    public Bitmap captureBitmap(boolean captureBackCamera, boolean captureMode,SaveType saveType,int degrees,float[] matrix,boolean isFlipped){
      if(renderer!=null){
        Rotation rotation =Rotation.NORMAL;
        // Unlike setUpCamera, this reduces the angle modulo 360 first, so 450 maps to ROTATION_90;
        // a negative angle such as -90 stays negative and gives NORMAL.
        switch (degrees%360) {
          case 90:
              rotation = Rotation.ROTATION_90;
              break;
          case 180:
              rotation = Rotation.ROTATION_180;
              break;
          case 270:
              rotation = Rotation.ROTATION_270;
              break;
      }
      boolean includeFilterResult=true;
        // Only SAVE_RESULT clears includeFilterResult; SAVE_SRC and SAVE_ALL both leave it true.
        switch (saveType) {
        case SAVE_RESULT:
          includeFilterResult=false;
          break;
        case SAVE_SRC:break;
        case SAVE_ALL:
          break;
        default:
          break;
        }
        renderer.captureBitmap(captureBackCamera,captureMode,includeFilterResult,rotation);
      }
      // The redraw is requested even when renderer is null, and the method returns null in every
      // case.
      requestRender();
      return null;
    }
    
    public void setProgressListener(ProgressListener l)
    {
        progressListener = l;
    }
    
    public void setResultListener(FrameListener l)
    {
        resultListener = l;
    }
    
    public void setCompletionListener(CompletionListener l)
    {
        completionListener = l;
    }

    @Override
    public void onFrameProcessed(Bitmap bmp,long time)
    {
        // Renderer callbacks pass the bitmap first; these adapters swap the arguments into
        // FrameListener's time-first order and drop the event when no listener is set.
        if (resultListener != null) {
            resultListener.onFrameProcessed(time,bmp);
        }
    }

    @Override
    public void onFrameSaved(Bitmap bmp,long time)
    {
        if (resultListener != null) {
            resultListener.onFrameSaved(time,bmp);
        }
    }

    @Override
    public void onProgress(float value)
    {
        // Dropped when no progress listener is registered.
        if (progressListener != null) {
            progressListener.onProgress(value);
        }
    }

    @Override
    public void onPreviewComplete()
    {
        // Passes the renderer's preview completion to the completion listener, if one is set.
        if (completionListener != null) {
            completionListener.onComplete();
        }
    }
}
