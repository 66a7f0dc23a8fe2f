package media;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.renvozo.library.camera.MTCamera;

import render.preview.PerfTimer;

/**
 * Stand-in for the media render engine's frame types and listeners (the engine is native GL): the
 * description of a rendered frame and the callbacks the engine makes.
 */
public class FrameConfig {

    public interface SurfaceListener {
        void onSurfaceCreated(SurfaceTexture surface);

        void onSurfaceDestroyed();
    }

    public interface LifecycleListener {
        void onStart();

        void onStop();
    }

    public interface InfoListener {
        void onFrameRender(FrameInfo info);
    }

    public interface ProcessCallback {
        /** Whether the callback wants the frame's pixels (onFrame) rather than a picture (onBitmap). */
        boolean isRawFrame();

        void onBitmap(Bitmap bitmap, Object data);

        void onFrame(MTCamera.PreviewFrame frame, Object data);
    }

    /**
     * A texture input of the engine.
     */
    public static class FrameData {
        public int texture;
        public int width;
        public int height;
    }

    /**
     * One rendered frame: its pixels and size, its rotation, and what the frame callback computed.
     */
    public static class FrameInfo {
        public DoubleBuffer buffer;
        public byte[] data;
        public int width;
        public int height;
        public int frameIndex;
        public int displayOrientation;
        public int sensorRotation;
        public boolean hasRotation;
        public boolean fromCapture;
        public Packet packet;
        public PerfTimer perfTimer;

        public void reset() {
            buffer = null;
            data = null;
            width = 0;
            height = 0;
            frameIndex = 0;
            displayOrientation = 0;
            sensorRotation = 0;
            hasRotation = false;
            fromCapture = false;
            packet = null;
            perfTimer = null;
        }
    }
}
