package app.camera.callback;

import android.support.annotation.af_2;

import com.renvozo.library.camera.MTCamera;

/**
 * Receives the camera together with its updated camera info.
 */
public abstract interface CameraEventListener
{
  public abstract void onCameraUpdated(@af_2 MTCamera paramMTCamera, @af_2 MTCamera.CameraInfo paramCameraInfo);
}
