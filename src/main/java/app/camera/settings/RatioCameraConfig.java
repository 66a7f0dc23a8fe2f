/*
 * Camera strategy that takes facing, aspect ratio and sizes from stored settings. The ratio is
 * read once in the constructor and written into preview params, and the facing comes from the
 * stored front-camera flag. Picture size targets 16:9 when the camera's default ratio is full
 * screen, otherwise 4:3. choosePreviewSize matches the picture's ratio among the supported preview
 * sizes and reports a scale factor to the optional RatioListener.
 */
package app.camera.settings;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.camera2.CameraSizeUtils;

import com.renvozo.library.camera.MTCamera;

public class RatioCameraConfig extends MTCamera.DefaultStrategy
{
  /**
   * Stays null if the stored ratio matches none of the three constants; setAspectRatio overrides
   * it later.
   */
  private MTCamera.AspectRatio aspectRatio;
  private RatioListener listener;

  public RatioCameraConfig()
  {
    updateAspectRatioFromSettings();
  }

  public void setListener(RatioListener listener)
  {
    this.listener = listener;
  }

  private void updateAspectRatioFromSettings()
  {
    // The literal equals CameraSettings.CAMERA_FULL; each branch rereads the stored value.
    if (CameraSettings.getFilterSizeRatio().equals("SELF_CAMERA_FULL"))
      aspectRatio = MTCamera.AspectRatio.FULL_SCREEN;
    else if (CameraSettings.getFilterSizeRatio().equals(CameraSettings.RATIO_11))
      aspectRatio = MTCamera.AspectRatio.RATIO_1_1;
    else if (CameraSettings.getFilterSizeRatio().equals(CameraSettings.RATIO_43))
      aspectRatio = MTCamera.AspectRatio.RATIO_4_3;
  }

  @Override
  protected MTCamera.PreviewParams adjustPreviewParams(@NonNull MTCamera.PreviewParams params)
  {
    // The params object is changed in place and the same instance is returned.
    applyAspectRatio(params, this.aspectRatio);
    return params;
  }

  @Override
  protected MTCamera.Facing chooseFacing(boolean preferFront, boolean allowBack)
  {
    // Both arguments are ignored; only the stored flag decides, and it defaults to back.
    return CameraSettings.isFilterFrontCamera() ? MTCamera.Facing.FRONT : MTCamera.Facing.BACK;
  }

  @Override
  protected MTCamera.PictureSize choosePictureSize(@NonNull MTCamera.CameraInfo info)
  {
    MTCamera.AspectRatio ratio = info.getDefaultAspectRatio();
    // Full-screen is judged from the camera info's default aspect ratio, not from the stored ratio
    // setting.
    int full = 0;
    if (MTCamera.AspectRatio.FULL_SCREEN == ratio)
    {
      full = 1;
    }

    float radioToChoose = full != 0 ? 16.0F / 9.0F : 4.0F / 3.0F;

    // Fall back to 4:3 when the closest preview size is too far from 16:9
    if (full != 0)
    {
      MTCamera.PreviewSize preview = CameraSizeUtils.getPreviewSize(info.getSupportedPreviewSizes(), radioToChoose);
      if (preview != null)
      {
        // For example, a nearest preview of 1280x720 gives 1.778, within 0.05 of 16:9, so 16:9
        // stays; 1280x960 gives 1.333, which switches the target to 4:3.
        float supportRatio = 1.0F * preview.width / preview.height;
        if (Math.abs(radioToChoose - supportRatio) > 0.05F)
          radioToChoose = 4.0F / 3.0F;
      }
    }

    MTCamera.PictureSize pictureSize = CameraSizeUtils.getPictureSize(info.getSupportedPictureSizes(), radioToChoose);

    // Falls back to 640x480 when no supported picture size matched.
    if (pictureSize == null)
      pictureSize = new MTCamera.PictureSize(640, 480);
    return pictureSize;
  }

  @Override
  protected MTCamera.PreviewSize choosePreviewSize(@NonNull MTCamera.CameraInfo info, @Nullable MTCamera.PictureSize pictureSize)
  {
    float targetRatio;
    // Without a picture size, this returns 640x480 at once and never notifies the listener.
    if (pictureSize == null)
      return new MTCamera.PreviewSize(640, 480);
    else
      targetRatio = 1.0F * pictureSize.width / pictureSize.height;

    MTCamera.PreviewSize previewSize = CameraSizeUtils.getPreviewSize(info.getSupportedPreviewSizes(), targetRatio);

    // The reported factor is the default preview height over the chosen one: a default height of
    // 1080 against a chosen height of 720 reports 1.5.
    MTCamera.PreviewSize newSize = CameraSizeUtils.getDefaultPreviewSize(1.0F * pictureSize.width / pictureSize.height);
    if ((newSize != null) && previewSize != null && this.listener != null)
    {
      float ratio = 1.0F * newSize.height / previewSize.height * 1.0F;
      this.listener.onRatioChanged(ratio);
    }
    return previewSize;
  }

  public void applyAspectRatio(MTCamera.PreviewParams params, MTCamera.AspectRatio aspectRatio)
  {
    params.aspectRatio = aspectRatio;
    params.previewAlign = 1;
  }

  public void setAspectRatio(@NonNull MTCamera.AspectRatio aspectRatio)
  {
    this.aspectRatio = aspectRatio;
  }

  public MTCamera.AspectRatio getAspectRatio()
  {
    return this.aspectRatio;
  }

  /**
   * Receives the height ratio computed in choosePreviewSize; it is called only when both sizes and
   * a listener are present.
   */
  public abstract interface RatioListener
  {
    public abstract void onRatioChanged(float paramFloat);
  }
}
