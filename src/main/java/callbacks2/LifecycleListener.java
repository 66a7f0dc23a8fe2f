/*
 * Callbacks a node receives as its camera container is created, started, resumed, paused, stopped
 * and destroyed. Each call passes that container. Creation comes in three forms: plain, with saved
 * state, or with the camera layout and saved state. Extending NodeProvider lets these listeners go
 * into a NodeRegistry.
 */
package callbacks2;

import android.os.Bundle;

import com.renvozo.library.camera.CameraContainer;
import com.renvozo.library.camera.MTCameraLayout;

import common2.NodeProvider;

public interface LifecycleListener extends NodeProvider {
  void onCreate(final CameraContainer cameraContainer);

  void onCreateWithState(final CameraContainer cameraContainer, Bundle savedInstanceState);

  void onCreateWithLayout(final CameraContainer cameraContainer, MTCameraLayout mtCameraLayout,
                          Bundle savedInstanceState);

  void onStart(final CameraContainer cameraContainer);

  void onResume(final CameraContainer cameraContainer, final Bundle arguments);

  void onPause(final CameraContainer cameraContainer);

  void onStop(final CameraContainer cameraContainer);

  void onDestroy(final CameraContainer cameraContainer);
}
