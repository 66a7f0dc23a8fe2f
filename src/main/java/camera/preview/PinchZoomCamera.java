/*
 * Camera component that turns pinch scale factors into camera zoom levels and reports changes to
 * an optional listener. Scale factors multiply into mZoomScale until they move far enough from 1
 * to be worth one zoom step. The step is then applied, clamped to the camera's range, and the
 * accumulator is reset. The back key asks the listener to reset zoom. Releasing the camera clears
 * the stored scale and level.
 */
package camera.preview;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.CameraComponent;
import com.renvozo.library.camera.MTCamera;

@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
public class PinchZoomCamera extends CameraComponent {
    // Product of pinch factors since the last applied zoom step; 1 means no pending change.
    private float mZoomScale = 1.0f;

    private boolean enabled = true;

    // When false, back presses on the front camera are not consumed for zoom reset.
    private boolean allowFront;
    // the zoom level last set
    private int zoomLevel;

    public interface ZoomListener {
        void onZoomReset();

        void onZoomChanged(int zoomLevel);

        void onPreviewResumed();
    }

    private ZoomListener listener;

    @SuppressWarnings("SameParameterValue")
    public PinchZoomCamera(ZoomListener listener, boolean allowFront) {
        this.listener = listener;
        this.allowFront = allowFront;
    }

    public PinchZoomCamera(ZoomListener listener) {
        this(listener, false);
    }

    public PinchZoomCamera() {
        this(null);
    }

    public PinchZoomCamera(boolean allowFront) {
        this(null, allowFront);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Returns the enabled flag set by setEnabled.
    public boolean getExecutor() {
        return enabled;
    }

    @Override
    protected void onReleased(@NonNull MTCamera camera) {
        super.onReleased(camera);
        // A new camera session starts again from zoom level 0 with no pending scale.
        mZoomScale = 1.0f;
        zoomLevel = 0;
    }

    // Consumes the back press only when enabled, camera info exists, zoom is supported, and the
    // camera is not front-facing without allowFront. The reset is left to the listener, and
    // zoomLevel is not changed here.
    @Override
    public boolean onBackPressed() {
        MTCamera.CameraInfo details = getController();
        if (getExecutor() && details != null && getCamera().isZoomSupported()) {
            if (details.getFacing() == MTCamera.Facing.FRONT && !allowFront) {
                return false;
            }

            if (listener != null) listener.onZoomReset();
            return true;
        }

        return false;
    }

    @Override
    public void onScaleFactor(float scale) {
        MTCamera camera = getCamera();
        MTCamera.CameraInfo details = getController();
        if (details == null || !camera.isZoomSupported()) return;

        int maxZoomLevel = details.getMaxZoom();
        int currentZoomLevel = zoomLevel;
        // If getMaxZoom() returns 0 this is Infinity, and no zoom is ever applied.
        float minZoomDiff = 1.0f / details.getMaxZoom();

        // Example: factors 1.02 then 1.03 accumulate to 1.0506, so scaleDiff is 0.0506, which
        // exceeds 1/30 when getMaxZoom() is 30.
        mZoomScale *= scale;
        float scaleDiff = mZoomScale - 1;

        // Only apply the zoom once the accumulated scale moved by at least one zoom step
        if (Math.abs(scaleDiff) > minZoomDiff) {
            mZoomScale = 1;

            // Example: getMaxZoom() 30, zoom level 10 and scaleDiff 0.05 give (int)
            // 11.5 = 11. The cast truncates toward zero.
            int newZoomLevel = (int) (currentZoomLevel + maxZoomLevel * scaleDiff);
            // Clamps to 0..maxZoomLevel, so a large pinch-out cannot ask for a negative or
            // out-of-range level.
            newZoomLevel = Math.max(0, Math.min(maxZoomLevel, newZoomLevel));

            // The stored level and the listener move only when the camera accepts the new level;
            // the accumulated scale is already reset either way.
            if (camera.setZoomLevel(newZoomLevel)) {
                zoomLevel = newZoomLevel;
                if (listener != null) {
                    listener.onZoomChanged(newZoomLevel);
                }
            }

        }
    }

    @Override
    protected void onStop(@NonNull CameraContainer container) {
        // The listener is told onPreviewResumed when the component stops.
        super.onStop(container);
        if (listener != null) {
            listener.onPreviewResumed();
        }
    }
}
