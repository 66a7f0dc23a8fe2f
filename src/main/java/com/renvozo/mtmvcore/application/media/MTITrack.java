/*
 * Wraps a native timeline track handle and forwards each getter and setter to TimeLineJNI, passing
 * the handle together with the Java object. The class holds no ownership flag and no release; the
 * native track is handed back only through recycle. Groups take tracks through getHandle, and
 * text-template code sets texture slices through the package-private setUV.
 */
package com.renvozo.mtmvcore.application.media;

public class MTITrack
{
  protected long swigCPtr;

  protected MTITrack(long handle)
  {
    this.swigCPtr = handle;
  }

  /**
   * Null maps to handle 0, so a group can be given a null track as a zero handle with no Java-side
   * exception.
   */
  protected static long getHandle(MTITrack track)
  {
    if (track == null)
      return 0L;
    return track.swigCPtr;
  }

  public long getStartPos()
  {
    return TimeLineJNI.MTITrack_getStartPos(this.swigCPtr, this);
  }

  public long getFileStartTime()
  {
    return TimeLineJNI.MTITrack_getFileStartTime(this.swigCPtr, this);
  }

  public long getDuration()
  {
    return TimeLineJNI.MTITrack_getDuration(this.swigCPtr, this);
  }

  public void setRepeat(boolean repeat)
  {
    TimeLineJNI.MTITrack_setRepeat(this.swigCPtr, this, repeat);
  }

  public boolean isRepeat()
  {
    return TimeLineJNI.MTITrack_isRepeat(this.swigCPtr, this);
  }

  public int getTrackId()
  {
    return TimeLineJNI.MTITrack_getTrackID(this.swigCPtr, this);
  }

  public int getWidth()
  {
    return TimeLineJNI.MTITrack_getWidth(this.swigCPtr, this);
  }

  public int getHeight()
  {
    return TimeLineJNI.MTITrack_getHeight(this.swigCPtr, this);
  }

  public void setWidthAndHeight(int width, int height)
  {
    TimeLineJNI.MTITrack_setWidthAndHeight(this.swigCPtr, this, width, height);
  }

  public float getCenterX()
  {
    return TimeLineJNI.MTITrack_getCenterX(this.swigCPtr, this);
  }

  public float getCenterY()
  {
    return TimeLineJNI.MTITrack_getCenterY(this.swigCPtr, this);
  }

  public void setCenter(float centerX, float centerY)
  {
    TimeLineJNI.MTITrack_setCenter(this.swigCPtr, this, centerX, centerY);
  }

  public void setZOrder(int zOrder)
  {
    TimeLineJNI.MTITrack_setZOrder(this.swigCPtr, this, zOrder);
  }

  public int getZOrder()
  {
    return TimeLineJNI.MTITrack_getZOrder(this.swigCPtr, this);
  }

  public void setShaderType(int shaderType)
  {
    TimeLineJNI.MTITrack_setShaderType(this.swigCPtr, this, shaderType);
  }

  public int getShaderType()
  {
    return TimeLineJNI.MTITrack_getShaderType(this.swigCPtr, this);
  }

  public void setVolume(float volume)
  {
    TimeLineJNI.MTITrack_setVolume(this.swigCPtr, this, volume);
  }

  public float getVolume()
  {
    return TimeLineJNI.MTITrack_getVolume(this.swigCPtr, this);
  }

  public void setRotateAngle(float angle)
  {
    TimeLineJNI.MTITrack_setRotateAngle(this.swigCPtr, this, angle);
  }

  public void setContentRotateAngle(int angle)
  {
    TimeLineJNI.MTITrack_setContentRotateAngle(this.swigCPtr, this, angle);
  }

  public float getRotateAngle()
  {
    return TimeLineJNI.MTITrack_getRotateAngle(this.swigCPtr, this);
  }

  public void setStartPos(long startPos)
  {
    TimeLineJNI.MTITrack_setStartPos(this.swigCPtr, this, startPos);
  }

  public void setDuration(long duration)
  {
    TimeLineJNI.MTITrack_setDuration(this.swigCPtr, this, duration);
  }

  public boolean isVisible()
  {
    return TimeLineJNI.MTITrack_isVisible(this.swigCPtr, this);
  }

  public void setVisible(boolean visible)
  {
    TimeLineJNI.MTITrack_setVisible(this.swigCPtr, this, visible);
  }

  /**
   * U and V are fractions of the texture: MTTextTemplateGroup passes U ranges such as 0 to 1/6 to
   * show one character's slice of a line image, with V kept at 0 to 1.
   */
  void setUV(float uLeft, float uRight, float vTop, float vBottom)
  {
    TimeLineJNI.MTITrack_setUV(this.swigCPtr, this, uLeft, uRight, vTop, vBottom);
  }

  public void setUseColor(boolean useColor)
  {
    TimeLineJNI.MTITrack_setUseColor(this.swigCPtr, this, useColor);
  }

  public void setTextColor(int red, int green, int blue)
  {
    // Channels in 0 to 255 are divided by 255 into 0 to 1 floats, so 255 gives 1.0 and 51 gives
    // 0.2; values are not clamped, so 510 would pass 2.0.
    TimeLineJNI.MTITrack_setTextColor(this.swigCPtr, this, red / 255.0F, green / 255.0F, blue / 255.0F);
  }

  public void setAlphaPremultiplied(boolean premultiplied)
  {
    TimeLineJNI.MTITrack_setAlphaPremultiplied(this.swigCPtr, this, premultiplied);
  }

  public void recycle()
  {
    TimeLineJNI.MTITrack_recycle(this.swigCPtr, this);
  }
}
