/*
 * Callback contract for receiving a camera and its current camera info whenever an update is
 * reported.
 */
package app.camera.callback;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;

public abstract interface CameraEventListener
{
  public abstract void onCameraUpdated(@NonNull MTCamera paramMTCamera, @NonNull MTCamera.CameraInfo paramCameraInfo);
}
