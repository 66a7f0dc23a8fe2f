/*
 * Callbacks for a mode change, in general or tied to one camera's info.
 */
package callbacks2;

import com.renvozo.library.camera.MTCamera;

import common2.NodeProvider;

public interface ModeListener extends NodeProvider {
  void onModeChanged(int mode);

  void onModeChangedFor(MTCamera.CameraInfo cameraInfo, int mode);
}
