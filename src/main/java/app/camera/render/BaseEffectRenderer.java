/*
 * Base class for camera effect renderers in the preview pipeline. It implements the face, frame
 * and lifecycle callbacks with empty bodies, so subclasses override only what they need. It also
 * holds the state they share: the mirror, ready and face-data flags, the preview manager and the
 * node registry. Subclasses supply their frame processor through createRenderer and queue work
 * with postToPreview. setPreviewManager has to run before postToPreview or setMirror, since both
 * dereference the manager directly.
 */
package app.camera.render;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.annotation.AnyThread;

import com.renvozo.core.types.FaceData;
import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.component.previewmanager.MTCameraPreviewManager;

import java.util.List;

import app.facedetect.FaceDetectListener;
import callbacks2.FrameListener;
import callbacks2.LifecycleListener;
import nodes.NodeRegistry;

public abstract class BaseEffectRenderer
        implements FaceDetectListener, FrameListener, LifecycleListener {
    /**
     * Static, so it is shared by every instance of every subclass: the first onCreateWithState of
     * any renderer sets it, and nothing shown clears it.
     */
    private static boolean attachedOnce;
    private boolean supportsFace;
    private boolean mirrored;
    /**
     * Set by subclasses when an effect config is loaded; the shown subclasses drop face results
     * while it is false.
     */
    private boolean ready;
    private MTCameraPreviewManager previewManager;
    private NodeRegistry nodesServer;

    /**
     * The mirror value seeds the flag the subclasses' frame processors report as isEnabled;
     * supportsFace is fixed for the object's life and returned by needsFaceData.
     */
    public BaseEffectRenderer(boolean mirrored, boolean supportsFace) {
        this.mirrored = mirrored;
        this.supportsFace = supportsFace;
    }

    @Override
    public void onCreateWithState(@NonNull CameraContainer host, @Nullable Bundle state)
    {
        if (!attachedOnce) {
            attachedOnce = true;
        }
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Returns whatever setPreviewManager stored, which is null until that call despite the
     * annotation.
     */
    @NonNull
    protected MTCameraPreviewManager getPreviewManager() {
        return this.previewManager;
    }

    public void setPreviewManager(MTCameraPreviewManager previewManager) {
        this.previewManager = previewManager;
    }

    /**
     * Hands the action to the preview manager's post, so when it runs is decided by the manager,
     * not by the caller.
     */
    @AnyThread
    protected void postToPreview(Runnable action) {
        this.previewManager.post(action);
    }

    /**
     * Renderers are refreshed only on an actual change. The new value is stored before
     * updateRenderers runs, so it sees the new isMirror value.
     */
    public void setMirror(boolean mirror) {
        if (this.mirrored != mirror) {
            this.mirrored = mirror;
            this.previewManager.updateRenderers();
        }
    }

    public boolean isMirror() {
        return this.mirrored;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean needsFaceData() {
        return this.supportsFace;
    }

    @Override
    public void onCreate(CameraContainer host) {
    }

    @Override
    public void onCreateWithLayout(CameraContainer host, MTCameraLayout layout, Bundle state) {
    }

    @Override
    public void onFrameData(boolean relayout, int width, boolean frontFacing, boolean cameraChanged, byte[] data, int dataFormat, int size, int rotation) {
    }

    @Override
    @WorkerThread
    public void onFaceResult(FaceData faceData, List<Rect> regions, byte[] faceJSONData, int analyzedWidth, int analyzedHeight, int analyzedRotation, boolean flippedH, boolean flippedV) {
    }

    @Override
    @WorkerThread
    public void onCaptureStart() {
    }

    @Override
    public void onStart(CameraContainer host) {
    }

    @Override
    public void onResume(CameraContainer host, Bundle state) {
    }

    @Override
    @WorkerThread
    public void onCaptureStop() {
    }

    @Override
    public void onPause(CameraContainer host) {
    }

    @Override
    public void onStop(CameraContainer host) {
    }

    @Override
    public void onDestroy(CameraContainer host) {
    }

    /**
     * Subclasses return the processor that the preview manager runs per frame; the two shown
     * return the same instance on every call.
     */
    public abstract MTCameraPreviewManager.FrameProcessor createRenderer();

    /**
     * The registry is only stored and returned here; no logic in this class reads it.
     */
    @Override
    public NodeRegistry getNodesServer() {
        return this.nodesServer;
    }

    @Override
    public void setNodesServer(NodeRegistry nodesServer) {
        this.nodesServer = nodesServer;
    }
}
