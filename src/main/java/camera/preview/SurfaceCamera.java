/*
 * Camera component that shows the preview in a full-size SurfaceView and counts preview frames. It
 * adds the view when the layout attaches. It then follows the surface's lifecycle to hand the
 * holder to the camera, or take it away. Each preview frame updates a frame-rate counter whose
 * result is shown on the layout.
 */
package camera.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.renvozo.library.camera.CameraComponent;
import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.MTCameraLayout;
import com.renvozo.library.camera.util.FrameRateCounter;

@SuppressWarnings("deprecation")
public class SurfaceCamera extends CameraComponent implements SurfaceHolder.Callback {
    /**
     * Kept for the component's lifetime so the rate is measured across frames.
     */
    private final FrameRateCounter fpsCounter = new FrameRateCounter(null, null);

    @Override
    protected void onLayoutAttached(@NonNull CameraContainer c, @NonNull MTCameraLayout l, Bundle savedInstanceState) {
        super.onLayoutAttached(c, l, savedInstanceState);

        // init surface view
        SurfaceView surfaceView = new SurfaceView(getContext());
        // Registering before the view is added ensures surfaceCreated reaches this component.
        surfaceView.getHolder().addCallback(this);
        l.addPreviewView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        getCamera().setPreviewHolder(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Passes the holder again after a format or size change.
        getCamera().setPreviewHolder(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears the camera's holder so it keeps no reference to a destroyed surface.
        getCamera().setPreviewHolder(null);
    }


    @Override
    protected void onPreviewFrame(byte[] data) {
        super.onPreviewFrame(data);

        MTCameraLayout layout = getLayout();
        long fps = fpsCounter.update(null);
        // The layout may be null, so the frame is counted every time but the fps shown only while
        // attached, once a second (update answers -1 in between).
        if (layout != null && fps >= 0) layout.setInputFps(fps);
    }
}
