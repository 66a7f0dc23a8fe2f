package camera.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.renvozo.library.account.camera.library.CameraComponentBase;
import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.account.camera.library.MTCameraLayout;
import com.renvozo.library.account.camera.library.util.FpsCounter;

@SuppressWarnings("deprecation")
public class SurfaceCamera extends CameraComponentBase implements SurfaceHolder.Callback {
    private final FpsCounter fpsCounter = new FpsCounter(null, null);

    @Override
    protected void onLayoutAttached(@NonNull CameraContainer c, @NonNull MTCameraLayout l, Bundle savedInstanceState) {
        super.onLayoutAttached(c, l, savedInstanceState);

        // init surface view
        SurfaceView surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        // -1 is MATCH_PARENT, so the preview fills the layout in both directions.
        l.addCameraView(surfaceView, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        getCamera().setPreviewSurface(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Passing the holder again lets the camera pick up the new size or format.
        getCamera().setPreviewSurface(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Released here so the camera stops drawing into a surface that is going away.
        getCamera().releasePreviewSurface(holder);
    }


    @Override
    protected void onPreviewFrame(byte[] data) {
        super.onPreviewFrame(data);

        MTCameraLayout layout = getLayout();
        long fps = fpsCounter.getFps();
        // The layout may be null, so the fps is read every frame but shown only while attached.
        if (layout != null) layout.setInputFps(fps);
    }
}
